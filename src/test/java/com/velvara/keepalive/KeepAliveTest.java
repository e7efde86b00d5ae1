/*
 * Tests the keep-alive service. After the app launches, the service runs in the foreground with
 * notification id 1 on channel "1", plays a player through the KeepAliveMedia singleton, and job
 * 101 is pending for ACDScheduleMainService. Running that job after the service stops brings back
 * a new service instance. A second test makes the media player fail and checks that the service
 * still goes to the foreground.
 */
package com.velvara.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.media.MediaPlayer;

import com.dalrevel.host.AndroidHost;
import com.dalrevel.push.ACDKeepAliveService;
import com.dalrevel.push.ACDScheduleMainService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private AndroidHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.shutdown();
        }
    }

    @Test
    public void serviceRunsInTheForegroundPlayingAndIsRestartedByJob101() throws Exception {
        host = AndroidHost.launch(500);

        // host.services maps a service class to the running instance; get() yields the instance
        // itself.
        Service service = host.services.get(ACDKeepAliveService.class).get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("1", shadowOf(service).getLastForegroundNotification().getChannelId());
        // The player is a private field of the singleton, so reflection is used to check that it
        // is playing.
        Field player = KeepAliveMedia.class.getDeclaredField("mKeepAlivePlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(KeepAliveMedia.getInstance())).isPlaying());
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The job is looked up by its id, 101, and must target the schedule service class.
        JobInfo job = jobs.getPendingJob(101);
        assertEquals(ACDScheduleMainService.class.getName(), job.getService().getClassName());

        Context app = RuntimeEnvironment.getApplication();
        app.stopService(new android.content.Intent(app, ACDKeepAliveService.class));
        host.run(100);
        // The job service is built and started by hand with null parameters, standing in for the
        // scheduler firing the job.
        Robolectric.buildService(ACDScheduleMainService.class).create().get().onStartJob(null);
        host.run(100);

        assertNotNull(host.services.get(ACDKeepAliveService.class));
        // A different instance proves the job started the service again and did not just find the
        // stopped one.
        assertNotSame(service, host.services.get(ACDKeepAliveService.class).get());
    }

    @Test
    public void serviceRunsWithoutTheSilentLoopWhenThePlayerCannotBeMade() {
        // the media framework cannot open the sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // Even when the player cannot be made, the service still enters the foreground with
        // notification id 1.
        Service service = Robolectric.buildService(ACDKeepAliveService.class).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }
}
