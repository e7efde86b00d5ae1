/*
 * Registers the player with React Native. It supplies one view manager, which creates
 * MediaPlayLayout views, and one native module for the control calls that reach those views.
 */
package com.android.dahua.mediaplayermodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaPlayReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Arrays.<ViewManager>asList(new MediaPlayViewManager());
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Arrays.<NativeModule>asList(new MediaPlayManager(reactApplicationContext));
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // No JavaScript modules are supplied; this method is not an override here and only returns
        // an empty list.
        return Collections.emptyList();
    }

}
