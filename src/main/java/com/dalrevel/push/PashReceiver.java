/*
 * Turns JPush custom messages into local notifications whose tap goes through
 * NotificationBroadCast. onReceive filters for the custom-message action and hands the extras to
 * receivingNotification. That method parses the payload as JSON and prepares a broadcast intent
 * carrying the "refresh_message" marker and the raw text. showNotifycation then reads content,
 * eventStatus and messageType, picks the sound and posts the notification. A payload that is not
 * JSON, or lacks one of those three keys, throws JSONException, which is printed, and no
 * notification appears.
 */
package com.dalrevel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalrevel.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PashReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Other JPush actions, such as notifications JPush displays by itself, are ignored here.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息

            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            receivingNotification(context, bundle);

        }

    }

    private void receivingNotification(Context context, Bundle bundle) {


        try {
            String extra = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.e("30847", extra);
            JSONObject extraJson = new JSONObject(extra);
            String titleText = context.getString(R.string.msg_notify_new_alarm_message);
            // The explicit component means only NotificationBroadCast receives it; the action is
            // set too because that receiver checks it.
            Intent intentBroadCast = new Intent(context, NotificationBroadCast.class);
            intentBroadCast.setAction(NotificationBroadCast.ACTION);
            // Both extras keys are NotificationBroadCast constants; the raw string, not the parsed
            // object, travels on so the receiver can parse it again.
            intentBroadCast.putExtra(NotificationBroadCast.ACTION, "refresh_message");
            intentBroadCast.putExtra(NotificationBroadCast.JPUSH_MESSAGE, extra);
            showNotifycation(context, extraJson, "", intentBroadCast, titleText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotifycation(Context context, JSONObject extraJson, String time, Intent intent, String titleText) {
        try {
            String content = extraJson.getString("content");
            boolean eventStatus = extraJson.getBoolean("eventStatus");
            System.out.println("50536 报警信息："+content);
            int messageType = extraJson.getInt("messageType");
            // Request code 0 with FLAG_CANCEL_CURRENT means each new message cancels the previous
            // PendingIntent, so only the latest payload can be delivered by a tap.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int icon = R.mipmap.app_icon;
            long when = System.currentTimeMillis();

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "1");
            mBuilder.setContentTitle(titleText);// 设置通知栏标题
            mBuilder.setContentText(content + ""); // 设置通知栏显示内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.mipmap.app_icon);
            } else {
                mBuilder.setSmallIcon(icon);
            }
            mBuilder.setWhen(when);

            // Types 2 and 3 use the system default sound; type 0 gets a custom raw sound after
            // build, and any other type has no sound.
            if (messageType == 2 || messageType == 3) {
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            mBuilder.setContentIntent(contentIntent);

            mBuilder.setAutoCancel(true);
            Notification notification = mBuilder.build();

            // 报警声音取自 raw 资源
            if (messageType == 0 && !eventStatus) {
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring);
            } else if (messageType == 0 && eventStatus) {
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msg);
            }

            // Added with |= so the DEFAULT_SOUND chosen above is kept.
            notification.defaults |= Notification.DEFAULT_VIBRATE //添加默认震动提示  需要VIBRATE permission
                    | Notification.DEFAULT_LIGHTS;// 添加默认三色灯提示
            // The icon resource id doubles as the notification id, so every new message replaces
            // the one still showing.
            mNotificationManager.notify(icon,
                    notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
