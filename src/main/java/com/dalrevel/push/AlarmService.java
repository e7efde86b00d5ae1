package com.dalrevel.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.Arguments;
import com.dalrevel.MainActivity;
import com.dalrevel.R;

public class AlarmService extends  Service {

    // Unique Identification Number for the Notification.
    // We use it on Notification start, and to cancel it.
    private static int MOOD_NOTIFICATIONS =R.layout.status_bar_notifications;

    private NotificationManager mNM;
    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new Binder() {
        // This adds no behavior; every transaction is passed to the base Binder.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The JavaScript event fires on every start command, before the notification thread runs.
        PushModule.sendOpenEvent("checkTimeToPrompt", Arguments.createMap());
        // mNM is set only here, so onDestroy depends on at least one start command having run.
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Each start command spawns a new thread, and every post reuses one id, so a repeat
        // replaces the earlier notification.
        Thread thr = new Thread(null, mTask, "NotifyingService");
        thr.start();
        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public void onDestroy() {
        // Cancel the persistent notification.
        mNM.cancel(MOOD_NOTIFICATIONS);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Shows the notification; run on the worker thread started in onStartCommand.
     */
    private Runnable mTask = new Runnable() {
        public void run() {
            showNotification(R.mipmap.ic_icon, R.string.status_bar_notifications_happy_message);
        }
    };
    /**
     * Posts the expiry notice; tapping it opens MainActivity and removes the notification.
     */
    private void showNotification(int iconId, int textId) {
        CharSequence text = getText(textId);
        // Channel "1" is shared with the keep-alive foreground notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"1");
        // The PendingIntent to launch our activity if the user selects this notification.
        //即点击消息之后需要的进入的页面
        Intent intent=new Intent();
        intent.setAction("NOTIFICATION");
        // The action and extra mark a launch from this notification; the extra is the string
        // "true", not a boolean.
        intent.putExtra("ALARM", "true");
        intent.setClass(this, MainActivity.class);
        // With request code 0 and no update flag, a matching existing PendingIntent is reused with its
        // original extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);

        // Set the info for the views that show in the notification panel.
        builder.setContentTitle("过期、临期通知")    // the label of the entry
                .setContentText("您有一条新的通知")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_icon))
                .setSmallIcon(R.mipmap.ic_icon)
                .setWhen(System.currentTimeMillis())
                .setTicker("您有一条新的通知")
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Send the notification.
        // The layout id serves as a unique notification id; it is reused later to cancel.
        mNM.notify(MOOD_NOTIFICATIONS, builder.build());
    }
}
