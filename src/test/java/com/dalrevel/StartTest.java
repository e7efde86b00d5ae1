/*
 * Checks what a cold launch tells JS and that speech reaches the text-to-speech engine. The UHF
 * reader test property is set before the app starts. The launch is then expected to post
 * isSupRFIDorNFC over eventbus, with RFID support on and NFC support matching whether an NFC
 * adapter exists. It also posts onAppProps with the push service's device ID.
 */
package com.dalrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NfcAdapter;
import android.speech.tts.TextToSpeech;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.olc.uhf.UhfAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AndroidHost host;

    @After
    public void tearDown() {
        host.shutdown();
        // Clearing the property keeps a reader from showing up in later tests.
        System.clearProperty(UhfAdapter.TAGS_PROPERTY);
    }

    @Test
    public void launcherShowsMainActivityAndTellsJsTheDevicesAndThePushId() {
        // Set before launch so the app finds a UHF reader at startup. The empty value means no
        // tags are in range.
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "");
        host = AndroidHost.launch(2000);

        MainActivity main = (MainActivity) host.top();
        assertNotNull(((MainApplication) main.getApplication()).getReactInstanceManager().getCurrentReactContext());
        Map<String, Object> devices = new HashMap<>();
        devices.put("takeOnRFID", true);
        // The NFC flag must match whatever adapter Robolectric reports, so the test holds with or
        // without NFC hardware.
        devices.put("takeOnNFC", NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()) != null);
        assertTrue(ShadowCatalystInstanceImpl.events("eventbus").contains(Arrays.asList("isSupRFIDorNFC", devices)));
        Map<String, Object> props = new HashMap<>();
        props.put("clientPushId", PushServiceFactory.getCloudPushService().getDeviceId());
        assertTrue(ShadowCatalystInstanceImpl.events("eventbus").contains(Arrays.asList("onAppProps", props)));
    }

    @Test
    public void speakTtsHandsTheTextToTheDevicesSpeechEngine() {
        host = AndroidHost.launch(0);
        MainActivity main = (MainActivity) host.top();

        main.speakTTS("巡检开始");

        // speakTTS must pass its text to the most recently created TextToSpeech instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("巡检开始", shadowOf(tts).getLastSpokenText());
    }
}
