package com.talberel.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talberel.certify.ui.GestureSettingActivity;
import com.talberel.certify.ui.VerifyActivity;
import com.talberel.certify.util.CertificateCenter;
import com.talberel.certify.util.CertifyConstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** The lock's activities as Android runs them: set a pattern, verify by pattern or by fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class LockActivitiesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final CertificateCenter center = CertificateCenter.Companion.instance();

    @Before
    public void setUp() {
        center.init(app, "user");
    }

    @Test
    public void patternDrawnTwiceIsStoredAndReturned() {
        Activity activity = Robolectric.buildActivity(GestureSettingActivity.class,
                new Intent(app, GestureSettingActivity.class)).setup().get();
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 5);

        assertTrue(activity.isFinishing());
        assertEquals(CertifyConstance.RESULT_PASSWORD_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("0125", shadowOf(activity).getResultIntent().getStringExtra(CertifyConstance.KEY_PASSWORD));
        assertEquals("0125", center.getGesturePswd());
        assertTrue(center.isGestureLockOpen());
    }

    @Test
    public void settingRejectsShortPatternsAndKeepsTheFirstOneAfterAMismatch() {
        Activity activity = Robolectric.buildActivity(GestureSettingActivity.class,
                new Intent(app, GestureSettingActivity.class)).setup().get();
        draw(activity, 0, 1, 2);
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_min_dot_notify, 4), errorText(activity));
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 3, 6, 7);
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_error_redraw), errorText(activity));
        assertFalse(activity.isFinishing());
        draw(activity, 0, 1, 2, 5);
        assertEquals("0125", center.getGesturePswd());
    }

    @Test
    public void rightPatternVerifies() {
        center.setGesturePswd("0125");
        Activity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        draw(activity, 0, 1, 2, 5);

        assertTrue(activity.isFinishing());
        assertEquals(CertifyConstance.RESULT_CERTIFY_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongPatternGivesUpAfterFiveTries() {
        center.setGesturePswd("0125");
        FragmentActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        draw(activity, 0, 1, 2, 4);
        assertEquals(app.getString(com.velvara.lock.gesture.patternlocker.R.string.pattern_check_pswd_err, 4), errorText(activity));
        for (int i = 0; i < 3; i++) {
            draw(activity, 0, 1, 2, 4);
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("failed dialog"));
        draw(activity, 0, 1, 2, 4);

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("failed dialog");
        assertEquals(app.getString(R.string.uc_check_failed_more_times),
                ((TextView) dialog.getDialog().findViewById(ui.dahua.com.uiframe.R.id.tv_msg)).getText().toString());
        dialog.getDialog().findViewById(ui.dahua.com.uiframe.R.id.btn_pos).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(CertifyConstance.RESULT_CERTIFY_FAIL, shadowOf(activity).getResultCode());
    }

    @Test
    public void fingerprintVerifiesAndAWrongFingerCountsDown() {
        ShadowFingerprintManager sensor = enrolFinger();
        center.switchFingerIdentify(true);
        FragmentActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finger_verify_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.patterncheck).getVisibility());
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FingerIdentifyDialog");

        sensor.authenticationFails();
        assertEquals(app.getString(R.string.finger_fail, "4"), tip(dialog));
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.finger_dialog_fail_ll).getVisibility());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.finger_dialog_gesutre).getVisibility());

        sensor.authenticationSucceeds();
        assertEquals(app.getString(R.string.finger_check_success), tip(dialog));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(CertifyConstance.RESULT_CERTIFY_SUCCESS, shadowOf(activity).getResultCode());
    }

    static ShadowFingerprintManager enrolFinger() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    private static String tip(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.finger_dialog_tip)).getText().toString();
    }

    private static String errorText(Activity activity) {
        return ((TextView) activity.findViewById(com.velvara.lock.gesture.patternlocker.R.id.tv_errorMsg)).getText().toString();
    }

    /** Draws a pattern over the visible pattern view's cells, then waits for it to clear itself. */
    static void draw(Activity activity, int... cells) {
        View view = activity.findViewById(com.velvara.lock.gesture.patternlocker.R.id.patternLockerView);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
