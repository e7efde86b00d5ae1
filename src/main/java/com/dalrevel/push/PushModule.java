/*
 * Registers with React Native as "PushModule" and keeps the React context in a static field. That
 * lets code that holds no context call sendOpenEvent, which emits a named device event with its
 * params to JS.
 */
package com.dalrevel.push;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends native push events to JS as device events.
 */
@ReactModule(name = PushModule.NAME)
public class PushModule extends ReactContextBaseJavaModule {
    public static final String NAME = "PushModule";
    private static ReactApplicationContext context;

    public PushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Each new instance overwrites the static context, so events go to the most recently
        // created React context.
        context = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** Dropped while no React context is up. */
    public static void sendOpenEvent(String eventName, WritableMap params) {
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }
}
