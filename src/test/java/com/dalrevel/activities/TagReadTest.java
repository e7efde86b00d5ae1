/*
 * Checks the UHF and NFC tag-reading screens that JS commands open, plus the accessibility service
 * that forwards reader keys. UhfAdapter.TAGS_PROPERTY controls which tags the simulated reader
 * sees. It is empty, so no tag is in range, from class start and again after each test. A test
 * sets a tag string right before pressing start. NFC tags are delivered as NDEF intents to the
 * open screen. Every result is read from the events sent to JS, and each test checks whether the
 * screen then closed.
 */
package com.dalrevel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.dalrevel.MainApplication;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.olc.uhf.UhfAdapter;
import com.talberel.eventbus.EventBusModule;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TagReadTest {
    /**
     * JSON of the two ids that point commands carry. They must come back unchanged in each result.
     */
    private static final String INFOS = "{\"schemeInfoId\":\"s7\",\"inspectionPointId\":\"p9\"}";
    private AndroidHost host;

    @BeforeClass
    public static void deviceWithUhfReader() {
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "");
    }

    @After
    public void tearDown() {
        host.shutdown();
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "");
    }

    @AfterClass
    public static void noUhfReader() {
        System.clearProperty(UhfAdapter.TAGS_PROPERTY);
    }

    /** Starts the app and sends a command as JS sends it. */
    private void command(String tag, String data) {
        // Each call launches a new host, and tearDown shuts down only the last one, so a test here
        // calls command once.
        host = AndroidHost.launch(500);
        ((MainApplication) host.top().getApplication()).getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(EventBusModule.class).postEventToNative(tag, data);
        host.run(500);
    }

    /**
     * Pairs alternate key, value. An odd count throws on the missing value, and a non-String key
     * throws on the cast.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uhfPointCommandReadsTheTagInFrontOfTheReaderAndSendsItToJs() {
        command("UHF_RFID_POINT", INFOS);
        MagicUHFActivity uhf = (MagicUHFActivity) host.top();
        // The tag goes in after the screen is open and before start is pressed, so the read finds
        // it.
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "3000E2E2801160600002091234ABCD");
        uhf.findViewById(com.dalrevel.R.id.btn_start).performClick();
        host.run(1000);

        List<Object> sent = ShadowCatalystInstanceImpl.events("UHF_RFID_RESULT_INSPECT");
        assertEquals(1, sent.size());
        Map<String, Object> tag = new HashMap<>((Map<String, Object>) sent.get(0));
        // radius: the accuracy of the location fix (none comes here while Gaode's servers are out of reach)
        assertTrue(tag.containsKey("radius"));
        // The radius depends on whether a fix arrived, so only its presence is checked before the
        // rest is compared.
        tag.remove("radius");
        assertEquals(map("schemeInfoId", "s7", "inspectionPointId", "p9", "RFID", "E28011606000"), tag);
        // The point screen closes itself after sending one result.
        assertTrue(uhf.isDestroyed());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uhfScreenTakesNoFixWhilePausedAndSendsTheFixAccuracyAsRadius() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        command("UHF_RFID", null);
        ActivityController<? extends android.app.Activity> uhf = host.activities.get(host.activities.size() - 1);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // While paused, the screen must hold no location listener.
        uhf.pause();
        assertEquals(Collections.emptyList(), shadowOf(locationManager).getLocationUpdateListeners());

        uhf.resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // A fix arriving while resumed is expected to go out as the radius, as a string: accuracy
        // 8 becomes "8.0".
        shadowOf(locationManager).simulateLocation(fix);
        System.setProperty(UhfAdapter.TAGS_PROPERTY, "3000E2E2801160600002091234ABCD");
        uhf.get().findViewById(com.dalrevel.R.id.btn_start).performClick();
        host.run(1000);

        List<Object> sent = ShadowCatalystInstanceImpl.events("UHF_RFID_RESULT");
        assertEquals("8.0", ((Map<String, Object>) sent.get(0)).get("radius"));
    }

    @Test
    public void uhfHardwareKeyWithNoTagInRangeSendsNothingAndKeepsReading() {
        command("UHF_RFID", null);
        MagicUHFActivity uhf = (MagicUHFActivity) host.top();
        // Hardware key 220 starts a read. With the tag property empty nothing is found, no result
        // is sent, and the screen stays on top.
        uhf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 220));
        host.run(1000);

        assertEquals(Collections.emptyList(), ShadowCatalystInstanceImpl.events("UHF_RFID_RESULT"));
        assertEquals(uhf, host.top());
    }

    @Test
    public void rfidServiceIsDeclaredToFilterKeysAndBroadcastsTheReaderKeys() throws Exception {
        host = AndroidHost.launch(0);
        Intent bind = new Intent("android.accessibilityservice.AccessibilityService")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the accessibility service that the app's manifest declares. It must be
        // RFIDService and must request key-event filtering as both a flag and a capability.
        ResolveInfo resolve = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        AccessibilityServiceInfo info = new AccessibilityServiceInfo(resolve, RuntimeEnvironment.getApplication());
        assertEquals(RFIDService.class.getName(), resolve.serviceInfo.name);
        assertTrue((info.flags & AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS) != 0);
        assertTrue((info.getCapabilities() & AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_FILTER_KEY_EVENTS) != 0);

        RFIDService service = Robolectric.buildService(RFIDService.class).create().get();
        // Four key-downs yield three broadcasts, so one of these keys is not forwarded. The first
        // broadcast's action is checked as spelled.
        for (int key : new int[] {220, 221, 137, KeyEvent.KEYCODE_VOLUME_UP}) {
            service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(3, sent.size());
        assertEquals("com.exmaple.broadcaster.UHF", sent.get(0).getAction());
    }

    /**
     * NFC hardware, the system feature and the adapter's enabled state are all needed before the
     * NFC screen sees NFC as on.
     */
    private static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** The point command opens the NFC screen, then a tag holding this one record is laid on the device. */
    private ActivityController<? extends android.app.Activity> scanAtThePointScreen(NdefRecord record) {
        nfcOn();
        command("NFC_INSPECT_POINT", INFOS);
        ActivityController<? extends android.app.Activity> nfc = host.activities.get(host.activities.size() - 1);
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {new NdefMessage(record)});
        // Pause, new intent, resume follows how Android hands onNewIntent to a running activity.
        nfc.pause().newIntent(tag).resume();
        host.run(200);
        return nfc;
    }

    @Test
    public void nfcPointCommandReadsTheFirstNdefRecordAndSendsItWithTheIds() {
        // A text record's text becomes the NFC field. An NFCSTART event is sent first, on opening,
        // and the screen is destroyed once the result is sent.
        ActivityController<? extends android.app.Activity> nfc = scanAtThePointScreen(NdefRecord.createTextRecord("en", "NFC-0042"));

        assertEquals(Arrays.asList(map("NFCSTART", "1"),
                map("NFC", "NFC-0042", "schemeInfoId", "s7", "inspectionPointId", "p9")),
                ShadowCatalystInstanceImpl.events("NFC_INSPECT_POINT_RESULT"));
        assertTrue(nfc.get().isDestroyed());
    }

    @Test
    public void nfcTagWithAnEmptyRecordIsPassedOverAndTheScreenWaitsForAnother() {
        // An empty record sends nothing beyond NFCSTART, and the screen keeps waiting instead of
        // finishing.
        ActivityController<? extends android.app.Activity> nfc = scanAtThePointScreen(new NdefRecord(NdefRecord.TNF_EMPTY, null, null, null));

        assertEquals(Arrays.asList(map("NFCSTART", "1")), ShadowCatalystInstanceImpl.events("NFC_INSPECT_POINT_RESULT"));
        assertFalse(nfc.get().isFinishing());
    }

    @Test
    public void nfcScreenOnADeviceWithoutNfcTellsJsNfcIsNotOnAndBackClosesIt() {
        // With no NFC hardware, the bind-list screen sends NFCNOOPPEN "0". Its back button then
        // sends NFCFINSH "1" and destroys the screen.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        command("NFC_BIND_LIST", null);
        ReadNFCActivity nfc = (ReadNFCActivity) host.top();
        nfc.findViewById(com.dalrevel.R.id.back).performClick();
        host.run(100);

        assertEquals(Arrays.asList(map("NFCNOOPPEN", "0"), map("NFCFINSH", "1")),
                ShadowCatalystInstanceImpl.events("NFC_BIND_LIST_RESULT"));
        assertTrue(nfc.isDestroyed());
    }
}
