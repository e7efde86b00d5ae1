package com.wei.android.lib.fingerprintidentify.base;

/**
 * Stand-in for the fingerprint library's base type (com.wei.android.lib.fingerprintidentify): the
 * listener that FingerprintIdentify reports to.
 */
public class BaseFingerprint {

    public interface IdentifyListener {
        void onSucceed();

        /** A finger that does not match; availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        /** The tries are used up, or the device locked the sensor (isDeviceLocked). */
        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
