/*
 * startIdentify resets the try count and starts listening, each non-matching finger counts down
 * toward onFailed, and resumeIdentify listens again only while tries remain.
 */
package com.wei.android.lib.fingerprintidentify;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * Stand-in for the fingerprint library com.wei.android.lib.fingerprintidentify: hands on to
 * Android's fingerprint service (FingerprintManager) and counts the tries.
 */
public class FingerprintIdentify {
    private final Activity activity;
    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;
    private BaseFingerprint.IdentifyListener listener;
    private boolean fingerprintEnable;
    private int maxAvailableTimes;
    private int failedTimes;

    public FingerprintIdentify(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        manager = activity.getSystemService(FingerprintManager.class);
        fingerprintEnable = manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public boolean isFingerprintEnable() {
        return fingerprintEnable;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        this.maxAvailableTimes = maxAvailableTimes;
        this.listener = listener;
        failedTimes = 0;
        authenticate();
    }

    /** Listens again after a cancel, while tries are left. */
    public void resumeIdentify() {
        if (listener != null && failedTimes < maxAvailableTimes) {
            authenticate();
        }
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void authenticate() {
        if (!fingerprintEnable) {
            return;
        }
        cancelIdentify();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                failedTimes++;
                if (failedTimes >= maxAvailableTimes) {
                    cancelIdentify();
                    listener.onFailed(false);
                } else {
                    listener.onNotMatch(maxAvailableTimes - failedTimes);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    if (failedTimes == 0) {
                        listener.onStartFailedByDeviceLocked();
                    } else {
                        listener.onFailed(true);
                    }
                }
            }
        }, null);
    }
}
