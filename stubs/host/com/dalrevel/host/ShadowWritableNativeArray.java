// Stand-in for the native writes of React Native's WritableNativeArray, into the shadow's JavaOnlyArray.
package com.dalrevel.host;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.WritableNativeArray", isInAndroidSdk = false)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {
    @Implementation
    public void pushNull() {
        array.pushNull();
    }

    @Implementation
    public void pushBoolean(boolean value) {
        array.pushBoolean(value);
    }

    @Implementation
    public void pushDouble(double value) {
        array.pushDouble(value);
    }

    @Implementation
    public void pushInt(int value) {
        array.pushInt(value);
    }

    @Implementation
    public void pushString(String value) {
        array.pushString(value);
    }

    /**
     * Takes any ReadableArray, where the real WritableNativeArray asserts that the value is null
     * or a ReadableNativeArray.
     */
    @Implementation
    public void pushArray(ReadableArray value) {
        array.pushArray(value);
    }

    @Implementation
    public void pushMap(ReadableMap value) {
        array.pushMap(value);
    }
}
