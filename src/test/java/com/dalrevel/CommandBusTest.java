/*
 * Checks the native side of commands that JS posts through EventBusModule. Each command is
 * delivered by idling the main looper. Its effects are then read back from the host: intents sent
 * outside the app, the push device ID, finishing activities, posted notifications, scheduled
 * alarms and events sent back to JS. Tests that depend on the time of day first shift the default
 * time zone with clockAt, and tearDown restores the saved zone.
 */
package com.dalrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.dalrevel.image.ImageModule;
import com.dalrevel.push.AlarmService;
import com.facebook.react.bridge.ReactContext;
import com.talberel.eventbus.EventBusModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommandBusTest {
    /**
     * Milliseconds in an hour and in a minute, the units of both AlarmManager and SystemClock
     * times.
     */
    private static final long HOUR = 3_600_000L, MINUTE = 60_000L;
    /**
     * Saved at construction because clockAt replaces the process-wide default zone, which must be
     * put back after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AndroidHost host;
    private MainActivity main;
    private ReactContext react;

    @Before
    public void setUp() {
        host = AndroidHost.launch(1200);
        main = (MainActivity) host.top();
        react = ((MainApplication) main.getApplication()).getReactInstanceManager().getCurrentReactContext();
    }

    @After
    public void tearDown() {
        host.shutdown();
        TimeZone.setDefault(zone);
    }

    /** A command as JS sends it; the main loop delivers it. */
    private void command(String tag, String data) {
        react.getNativeModule(EventBusModule.class).postEventToNative(tag, data);
        // postEventToNative hands the command to the main looper. Idling it runs the handler
        // before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the local time of day hh:mm (seconds 0) for a minute, by the default time zone. */
    private static void clockAt(int hour, int minute) {
        // now is milliseconds since midnight UTC. Local time equals now plus the zone offset, so
        // the offset is target minus now, wrapped into 0 to 24 hours.
        long now = System.currentTimeMillis() % (24 * HOUR);
        long offset = Math.floorMod(hour * HOUR + minute * MINUTE - now, 24 * HOUR);
        // Offsets over 12 hours are shifted down by a day to stay within plus or minus 12 hours.
        // For example, at UTC 20:00 with a target of 08:30, (8.5h − 20h) mod 24h = 12.5h becomes
        // −11.5h. The current seconds cancel out, so local time is exactly hh:mm:00 at the instant
        // of the call.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * HOUR ? offset - 24 * HOUR : offset), "test"));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void commandsOpenTheVideoRegisterAgainAndCloseTheView() {
        // A JSON body whose data field is a URL must open it outside the app as an ACTION_VIEW
        // intent typed video/mp4. That intent is the last entry in host.outside.
        command("CHECK_VIDEO", "{\"data\":\"http://localhost/clip.mp4\"}");
        host.run(0);
        Intent video = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("http://localhost/clip.mp4"), video.getData());
        assertEquals("video/mp4", video.getType());

        // commit writes synchronously, so the stored deviceId is in place before
        // requestDevideIdAgain runs. The push service must then report that value.
        main.getSharedPreferences("cloud_push", Context.MODE_PRIVATE).edit().putString("deviceId", "again").commit();
        command("requestDevideIdAgain", null);
        assertEquals("again", PushServiceFactory.getCloudPushService().getDeviceId());

        // Logout finishes the main activity and sets isFinish, login_finish clears the flag again,
        // and close_new_view must leave no activity running.
        command("Logout", null);
        assertTrue(main.isFinishing() && MainApplication.isFinish);
        command("login_finish", null);
        assertFalse(MainApplication.isFinish);
        command("close_new_view", null);
        host.run(0);
        assertTrue(host.activities.isEmpty());
    }

    @Test
    public void loginSuccessPostsTheExpiryNoticeWhoseTapBringsMainActivity() throws Exception {
        command("loginSuccessToNative", null);
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        // Polls at most 100 times until the notification appears. Its id is the
        // status_bar_notifications layout's resource ID.
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(R.layout.status_bar_notifications) == null; i++) {
            host.run(20);
        }
        assertTrue(host.services.containsKey(AlarmService.class));
        assertTrue(ShadowCatalystInstanceImpl.events("checkTimeToPrompt").contains(Collections.emptyMap()));
        Notification notice = shadowOf(nm).getNotification(R.layout.status_bar_notifications);
        assertEquals("1", notice.getChannelId());
        assertEquals("过期、临期通知", shadowOf(notice).getContentTitle());

        // Sending the notice's PendingIntent stands in for a tap, which must bring the main
        // activity to the top and send checkTimeToPrompt with an empty map over eventbus.
        notice.contentIntent.send();
        host.run(0);
        assertEquals(main, host.top());
        assertTrue(ShadowCatalystInstanceImpl.events("eventbus")
                .contains(Arrays.asList("checkTimeToPrompt", Collections.emptyMap())));
    }

    @Test
    public void enableTimeServiceSetsTheNextEightOClockAlarmThatStartsAlarmService() {
        clockAt(14, 30);
        command("EnableTimeService", null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // From 14:30 the next 08:00 is 9.5 hours to midnight plus 8 hours, which is 17.5 hours.
        // The gap is measured against elapsedRealtime.
        assertEquals(17 * HOUR + 30 * MINUTE, alarm.triggerAtTime - SystemClock.elapsedRealtime());
        assertEquals("VIDEO_TIMER", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Firing the alarm delivers the VIDEO_TIMER intent, which must start AlarmService.
        alarms().fireAlarm(alarm);
        host.run(0);
        assertTrue(host.services.containsKey(AlarmService.class));
    }

    @Test
    public void betweenEightAndNineTheNextEightOClockIsTomorrow() {
        clockAt(8, 30);
        command("EnableTimeService", null);
        // At 08:30 today's 08:00 has passed, so the alarm is 23.5 hours away. Calling
        // setAlarmManager directly must give the same time as the command.
        assertEquals(23 * HOUR + 30 * MINUTE, alarms().getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());
        main.setAlarmManager();
        assertEquals(23 * HOUR + 30 * MINUTE, alarms().getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());

        clockAt(8, 0);
        command("EnableTimeService", null);
        // At exactly 08:00 the alarm is due at once, a gap of 0, not a full day later.
        assertEquals(0, alarms().getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());
        main.setAlarmManager();
        assertEquals(0, alarms().getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());
    }

    @Test
    public void videoCommandWithBadJsonOrNoPathOpensNothing() {
        // A body that is not JSON, an empty data string and a missing data key each send nothing
        // outside, and the main activity stays on top.
        command("CHECK_VIDEO", "clip.mp4");
        command("CHECK_VIDEO", "{\"data\":\"\"}");
        command("CHECK_VIDEO", "{}");
        host.run(0);
        assertTrue(host.outside.isEmpty());
        assertEquals(main, host.top());
    }

    @Test
    public void openImageStartsThePickerOfAnotherApp() {
        ((ImageModule) react.getCatalystInstance().getNativeModule("ImagePicker")).openImage();
        host.run(0);
        // The picker must be the first intent to leave the app. It carries the current user's name
        // and choice mode turned on.
        Intent picker = host.outside.get(0);
        assertEquals("com.talberel.action.IMAGE_CHOICE", picker.getAction());
        assertEquals("admin", picker.getStringExtra("current_user"));
        assertTrue(picker.getBooleanExtra("extra_action_choice_mode", false));
    }
}
