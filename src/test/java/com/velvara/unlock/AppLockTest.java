/*
 * Tests the app lock as JavaScript reaches it through the RNReactNativeDhUnlock and
 * CertificateModule native modules, and as MainActivity raises it on return from the background.
 * Each test launches the app with AndroidHost and gets the unlock module from the React catalyst
 * instance. Patterns are drawn as touch events on a 3×3 grid, and fingerprints come from
 * Robolectric's fingerprint manager shadow. Promise results collect in settled in the order they
 * arrive, so the tests assert by index. Events sent to JavaScript are read back through
 * ShadowCatalystInstanceImpl.events.
 */
package com.velvara.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrevel.MainActivity;
import com.dalrevel.MainApplication;
import com.dalrevel.certificatemodule.CertificateModule;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.talberel.certify.R;
import com.talberel.certify.ui.GestureSettingActivity;
import com.talberel.certify.ui.VerifyActivity;
import com.talberel.certify.util.CertificateCenter;
import com.talberel.uicommonlib.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app lock as JS reaches it (RNReactNativeDhUnlock, CertificateModule) and as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each resolved value is appended as is, and each rejection as its "message" string. Index
     * checks in the tests count every promise passed before them.
     */
    private final List<Object> settled = new ArrayList<>();
    private AndroidHost host;
    private RNDhUnlockModule unlock;

    @Before
    public void setUp() {
        // A static flag, so it is reset here to keep one test's value from reaching the next.
        RNDhUnlockModule.hasSkipSet = false;
        host = AndroidHost.launch(200);
        CatalystInstance catalyst = ((MainApplication) app).getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        unlock = (RNDhUnlockModule) catalyst.getNativeModule("RNReactNativeDhUnlock");
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void gestureDrawnTwiceIsSetAndGetStatusFollowsTheSwitches() {
        // setGesture opens the setting screen, and the same pattern drawn twice confirms it.
        unlock.setGesture(promise());
        host.run(100);
        assertSame(GestureSettingActivity.class, host.top().getClass());
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 5);

        assertSame(MainActivity.class, host.top().getClass());
        // Exactly one event reaches JavaScript, carrying onDhUnlockResult = gestureSettingSuccess.
        assertEquals(Collections.singletonList(result("gestureSettingSuccess")), ShadowCatalystInstanceImpl.events("dhUnlockRecieve"));
        unlock.getStatus(promise());
        unlock.setGestureEnabale(false, promise());
        unlock.setFingerIdentifyEnable(true, promise());
        unlock.getStatus(promise());
        // Indexes follow the call order: setGesture's promise is 0, the two getStatus calls are 1
        // and 4, and the switches are 2 and 3. The status therefore goes from gesture on and
        // finger off to the reverse.
        assertEquals(status(true, false), ((ReadableMap) settled.get(1)).toHashMap());
        assertEquals(status(false, true), ((ReadableMap) settled.get(4)).toHashMap());
    }

    @Test
    public void settingRejectsShortPatternsAndKeepsTheFirstOneAfterAMismatch() {
        unlock.setGesture(promise());
        host.run(100);
        // Three dots fall short of the four-dot minimum that the message is formatted with.
        draw(0, 1, 2);
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_min_dot_notify, 4), errorText());
        draw(0, 1, 2, 5);
        // A second pattern that differs from the first shows the redraw error and keeps the user
        // on the setting screen.
        draw(0, 3, 6, 7);
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_error_redraw), errorText());
        assertSame(GestureSettingActivity.class, host.top().getClass());
        draw(0, 1, 2, 5);
        // The first pattern is kept, so matching it sets the password, stored as the cell numbers
        // in drawing order.
        assertEquals("0125", CertificateCenter.Companion.instance().getGesturePswd());
    }

    @Test
    public void unlockGestureVerifiesTheRightPattern() {
        // "0125" is the stored form of the pattern drawn below.
        CertificateCenter.Companion.instance().setGesturePswd("0125");
        unlock.unlockGesture(promise());
        host.run(100);
        // unlockGesture resolves true at once, before anything is drawn.
        assertEquals(true, settled.get(0));
        assertSame(VerifyActivity.class, host.top().getClass());
        draw(0, 1, 2, 5);

        assertSame(MainActivity.class, host.top().getClass());
        assertEquals(Collections.singletonList(result("verifySuccess")), ShadowCatalystInstanceImpl.events("dhUnlockRecieve"));
    }

    @Test
    public void aWrongPatternGivesUpAfterFiveTries() {
        CertificateCenter.Companion.instance().setGesturePswd("0125");
        unlock.unlockGesture(promise());
        host.run(100);
        FragmentActivity verify = (FragmentActivity) host.top();
        draw(0, 1, 2, 4);
        // After the first wrong pattern the message is formatted with 4.
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_check_pswd_err, 4), errorText());
        for (int i = 0; i < 3; i++) {
            draw(0, 1, 2, 4);
        }
        // After four wrong patterns (1 + 3) there is no failure dialog yet; the fifth, drawn next,
        // brings it up.
        assertNull(verify.getSupportFragmentManager().findFragmentByTag("failed dialog"));
        draw(0, 1, 2, 4);

        DialogFragment dialog = (DialogFragment) verify.getSupportFragmentManager().findFragmentByTag("failed dialog");
        assertEquals(app.getString(R.string.uc_check_failed_more_times), text(dialog, ui.dahua.com.uiframe.R.id.tv_msg));
        // The dialog's positive button closes the lock screen and sends verifyFailed to
        // JavaScript.
        dialog.getDialog().findViewById(ui.dahua.com.uiframe.R.id.btn_pos).performClick();
        host.run(100);
        assertSame(MainActivity.class, host.top().getClass());
        assertEquals(Collections.singletonList(result("verifyFailed")), ShadowCatalystInstanceImpl.events("dhUnlockRecieve"));
    }

    @Test
    public void fingerprintEnrolsOnceAndAFingerThatDoesNotMatchIsRefused() {
        ShadowFingerprintManager sensor = enrolFinger();
        unlock.setPrintFinger(promise());
        host.run(100);
        // The first enrolment succeeds and turns the fingerprint lock on.
        sensor.authenticationSucceeds();
        assertEquals("success", settled.get(0));
        assertTrue(CertificateCenter.Companion.instance().isFingerIdentifyOpen());
        unlock.setPrintFinger(promise());
        // A second setPrintFinger while the lock is already on settles with "fail".
        assertEquals("fail", settled.get(1));

        unlock.startCertifyPrintFinger(promise());
        host.run(100);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FingerIdentifyDialog");
        sensor.authenticationFails();
        // The first failed match shows the finger_fail tip formatted with "4".
        assertEquals(app.getString(R.string.finger_fail, "4"), text(dialog, R.id.finger_dialog_tip));
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        // After five failures in all, the tip changes and the promise from startCertifyPrintFinger
        // settles with "fail".
        assertEquals(app.getString(R.string.finger_fail_all_tip), text(dialog, R.id.finger_dialog_tip));
        assertEquals("fail", settled.get(2));
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheLockOnlyWhenItIsSet() {
        // The first controller is MainActivity's, as launched by the host.
        ActivityController<? extends Activity> main = host.activities.get(0);
        backgroundAndBack(main);
        // With no lock set, coming back leaves the main screen on top.
        assertSame(MainActivity.class, host.top().getClass());

        ShadowFingerprintManager sensor = enrolFinger();
        unlock.setFingerIdentifyEnable(true, promise());
        backgroundAndBack(main);
        assertSame(VerifyActivity.class, host.top().getClass());
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FingerIdentifyDialog");
        sensor.authenticationFails();
        // After a failed match the dialog shows its failure area and hides the gesture option.
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.finger_dialog_fail_ll).getVisibility());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.finger_dialog_gesutre).getVisibility());
        sensor.authenticationSucceeds();
        // Runs long enough for the lock screen to close after the successful match.
        host.run(1100);

        assertSame(MainActivity.class, host.top().getClass());
        assertEquals(Collections.singletonList(result("verifySuccess")), ShadowCatalystInstanceImpl.events("dhUnlockRecieve"));
    }

    @Test
    public void choosingTheGestureInTheFingerprintDialogStopsTheSensor() {
        ShadowFingerprintManager sensor = enrolFinger();
        CertificateCenter.Companion.instance().setGesturePswd("0125");
        unlock.setFingerIdentifyEnable(true, promise());
        unlock.unlockGesture(promise());
        host.run(100);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FingerIdentifyDialog");
        sensor.authenticationFails();
        dialog.getDialog().findViewById(R.id.finger_dialog_gesutre).performClick();
        host.run(100);

        // nothing listens on the sensor any more, so a finger laid on it later unlocks nothing
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        assertSame(VerifyActivity.class, host.top().getClass());
    }

    @Test
    public void theLockScreenStaysUpWhenTheScreenTurns() {
        CertificateCenter.Companion.instance().setGesturePswd("0125");
        unlock.unlockGesture(promise());
        host.run(100);
        // The current configuration is copied and turned to landscape, then applied to the
        // controller of the top activity, which is the lock screen.
        Configuration turned = new Configuration(host.top().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host.activities.get(host.activities.size() - 1).configurationChange(turned);
        host.run(100);

        assertSame(VerifyActivity.class, host.top().getClass());
        // The lock screen must survive the change without finishing, so it cannot be dismissed by
        // rotating.
        assertFalse(host.top().isFinishing());
    }

    @Test
    public void aBaseFragmentBackFromTheBackStackHearsEachBroadcastOnceAndLeavesCleanly() {
        FragmentManager fragments = ((FragmentActivity) host.top()).getSupportFragmentManager();
        CountingFragment page = new CountingFragment();
        // The page is added, replaced with a back-stack entry, then popped back, which builds its
        // view a second time.
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("lockTest"));
        // Exactly one count after the pop shows that coming back did not leave a second receiver
        // registered. sendBroadcastSync delivers on this thread, so no idling is needed.
        assertEquals(1, page.received);

        fragments.beginTransaction().remove(page).commitNow();
        // Removing the page must finish without error.
        assertFalse(page.isAdded());
    }

    /** A page that counts the local broadcasts it hears. */
    public static class CountingFragment extends BaseFragment {
        int received;

        @Override
        protected IntentFilter createBroadCast() {
            return new IntentFilter("lockTest");
        }

        @Override
        protected View initView(LayoutInflater inflater, ViewGroup container) {
            return new View(inflater.getContext());
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onReceive(Context context, Intent intent) {
            received++;
        }
    }

    @Test
    public void certificateModuleStartsTheSameScreens() {
        CatalystInstance catalyst = ((MainApplication) app).getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        CertificateModule certificate = (CertificateModule) catalyst.getNativeModule("CertificateModule");
        // false starts no lock screen; true starts VerifyActivity with its ohter_ll area hidden.
        certificate.checkNeedCertify(false);
        host.run(100);
        assertSame(MainActivity.class, host.top().getClass());

        certificate.checkNeedCertify(true);
        host.run(100);
        assertSame(VerifyActivity.class, host.top().getClass());
        assertEquals(View.GONE, host.top().findViewById(R.id.ohter_ll).getVisibility());
        // The lock screen is finished by hand before the next call.
        host.top().finish();
        host.run(100);

        // startSetGesture opens the same gesture setting screen that setGesture opens.
        certificate.startSetGesture();
        host.run(100);
        assertSame(GestureSettingActivity.class, host.top().getClass());
    }

    /** Home, then back: the task list shows only the app's own task (as the host keeps it), its process drops out of the foreground. */
    private void backgroundAndBack(ActivityController<? extends Activity> main) {
        // The process reports below-foreground importance while the activity is stopped and
        // foreground again before it restarts, as a return from Home would look to code that reads
        // ActivityManager.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE);
        main.pause().stop();
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.restart().resume();
        host.run(100);
    }

    /** The importance of the app's process, as ActivityManager reports it. */
    private void appImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        // ActivityManager then lists this single process only.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    private ShadowFingerprintManager enrolFinger() {
        // Hardware present and one enrolled fingerprint, so fingerprint locking is available.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    private Promise promise() {
        // Resolve stores args[0]; reject stores the error map's message so tests can compare plain
        // strings.
        return new PromiseImpl(args -> settled.add(args[0]),
                args -> settled.add(((ReadableMap) args[0]).getString("message")));
    }

    private static Map<String, Object> result(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("onDhUnlockResult", value);
        return map;
    }

    private static Map<String, Object> status(boolean gesture, boolean finger) {
        Map<String, Object> map = new HashMap<>();
        map.put("isGestureLockOpen", gesture);
        map.put("isFingerIdentifyOpen", finger);
        return map;
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private String errorText() {
        return ((TextView) host.top().findViewById(com.velvara.lock.gesture.patternlocker.R.id.tv_errorMsg)).getText().toString();
    }

    /** Draws a pattern over the cells of the pattern view on screen, then lets it clear itself. */
    private void draw(int... cells) {
        // Cells are numbered row by row on a 3×3 grid, and each touch lands at a cell's centre.
        // For example, cell 5 is column 2, row 1, so x = 2.5·width/3 and y = 1.5·height/3.
        View view = host.top().findViewById(com.velvara.lock.gesture.patternlocker.R.id.patternLockerView);
        long time = SystemClock.uptimeMillis();
        // One more step than there are cells. For 0,1,2,5 this gives DOWN on 0, MOVE on 1, 2 and
        // 5, then UP again on 5, the last cell.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        // The host runs long enough for the pattern view to clear itself before the next draw.
        host.run(1100);
    }
}
