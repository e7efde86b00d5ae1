/*
 * Supplies eight native modules to React Native and no view managers; MainApplication includes
 * this package in its package list.
 */
package com.dalrevel.reactmodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalrevel.dpsdk.DSSSDKManagerModule;
import com.dalrevel.push.PushModule;
import com.talberel.eventbus.EventBusModule;
import com.velvara.unlock.RNDhUnlockModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's native modules that come without a package of their own.
 */
public class DalreVelPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Two pairs of classes share the simple names LocationModule and NavigationModule, so they
        // are written fully qualified. Their getName values still have to differ, because React
        // Native fails on two modules with the same name unless one is allowed to override the
        // other.
        return Arrays.<NativeModule>asList(
                new EventBusModule(reactContext),
                new DSSSDKManagerModule(reactContext),
                new PushModule(reactContext),
                new RNDhUnlockModule(reactContext),
                new com.dalrevel.GaodeMap.amap.LocationModule(reactContext),
                new com.dalrevel.GaodeMap.amap.NavigationModule(reactContext),
                new org.quanoria.reactnative.baidumap.LocationModule(reactContext),
                new org.quanoria.reactnative.baidumap.NavigationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list, so this package adds no native UI components.
        return Collections.emptyList();
    }
}
