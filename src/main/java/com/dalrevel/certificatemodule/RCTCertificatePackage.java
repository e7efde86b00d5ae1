/*
 * Registers CertificateModule with React Native as this package's only native module, supplying no
 * view managers.
 */
package com.dalrevel.certificatemodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RCTCertificatePackage implements ReactPackage{
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new CertificateModule is built per React context, so each context gets its own instance.
    return Arrays.<NativeModule>asList(new CertificateModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
