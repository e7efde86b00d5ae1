/*
 * Tests the agreement page end to end. A privacy-protocol native module opens DHAgreementActivity,
 * whose WebView loads a bundled HTML page and reaches native code through the JavaScript interface
 * dh_android_Bridge. Messages are JSON objects carrying handlerName, args and callbackId. Answers
 * go back as a window.DhBridge.handleMessage call that carries code, data and the same callbackId.
 * Only the first test launches the full app through AndroidHost; the others build the activity
 * directly with Robolectric.
 */
package com.talberel.dhagreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalrevel.MainActivity;
import com.dalrevel.MainApplication;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.privacyprotocol.PrivacyProtocolModule;
import com.olc.uhf.UhfAdapter;
import com.seltevel.dhbridge.DHBridgeHandlerResponse;
import com.seltevel.dhbridge.DHBridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DHAgreementTest {
    /**
     * Set only by the test that launches the full app, so tearDown checks for null before shutting
     * it down.
     */
    private AndroidHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.shutdown();
        }
        // The property is set inside one test, so clearing it here keeps that value from reaching
        // the next test in the same run.
        System.clearProperty(UhfAdapter.TAGS_PROPERTY);
    }

    /** What the page's script sends: dh_android_Bridge.dhBridge(json). */
    private static ShadowWebView send(DHAgreementActivity activity, String json) {
        // Calls the bridge object directly, as the page's script would, and returns the shadow so
        // callers can read the script the bridge evaluated in reply.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        ((DHBridgeWebView) web.getJavascriptInterface("dh_android_Bridge")).dhBridge(json);
        return web;
    }

    @Test
    public void moduleCallShowsThePageAndAgreeingStoresTheAgreementAndCloses() throws Exception {
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "");
        // The property above is set before the app is launched.
        host = AndroidHost.launch(200);
        MainActivity main = (MainActivity) host.top();
        ((PrivacyProtocolModule) ((MainApplication) main.getApplication()).getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance().getNativeModule("ServicePrivacyProtocolToast"))
                .showServicePrivacyProtocolToast();
        // Gives the host time to start the activity the module asked for, so top() returns the
        // agreement page.
        host.run(100);

        DHAgreementActivity page = (DHAgreementActivity) host.top();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals("file:///android_asset/vue/index.html", web.getLastLoadedUrl());
        // open throws if the asset is not packaged, so a missing page fails here and not only on
        // the URL string.
        page.getAssets().open("vue/index.html").close();
        // Before the user acts, no agreement is stored for version "1.0".
        assertFalse(DHAgreementHelper.helper.isAgree(main, "1.0"));

        // A user action message with args "4"; the checks below expect it to store the agreement
        // and close the page.
        send(page, "{\"handlerName\":\"onUserAction\",\"args\":\"4\",\"callbackId\":\"1\"}");
        host.run(100);

        assertTrue(DHAgreementHelper.helper.isAgree(main, "1.0"));
        assertTrue(page.isFinishing());
        // Once the page has finished, the main activity is on top again.
        assertEquals(main, host.top());
    }

    @Test
    public void pluginOfTheConfigAnswersThePage() {
        DHAgreementActivity page = Robolectric.buildActivity(DHAgreementActivity.class).setup().get();
        // Here handlerName is itself a JSON string naming a plugin and a method. Its quotes are
        // escaped twice: once for Java and once for being nested inside the outer JSON.
        ShadowWebView web = send(page, "{\"handlerName\":\"{\\\"pluginName\\\":\\\"DHBLogPlugin\\\","
                + "\\\"pluginMethod\\\":\\\"log\\\"}\",\"args\":\"hello\",\"callbackId\":\"7\"}");
        // The plugin's answer comes back with code 200, data "OK" and the callbackId "7" that was
        // sent. In the expected script the inner quotes stay backslash-escaped inside the
        // single-quoted JavaScript string.
        assertEquals("window.DhBridge.handleMessage('{\\\"code\\\":200,\\\"data\\\":\\\"OK\\\",\\\"callbackId\\\":\\\"7\\\"}')",
                web.getLastEvaluatedJavascript());
    }

    @Test
    public void bridgePageMayNotReachOtherOriginsNorLoadPlainHttpIntoASecurePage() {
        DHAgreementActivity page = Robolectric.buildActivity(DHAgreementActivity.class).setup().get();
        WebSettings settings = ((WebView) page.findViewById(R.id.webview)).getSettings();
        // Scripts in a file URL page may not reach other origins, and an https page may never load
        // plain http content.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    @Test
    public void answerThatComesFromAnotherThreadAfterThePageIsDestroyedIsDropped() throws Exception {
        DHAgreementActivity page = Robolectric.buildActivity(DHAgreementActivity.class).setup().get();
        DHBridgeHandlerResponse[] pending = new DHBridgeHandlerResponse[1];
        // The handler keeps the response object without answering, so the answer can be sent later
        // from another thread.
        page.dhBridgeWebView.registerHandler("slow", (data, response) -> pending[0] = response);
        send(page, "{\"handlerName\":\"slow\",\"args\":\"\",\"callbackId\":\"9\"}");
        // The WebView is destroyed before any answer exists.
        page.dhBridgeWebView.destroy();

        // The late answer is sent from a non-main thread. join makes sure it has been sent before
        // the main looper is idled. The test passes as long as neither step throws.
        Thread worker = new Thread(() -> pending[0].callBack(200, "late"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageToAMissingHandlerIsABadRequest() {
        DHAgreementActivity page = Robolectric.buildActivity(DHAgreementActivity.class).setup().get();
        // A handler name with no registered handler is answered with code 400 and "bad request"
        // under the sent callbackId.
        ShadowWebView web = send(page, "{\"handlerName\":\"noSuchHandler\",\"args\":\"\",\"callbackId\":\"8\"}");
        assertEquals("window.DhBridge.handleMessage('{\"code\":400,\"data\":\"bad request\",\"callbackId\":\"8\"}')",
                web.getLastEvaluatedJavascript());
    }
}
