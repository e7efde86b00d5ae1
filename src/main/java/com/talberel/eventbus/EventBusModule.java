/*
 * Bridges events both ways between React Native JavaScript and native code under the module name
 * "EventBus". postEventToJS sends a two-element array, the key and then the params map, to
 * JavaScript listeners of the "eventbus" device event. postEventToNative can be called from
 * JavaScript and turns a tag and a data string into a local broadcast with action
 * ACTION_BROADCAST_REACTDATA. A BaseActivity or BaseFragment receives that broadcast when the
 * filter from its createBroadCast includes that action.
 */
package com.talberel.eventbus;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

@ReactModule(name = EventBusModule.NAME)
public class EventBusModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript finds this module under this name, which getName returns.
     */
    public static final String NAME = "EventBus";
    public static final String ACTION_BROADCAST_REACTDATA = "action_broadcast_reactdata";

    public EventBusModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public void postEventToJS(String key, WritableMap params) {
        WritableArray argument = new WritableNativeArray();
        argument.pushString(key);
        argument.pushMap(params);

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("eventbus", argument);
    }

    @ReactMethod
    public void postEventToNative(String tag, String data) {
        Intent intent = new Intent(ACTION_BROADCAST_REACTDATA);
        intent.putExtra("tag", tag);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(getReactApplicationContext())
                .sendBroadcast(intent);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
