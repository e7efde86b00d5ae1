/*
 * Exposes a React Native module named "CertificateModule" that launches certification and
 * gesture-setup screens through the shared CertificateCenter instance. Each bridge call casts the
 * current activity to AppCompatActivity and passes it with a fixed request code, so the screen's
 * result returns to that activity.
 */
package com.dalrevel.certificatemodule;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.talberel.certify.util.CertificateCenter;

public class CertificateModule extends ReactContextBaseJavaModule {

  /**
   * Request code passed with both certification launches in checkNeedCertify.
   */
  private int RESUEST_CODE_VERIFY = 100;

  /**
   * Request code passed only when launching gesture setup.
   */
  private int REQUEST_CODE_SET_GESTURE = 101;

  private Context applicationContext;

  public CertificateModule(ReactApplicationContext reactContext) {
    super(reactContext);
    applicationContext = reactContext.getApplicationContext();
  }

  @Override
  public String getName() {
    return "CertificateModule";
  }

  /**
   * Verifies the way RNReactNativeDhUnlock does: force like startCertifyGesture, otherwise like
   * unlockGesture (only when a lock is on). The result comes back as event dhUnlockRecieve.
   */
  @ReactMethod
  public void checkNeedCertify(boolean force){
    // A forced check skips needCertify entirely, so the gesture screen opens even when no lock is
    // on; otherwise nothing opens unless needCertify returns true.
    if (force) {
      // The current activity must be an AppCompatActivity or this cast throws; the same holds for
      // the other launches.
      CertificateCenter.Companion.instance().startCertifyGesture((AppCompatActivity) getCurrentActivity(), RESUEST_CODE_VERIFY);
    } else if (CertificateCenter.Companion.instance().needCertify()) {
      CertificateCenter.Companion.instance().startCertify((AppCompatActivity) getCurrentActivity(), RESUEST_CODE_VERIFY);
    }
  }

  @ReactMethod
  public void startSetGesture(){
    // The third argument is always false for this entry point.
    CertificateCenter.Companion.instance().startSetGesture((AppCompatActivity) getCurrentActivity(), REQUEST_CODE_SET_GESTURE, false);
  }
}
