/*
 * Foreground service that holds a partial wake lock, plays KeepAliveMedia's looped zero-volume
 * sound and arranges to be started again. onCreate takes the lock, initializes the media, goes
 * foreground and starts a sub-service. Each onStartCommand reschedules the restart and starts the
 * sound. From Lollipop on, the restart is JobScheduler job 101, whose ScheduleMainService starts
 * this service again; on earlier versions an AlarmManager alarm starts it directly. onDestroy
 * stops the sound, frees the player and releases the lock.
 */
package com.velvara.keepalive;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class KeepAliveService extends Service {
    public static final int SERVICE_ID = 1;
    private static final String TAG = KeepAliveService.class.getSimpleName();

    /**
     * Ten seconds in milliseconds. It is the job's minimum latency, twice it is the job's
     * deadline, and it is also the alarm interval.
     */
    public final static long WAKE_INTERVAL = 10 * 1000;

    private PowerManager.WakeLock mWakeLock;

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so initMedia has set hasInit by the time
        // playKeepAliveSound is called.
        acquireWakeLock();
        KeepAliveMedia.getInstance().initMedia(this);
        // SERVICE_ID is 1, because startForeground rejects an id of 0.
        startForeground(SERVICE_ID, new NotificationCompat.Builder(this, "1").build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // KeepAliveSubService is started only on API 18 and up.
            startService(new Intent(getApplicationContext(), KeepAliveSubService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startKeepAlive();
        KeepAliveMedia.getInstance().playKeepAliveSound();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound must be stopped before uninitMedia, because stopKeepAliveSound returns at once
        // once hasInit is cleared.
        KeepAliveMedia.getInstance().stopKeepAliveSound();
        KeepAliveMedia.getInstance().uninitMedia();
        releaseWakeLock();
    }

    public void startKeepAlive() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The job targets ScheduleMainService, which starts this service when the job
                // runs.
                ComponentName c = new ComponentName(this.getPackageName(),ScheduleMainService.class.getName());
                JobScheduler js = (JobScheduler)this.getSystemService(JOB_SCHEDULER_SERVICE);
                // Any pending job 101 is cancelled first, so each call replaces the schedule
                // instead of stacking another one.
                js.cancel(101);
                // The job runs after at least 10 s and no later than 20 s, needs any network, and
                // is persisted across reboot, which requires the RECEIVE_BOOT_COMPLETED
                // permission.
                JobInfo.Builder builder = new JobInfo.Builder(101, c)
                                .setMinimumLatency(WAKE_INTERVAL)
                                .setOverrideDeadline(WAKE_INTERVAL * 2)
                                .setPersisted(true)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                int ret = js.schedule(builder.build());
                // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so a value of 0 or
                // less means failure.
                if (ret <= 0) {
                    Log.e(TAG, "schedule error!");
                }
            } else {
                AlarmManager am = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getApplication(), KeepAliveService.class);
                // Request code 1024 and an equal intent let stopKeepAlive rebuild a matching
                // PendingIntent in order to cancel it.
                PendingIntent pi = PendingIntent.getService(this.getApplicationContext(), 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(pi);
                // The alarm first fires 10 s from now and then about every 10 s. Inexact alarms
                // may be batched by the system, and ELAPSED_REALTIME_WAKEUP wakes the device.
                am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + WAKE_INTERVAL,WAKE_INTERVAL, pi);
            }
        } catch (Exception ex) {
            // Any failure is only logged, and the service keeps running.
            Log.e(TAG, "e:", ex);
        }
    }

    /**
     * Undoes startKeepAlive using the same job id or an equal PendingIntent.
     */
    public void stopKeepAlive() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler js = (JobScheduler)this.getSystemService(JOB_SCHEDULER_SERVICE);
                js.cancel(101);
            } else {
                AlarmManager am = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getApplication(), KeepAliveService.class);
                PendingIntent pi = PendingIntent.getService(this.getApplicationContext(), 1024, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(pi);
            }
        } catch (Exception ex) {
            Log.e(TAG, "e:", ex);
        }
    }

    //获取电源锁
    private void acquireWakeLock() {
        // The lock is created once and reused on later calls.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                    .getCanonicalName());
        }

        if (null != mWakeLock) {
            // Acquired with no timeout, so it stays held until releaseWakeLock runs. Wake locks
            // are reference-counted by default, so each acquire needs its own release.
            mWakeLock.acquire();
        }
    }

    //释放电源锁
    private void releaseWakeLock() {
        // The isHeld check avoids the exception that release throws on a lock that is not held.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
