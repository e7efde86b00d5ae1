/*
 * A React Native bridge module, registered under the name RNReactNativeDhUnlock, that passes
 * JavaScript calls to the CertificateCenter singleton for gesture and fingerprint locks. The
 * constructor initialises that singleton. Most methods start a flow on the current activity and
 * resolve the promise at once with null or a status flag. The two fingerprint methods settle the
 * promise from FingerPrintResultListener callbacks. getConstants gives JavaScript the event names
 * and the result key.
 */
package com.velvara.unlock;

import androidx.appcompat.app.AppCompatActivity;

import com.talberel.certify.util.CertificateCenter;
import com.talberel.certify.util.FingerPrintResultListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RNDhUnlockModule extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  /**
   * These three names are published through getConstants under Constants.onListener, each mapped
   * to itself.
   */
  public static final String VERIFYSUCCESS = "verifySuccess";

  public static final String VERIFYFAILED = "verifyFailed";

  public static final String GESTURESETTINGSUCCESS = "gestureSettingSuccess";

  /**
   * Request code for verification flows (100); gesture-setup flows use 101.
   */
  private final int RESUEST_CODE_VERIFY = 100;

  private final int REQUEST_CODE_SET_GESTURE = 101;

  /**
   * A static flag shared by every module instance: when true, afterSplash and setGesture skip
   * starting their flows.
   */
  public static boolean hasSkipSet;

  public RNDhUnlockModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;

    CertificateCenter.Companion.instance().init(reactContext, "testKey");
  }

  @Override
  public String getName() {
    return "RNReactNativeDhUnlock";
  }

  /**
   * 验证入口
   */
  @ReactMethod
  public void afterSplash(Promise promise) {
    // Verification is started when needCertify is true and hasSkipSet is false; gesture setup is
    // started when needCertify is false. Either way the current activity is cast to
    // AppCompatActivity, so any other activity type makes the cast throw.
    if (CertificateCenter.Companion.instance().needCertify()) {
      if (!hasSkipSet) {
        CertificateCenter.Companion.instance().startCertify((AppCompatActivity) getCurrentActivity(), RESUEST_CODE_VERIFY);
      }
    } else {
      CertificateCenter.Companion.instance().startSetGesture((AppCompatActivity) getCurrentActivity(), REQUEST_CODE_SET_GESTURE, true);
    }
    // needCertify is queried again after the flow is started, and that value is what JavaScript
    // receives.
    promise.resolve(CertificateCenter.Companion.instance().needCertify());
  }

  /**
   * 设置图案密码
   */
  @ReactMethod
  public void setGesture(Promise promise) {
    if (!hasSkipSet) {
      CertificateCenter.Companion.instance().startSetGesture((AppCompatActivity) getCurrentActivity(), REQUEST_CODE_SET_GESTURE, true);
    }
    promise.resolve(null);
  }

  @ReactMethod
  public void cleanGesture(Promise promise) {
    // Passes an empty string to setGesturePswd and resolves without checking the outcome.
    CertificateCenter.Companion.instance().setGesturePswd("");
    promise.resolve(null);
  }

  /**
   * 设置指纹
   */
  @ReactMethod
  public void setPrintFinger(Promise promise) {
    CertificateCenter.Companion.instance().startSetPrintFinger((AppCompatActivity) getCurrentActivity(), true, new FingerPrintResultListener() {
      @Override
      public void onSuccess() {
        promise.resolve("success");
      }

      @Override
      public void onFail() {
        // The promise is rejected with "fail" as its code, and JavaScript receives it as a
        // rejection.
        promise.reject("fail");
      }
    });
  }

  /**
   * 重置图案密码
   */
  @ReactMethod
  public void resetting(Promise promise) {
    // Same call as setGesture but with false as the third argument, and hasSkipSet is not checked.
    CertificateCenter.Companion.instance().startSetGesture((AppCompatActivity) getCurrentActivity(), REQUEST_CODE_SET_GESTURE, false);
    promise.resolve(null);
  }

  /**
   * 开启图案密码
   */
  @ReactMethod
  public void setGestureEnabale(boolean enable, Promise promise) {
    // Enabling calls switchFirstLogin(true); disabling calls closeGestureLock instead.
    if (enable) {
      CertificateCenter.Companion.instance().switchFirstLogin(enable);
    } else {
      CertificateCenter.Companion.instance().closeGestureLock();
    }
    promise.resolve(null);
  }

  /**
   * 开启指纹密码
   */
  @ReactMethod
  public void setFingerIdentifyEnable(boolean enable, Promise promise) {
    CertificateCenter.Companion.instance().switchFingerIdentify(enable);
    promise.resolve(null);
  }

  /**
   * 验证-图案密码
   */
  @ReactMethod
  public void unlockGesture(Promise promise) {
    // Starts verification only when needCertify is true, and, unlike afterSplash, ignores
    // hasSkipSet.
    if (CertificateCenter.Companion.instance().needCertify()) {
      CertificateCenter.Companion.instance().startCertify((AppCompatActivity) getCurrentActivity(), RESUEST_CODE_VERIFY);
    }
    promise.resolve(CertificateCenter.Companion.instance().needCertify());
  }

  /**
   * 验证-图案密码(强制)
   */
  @ReactMethod
  public void startCertifyGesture(Promise promise) {
    // Starts gesture verification without checking needCertify first.
    CertificateCenter.Companion.instance().startCertifyGesture((AppCompatActivity) getCurrentActivity(), RESUEST_CODE_VERIFY);
    promise.resolve(null);
  }

  /**
   * 验证-指纹密码
   */
  @ReactMethod
  public void startCertifyPrintFinger(Promise promise) {
    CertificateCenter.Companion.instance().startCertifyPrintFinger((AppCompatActivity) getCurrentActivity(), new FingerPrintResultListener() {
      @Override
      public void onSuccess() {
        promise.resolve("success");
      }

      @Override
      public void onFail() {
        promise.reject("fail");
      }
    });
  }

  @ReactMethod
  public void getStatus(Promise promise) {
    boolean isGestureLockOpen = CertificateCenter.Companion.instance().isGestureLockOpen();
    boolean isFingerIdentifyOpen = CertificateCenter.Companion.instance().isFingerIdentifyOpen();
    // Resolves with an object holding two booleans, isGestureLockOpen and isFingerIdentifyOpen.
    WritableMap writableMap = new WritableNativeMap();
    writableMap.putBoolean("isGestureLockOpen", isGestureLockOpen);
    writableMap.putBoolean("isFingerIdentifyOpen", isFingerIdentifyOpen);
    promise.resolve(writableMap);
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    Map<String, String> onListener = new HashMap<>();
    Map<String, Object> unlockConstants = new HashMap<>();
    onListener.put(GESTURESETTINGSUCCESS, GESTURESETTINGSUCCESS);
    onListener.put(VERIFYSUCCESS, VERIFYSUCCESS);
    onListener.put(VERIFYFAILED, VERIFYFAILED);
    unlockConstants.put("onListener", onListener);
    // JavaScript reads this as Constants.resultKey.
    unlockConstants.put("resultKey", "onDhUnlockResult");
    constants.put("Constants", unlockConstants);
    return constants;
  }
}
