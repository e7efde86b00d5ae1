/*
 * Handles the broadcast fired when a push notification built by PashReceiver is tapped: it checks
 * the action, may forward the JSON payload to JavaScript, then brings the app to the foreground.
 * Control runs in one pass through onReceive. It first finds the app's own task among recent
 * tasks, then posts a "push" event through the current React context, and finally either resumes
 * that task or launches MainActivity with the payload as extras. The two extras keys it reads are
 * the public constants PashReceiver writes, so both classes must agree on them.
 */
package com.dalrevel.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.talberel.eventbus.EventBusModule;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalrevel.MainActivity;
import com.dalrevel.MainApplication;

import java.util.List;

public class NotificationBroadCast extends BroadcastReceiver{

    /**
     * 定式格式
     */
    public static final String ACTION = "com.android.dahua.dalrevel.NotificationBroadCast";
    /**
     * Extras key for the raw JSON payload; it is read here and copied into MainActivity's launch
     * extras.
     */
    public static final String JPUSH_MESSAGE = "JPUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("NotificationBroadCast", "onReceive");
        if (intent != null && intent.getAction().equals(ACTION)) {

            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            // Asks for every recent task, skipping unavailable ones, so the loop can look for one
            // whose base component lives in this app's package.
            List<ActivityManager.RecentTaskInfo> recentTaskList = am
                    .getRecentTasks(Integer.MAX_VALUE,
                            ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            int taskid = -1;
            if (recentTaskList != null) {
                for (ActivityManager.RecentTaskInfo recentTaskInfo : recentTaskList) {
                    // A task whose base intent has no component throws here; the empty catch skips
                    // that task and the search goes on.
                    try {
                        String appName = context.getApplicationContext()
                                .getPackageName();
                        String packageName = recentTaskInfo.baseIntent
                                .getComponent().getPackageName();
                        if (appName.equals(packageName)) {
                            // The first match wins; -1 stays as the marker for "no task found" and
                            // selects the launch path below.
                            taskid = recentTaskInfo.id;
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            String value = intent.getStringExtra(ACTION);
            String message = intent.getStringExtra(JPUSH_MESSAGE);
            boolean isFinish = MainApplication.isFinish;
            // The message goes to JS as a "push" event (like a tapped cloud-push notice, see
            // MainActivity.onNewIntent) only while MainApplication.isFinish is false and
            // PashReceiver marked the broadcast "refresh_message".
            if (!isFinish) {
                if ("refresh_message".equals(value) && message != null) {
                    // Null when the React instance has not built its context yet; the payload is
                    // still parsed, but the event is dropped.
                    ReactContext reactContext = ((MainApplication) context.getApplicationContext())
                            .getReactInstanceManager().getCurrentReactContext();
                    try {
                        JSONObject json = new JSONObject(message);
                        WritableMap params = Arguments.createMap();
                        for (String key : new String[] {"eventId", "messageType", "content", "eventStatus", "createTime"}) {
                            // optString turns non-string values into text, so a JSON eventStatus
                            // of true reaches JS as "true"; a missing key yields null.
                            params.putString(key, json.optString(key, null));
                        }
                        if (reactContext != null) {
                            reactContext.getNativeModule(EventBusModule.class).postEventToJS("push", params);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs after the JS step whether or not an event was sent, so a tap always brings the
            // app forward.
            if (taskid != -1) {
                am.moveTaskToFront(taskid,
                        ActivityManager.MOVE_TASK_WITH_HOME);
            } else {
                PackageManager packageManager = context.getPackageManager();
                Intent it = packageManager.getLaunchIntentForPackage(context
                        .getApplicationContext().getPackageName());
                // Replaces the launcher component so the intent targets MainActivity directly,
                // while keeping the launch intent's FLAG_ACTIVITY_NEW_TASK, which a start from a
                // receiver context needs.
                ComponentName componentName = new ComponentName(
                        context.getApplicationContext(),
                        MainActivity.class);
                Bundle b = new Bundle();
                // pushAction carries the marker value read above, next to the raw payload, for the
                // started activity.
                b.putString("pushAction", value);
                b.putString(JPUSH_MESSAGE,
                        message);
                it.putExtras(b);
                it.setComponent(componentName);
                context.startActivity(it);
            }
        }
    }
}
