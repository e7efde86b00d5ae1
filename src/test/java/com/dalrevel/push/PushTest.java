/*
 * Checks that push notices reach the JS side as "push" events on the "eventbus" channel. setUp
 * launches the host and posts "login_finish" through EventBusModule, as the JS side does after a
 * login. push() builds the expected payload map, and ShadowCatalystInstanceImpl.events returns
 * what was emitted under each event name. The entry points are PopupPushActivity started with
 * extras, a JPush custom message broadcast whose notification is then tapped, and
 * NotificationBroadCast intents that carry no push data.
 */
package com.dalrevel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.dalrevel.MainActivity;
import com.dalrevel.MainApplication;
import com.dalrevel.R;
import com.dalrevel.activities.PopupPushActivity;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.talberel.eventbus.EventBusModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AndroidHost host;

    @Before
    public void setUp() {
        host = AndroidHost.launch(100);
        // the user logs in (JS command), which lets pushes through to JS
        ((MainApplication) app).getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(EventBusModule.class).postEventToNative("login_finish", "");
        // Lets the login event be handled before any test sends a push.
        host.run(100);
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Every value is a String, eventId is fixed to "e7" and createTime is a fixed stamp, so the JS
     * payload can be compared as a whole map.
     */
    private static Map<String, Object> push(String messageType, String content, String eventStatus) {
        Map<String, Object> push = new HashMap<>();
        push.put("eventId", "e7");
        push.put("messageType", messageType);
        push.put("content", content);
        push.put("eventStatus", eventStatus);
        push.put("createTime", "2024-05-06 07:08:09");
        return push;
    }

    @Test
    public void tappedCloudPushNoticeReachesJsAsPush() {
        Bundle extras = new Bundle();
        // The cast to String holds because push() stores only strings; the activity receives the
        // same fields as string extras under "extraMap".
        push("2", "door open", "true").forEach((key, value) -> extras.putString(key, (String) value));
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        app.startActivity(new Intent(app, PopupPushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", "Alarm").putExtra("summary", "summary").putExtra("extraMap", extras));
        host.run(100);

        assertTrue(host.top() instanceof MainActivity);
        // An emitted event is a two-element list of event name and payload, so contains() needs
        // that exact shape.
        assertTrue(ShadowCatalystInstanceImpl.events("eventbus").contains(Arrays.asList("push", push("2", "door open", "true"))));
    }

    @Test
    public void jpushMessageIsNotifiedWithItsSoundAndItsTapReachesJsAsPush() throws Exception {
        // messageType and eventStatus arrive as a JSON number and boolean. The expected JS payload
        // carries them as the strings "0" and "false".
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"eventId\":\"e7\",\"messageType\":0,\"content\":\"fire\","
                        + "\"eventStatus\":false,\"createTime\":\"2024-05-06 07:08:09\"}"));
        host.run(100);

        // Shadow lookup by notification id: the notification is expected under the id
        // R.mipmap.app_icon.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(R.mipmap.app_icon);
        assertEquals("1", notification.getChannelId());
        assertEquals("fire", notification.extras.getString(Notification.EXTRA_TEXT));
        // The sound is the raw ring resource addressed by package name and resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.ring, notification.sound.toString());
        int vibrateAndLights = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Masking keeps only the vibrate and lights bits, so any other default flag can be set or
        // not.
        assertEquals(vibrateAndLights, notification.defaults & vibrateAndLights);

        // Sending the content PendingIntent stands in for the user's tap on the notification.
        notification.contentIntent.send();
        host.run(100);

        // The tap must leave "refresh_message" as the pushAction extra on the intent of the
        // activity now on top.
        assertEquals("refresh_message", host.top().getIntent().getStringExtra("pushAction"));
        assertTrue(ShadowCatalystInstanceImpl.events("eventbus").contains(Arrays.asList("push", push("0", "fire", "false"))));
        // This message must produce nothing on the "dhUnlockRecieve" channel.
        assertTrue(ShadowCatalystInstanceImpl.events("dhUnlockRecieve").isEmpty());
    }

    @Test
    public void tapWithoutItsExtrasBringsTheAppWithoutAPush() {
        // An explicit broadcast with the action but no extras at all.
        Intent tap = new Intent(NotificationBroadCast.ACTION).setClass(app, NotificationBroadCast.class);
        app.sendBroadcast(tap);
        // A second broadcast that has only the action extra and no push fields.
        app.sendBroadcast(new Intent(tap).putExtra(NotificationBroadCast.ACTION, "refresh_message"));
        host.run(100);

        assertTrue(host.top() instanceof MainActivity);
        // Both broadcasts must bring MainActivity forward without emitting any "push" event.
        for (Object event : ShadowCatalystInstanceImpl.events("eventbus")) {
            assertFalse("push".equals(((List<?>) event).get(0)));
        }
    }
}
