/*
 * Registers PrivacyProtocolModule with React Native. Each time the bridge builds its native
 * modules, it gets one new module bound to the given context, and the package supplies no view
 * managers.
 */
package com.dalrevel.privacyprotocol;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PrivacyProtocolPackage implements ReactPackage {
    @Override

    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new PrivacyProtocolModule(reactContext));
    }
    @Override

    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
