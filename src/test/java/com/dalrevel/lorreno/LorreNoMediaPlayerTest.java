/*
 * Tests the "RCTLCMediaPlayer" view manager of the running React context. setUp registers one app
 * id and secret with LCOpenSDK_Api under HOST, and the secret-based cases log in against that
 * pair. view() creates a LorreNoMediaPlayLayout from a one-entry videoMessage array. It then pumps
 * the host until play window 0 reports a status or a new toast appears, and returns the play
 * window. The tests check the playing and stopped states after creation, after onDestroyView and
 * after a view is dropped. They also check the toast text of each failing case.
 */
package com.dalrevel.lorreno;

import static org.junit.Assert.assertEquals;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.dalrevel.MainApplication;
import com.dalrevel.R;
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
import com.lorreno.opensdk.LCOpenSDK_Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LorreNoMediaPlayerTest {
    /**
     * The host and port that the app id and secret are registered under in setUp.
     */
    private static final String HOST = "openapi.lorreno.cn:443";
    private AndroidHost host;
    private ReactContext react;
    private ViewManager viewManager;

    @Before
    public void setUp() {
        host = AndroidHost.launch(0);
        react = ((MainApplication) host.top().getApplication()).getReactInstanceManager().getCurrentReactContext();
        viewManager = react.getNativeModule(UIManagerModule.class).getViewManagerRegistry_DO_NOT_USE().get("RCTLCMediaPlayer");
        LCOpenSDK_Api.addApp(HOST, "app-1", "secret-1");
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * videoMessage is read as alternating keys and values, e.g. "accessToken", "token-a",
     * "m_strDevSelected", "DEV-A", which become one map inside the array under "videoMessage".
     */
    private PlayWindow view(int tag, Object... videoMessage) {
        // The toast count from before creation lets the loop notice a failure message as well as a
        // play status.
        int toasts = ShadowToast.shownToastCount();
        LorreNoMediaPlayLayout view = (LorreNoMediaPlayLayout) viewManager.createView(tag,
                new ThemedReactContext((ReactApplicationContext) react, host.top()),
                new ReactStylesDiffMap(JavaOnlyMap.of("videoMessage", JavaOnlyArray.of(JavaOnlyMap.of(videoMessage)))),
                null, new JSResponderHandler());
        // Up to 100 rounds of 20: it ends once window 0 has any status or a toast was added, so
        // failing cases return quickly with their message shown.
        for (int i = 0; i < 100 && ((PlayWindow) view.findViewById(R.id.play_window)).getPlayStatus(0) == null
                && ShadowToast.shownToastCount() == toasts; i++) {
            host.run(20);
        }
        return view.findViewById(R.id.play_window);
    }

    @Test
    public void cloudViewPlaysWithATokenOrWithAppIdAndSecretUntilDestroyed() {
        // The token alone, with a device, is enough to reach ePlaying on window 0 with that device
        // as its camera.
        PlayWindow byToken = view(41, "accessToken", "token-a", "m_strDevSelected", "DEV-A");
        assertEquals(PlayStatusType.ePlaying, byToken.getPlayStatus(0));
        assertEquals("DEV-A", byToken.getCamera(0).getCameraID());

        PlayWindow bySecret = view(42, "appId", "app-1", "appSecrect", "secret-1", "m_strDevSelected", "DEV-B");
        assertEquals(PlayStatusType.ePlaying, bySecret.getPlayStatus(0));
        assertEquals("DEV-B", bySecret.getCamera(0).getCameraID());

        ((LorreNoMediaPlayModule) react.getCatalystInstance().getNativeModule("RCTLCMediaPlayerManager")).onDestroyView(42);
        assertEquals(PlayStatusType.eStopped, bySecret.getPlayStatus(0));
    }

    @Test
    public void droppingTheOlderViewReleasesThatViewAndKeepsTheNewerPlaying() {
        PlayWindow older = view(45, "accessToken", "token-a", "m_strDevSelected", "DEV-A");
        // MediaPlayView holds the layout created most recently, so it is read right after the
        // older view and before the newer one replaces it.
        LorreNoMediaPlayLayout olderView = LorreNoMediaPlayViewManager.MediaPlayView;
        PlayWindow newer = view(46, "accessToken", "token-b", "m_strDevSelected", "DEV-B");
        // Dropping the older instance must stop its window while the newer view, created later,
        // keeps playing.
        viewManager.onDropViewInstance(olderView);
        assertEquals(PlayStatusType.eStopped, older.getPlayStatus(0));
        assertEquals(PlayStatusType.ePlaying, newer.getPlayStatus(0));
    }

    @Test
    public void cloudViewWithoutSettingsOrWithAWrongSecretShowsItsMessage() {
        // Empty appId and appSecrect, and no device, end in the same not-configured toast as no
        // credentials at all.
        view(51, "appId", "", "appSecrect", "");
        assertEquals("没有配置乐橙视频", ShadowToast.getTextOfLatestToast());
        view(53, "m_strDevSelected", "DEV-D");
        assertEquals("没有配置乐橙视频", ShadowToast.getTextOfLatestToast());

        // A secret that differs from the one registered in setUp ends in the "login fail" toast,
        // which also ends the wait in view().
        view(52, "appId", "app-1", "appSecrect", "wrong", "m_strDevSelected", "DEV-C");
        assertEquals("login fail", ShadowToast.getTextOfLatestToast());
    }
}
