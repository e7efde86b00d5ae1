package com.dalrevel.certificatemodule;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native bridge module for certificate checks. JavaScript calls its methods through the name
 * returned by getName, so renaming that string breaks every JS caller.
 */
public class CertificateModule extends ReactContextBaseJavaModule {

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

  @ReactMethod
  public void checkNeedCertify(boolean force){

  }

  @ReactMethod
  public void startSetGesture(){

  }
}
