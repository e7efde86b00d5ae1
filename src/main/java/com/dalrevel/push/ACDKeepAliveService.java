/*
 * Keeps this background service running. On creation, ground() makes it a foreground service with
 * a notification from Android O on. startKeepAlive arranges a periodic wake-up: from Lollipop on,
 * a persisted JobScheduler job 101 run by ACDScheduleMainService; on older releases, an inexact
 * repeating alarm. onDestroy tears the keep-alive down through the base class's stopKeepAlive.
 */
package com.dalrevel.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velvara.keepalive.KeepAliveService;

public class ACDKeepAliveService extends KeepAliveService {

    private static final String TAG = "ACDKeepAliveService";
    private boolean mHomeActivityExist = false;
    private Thread mThread;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Login","ACDKeepAliveService onCreate");
        autoPush();
        ground();
    }
    //自动推送
    private void autoPush(){
    }
    //设置前台应用
    public void ground(){
        //设置前台应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
            // Channel "1" is the same channel id AlarmService posts its notifications on.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplication(), "1");
            builder.setContentTitle("");
            // SERVICE_ID and WAKE_INTERVAL come from KeepAliveService.
            startForeground(SERVICE_ID, builder.build());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopKeepAlive();
    }

    @Override
    public void startKeepAlive() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                // Cancelling job 101 before scheduling it again leaves one pending job, and
                // repeated calls restart its latency window.
                mJobScheduler.cancel(101);
                JobInfo.Builder builder = new JobInfo.Builder(101,new ComponentName(getPackageName(),
                        ACDScheduleMainService.class.getName()));
                // The job runs no sooner than WAKE_INTERVAL and no later than twice that.
                // setPersisted keeps it across reboots, which needs the RECEIVE_BOOT_COMPLETED
                // permission.
                builder.setMinimumLatency(WAKE_INTERVAL);
                builder.setOverrideDeadline(WAKE_INTERVAL * 2);
                builder.setPersisted(true);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                mJobScheduler.schedule(builder.build());
            } else {
                AlarmManager alarm_manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Request code 1024 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
                // call, so cancel removes any earlier alarm before the new one is set.
                Intent alarm_intent = new Intent(getApplication(), KeepAliveService.class);
                PendingIntent pi = PendingIntent.getService(getApplicationContext(), 1024,alarm_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarm_manager.cancel(pi);
                alarm_manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + WAKE_INTERVAL, WAKE_INTERVAL, pi);
            }
        }catch (Exception e){
        }
    }
    /**
     * 启动一个每3秒轮询一次的后台线程
     */
    private void initThread(){
        mHomeActivityExist=true;
        if(mThread==null){
            mThread=new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mHomeActivityExist) {
                        try {
                            Thread.sleep(3000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        if(!mThread.isAlive()){
            mThread.start();
        }

    }
}
