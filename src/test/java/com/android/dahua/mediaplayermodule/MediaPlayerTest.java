/*
 * Robolectric tests for the RCTMediaPlayer view manager and the RCTMediaPlayerManager module of a
 * launched app. Each test builds a MediaPlayLayout the way React does, from a camera list. It then
 * reads the PlayWindow inside that layout to check the camera IDs and the play status of each
 * window. The manager's pause, snapshot, replay and stop calls take a window index. A call with an
 * index the layout has no window for leaves every window as it was.
 */
package com.android.dahua.mediaplayermodule;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.ViewGroup;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.dalrevel.MainApplication;
import com.dalrevel.host.AndroidHost;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
    private AndroidHost host;
    private ReactContext react;
    private ViewManager viewManager;
    private MediaPlayManager manager;

    @Before
    public void setUp() {
        host = AndroidHost.launch(0);
        react = ((MainApplication) host.top().getApplication()).getReactInstanceManager().getCurrentReactContext();
        // The view manager is looked up by its JS name in the UI manager's registry, and the
        // module is fetched by name from the catalyst instance.
        viewManager = react.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("RCTMediaPlayer");
        manager = (MediaPlayManager) react.getCatalystInstance().getNativeModule("RCTMediaPlayerManager");
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Builds the props React would pass. wndCount is the number of cameras, as a double because JS
     * numbers reach native code as doubles. For example, view(15, a, b) sends wndCount 2.0 and a
     * two-element cameras array.
     */
    private MediaPlayLayout view(int tag, JavaOnlyMap... cameras) {
        return (MediaPlayLayout) viewManager.createView(tag, new ThemedReactContext((ReactApplicationContext) react, host.top()),
                new ReactStylesDiffMap(JavaOnlyMap.of("wndCount", (double) cameras.length, "cameras",
                        JavaOnlyArray.of((Object[]) cameras))), null, new JSResponderHandler());
    }

    /**
     * A camera reached through a gateway. The authorization is "Bearer " plus the token, so an
     * empty token gives "Bearer " alone, which the error test relies on.
     */
    private static JavaOnlyMap gatewayCamera(String token) {
        return JavaOnlyMap.of("ip", "localhost", "port", "443", "cameraID", "1000001$1$0$0", "accessToken", token,
                "authorization", "Bearer " + token, "streamType", 1.0);
    }

    /**
     * File.list returns null for a missing or unreadable directory, which counts here as no
     * snapshots.
     */
    private static int shots(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void camerasPlayAndTheManagerReachesTheWindowItNames() {
        PlayWindow window = view(11, gatewayCamera("tok")).findViewById(R.id.play_window);
        assertEquals(PlayStatusType.ePlaying, window.getPlayStatus(0));
        assertEquals("1000001$1$0$0", window.getCamera(0).getCameraID());

        // Index 1 names no window in this single-camera layout, so window 0 must stay playing.
        // Only pause(0) pauses it, and replay restarts it.
        manager.pause(1);
        assertEquals(PlayStatusType.ePlaying, window.getPlayStatus(0));
        manager.pause(0);
        assertEquals(PlayStatusType.ePaused, window.getPlayStatus(0));
        manager.replay();
        assertEquals(PlayStatusType.ePlaying, window.getPlayStatus(0));

        // Snapshots are expected in the public DCIM directory. The count of 0 after snapShot(1)
        // assumes the directory starts empty, so exactly one file shows that snapShot(0) wrote
        // one.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        manager.snapShot(1);
        assertEquals(0, shots(dcim));
        manager.snapShot(0);
        assertEquals(1, shots(dcim));

        manager.stopAll();
        assertEquals(PlayStatusType.eStopped, window.getPlayStatus(0));
    }

    @Test
    public void eachCameraOfAMultiWindowLayoutPlaysInItsOwnWindow() {
        // The second camera is described by dpHandle and mediaType instead of ip and token. Each
        // camera lands in the window at its own array index.
        PlayWindow window = view(15, gatewayCamera("tok"), JavaOnlyMap.of("dpHandle", 5.0, "mediaType", 1.0,
                "streamType", 1.0, "cameraID", "1000002$1$0$0")).findViewById(R.id.play_window);
        assertEquals("1000001$1$0$0", window.getCamera(0).getCameraID());
        assertEquals("1000002$1$0$0", window.getCamera(1).getCameraID());
        assertEquals(PlayStatusType.ePlaying, window.getPlayStatus(0));
        assertEquals(PlayStatusType.ePlaying, window.getPlayStatus(1));
    }

    @Test
    public void droppingAViewReleasesThatViewAndACameraThatCannotOpenShowsTheError() {
        MediaPlayLayout first = view(21, gatewayCamera("tok"));
        MediaPlayLayout second = view(22, JavaOnlyMap.of("dpHandle", 5.0, "mediaType", 1.0, "streamType", 1.0,
                "cameraID", "1000002$1$0$0"));
        // Dropping the first view stops only its window, while the second view keeps playing.
        viewManager.onDropViewInstance(first);
        assertEquals(PlayStatusType.eStopped, ((PlayWindow) first.findViewById(R.id.play_window)).getPlayStatus(0));
        assertEquals(PlayStatusType.ePlaying, ((PlayWindow) second.findViewById(R.id.play_window)).getPlayStatus(0));

        // A camera with an empty token cannot open. After the host runs, the latest toast must
        // carry the playback error text.
        view(23, gatewayCamera(""));
        host.run(20);
        assertEquals("播放异常，检查播放视频数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relayoutKeepsTheViewsHeight() {
        MediaPlayLayout view = view(31, gatewayCamera("tok"));
        // Fixed 400 by 300 layout params. After a second layout pass the measured height must
        // still be 300.
        host.top().addContentView(view, new ViewGroup.LayoutParams(400, 300));
        host.run(100);
        view.requestLayout();
        host.run(100);
        assertEquals(300, view.getMeasuredHeight());
    }
}
