// Stand-in for the native writes of React Native's WritableNativeMap, into the shadow's JavaOnlyMap.
package com.dalrevel.host;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(className = "com.facebook.react.bridge.WritableNativeMap", isInAndroidSdk = false)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
    @Implementation
    public void putBoolean(String key, boolean value) {
        map.putBoolean(key, value);
    }

    @Implementation
    public void putDouble(String key, double value) {
        map.putDouble(key, value);
    }

    @Implementation
    public void putInt(String key, int value) {
        map.putInt(key, value);
    }

    @Implementation
    public void putNull(String key) {
        map.putNull(key);
    }

    @Implementation
    public void putString(String key, String value) {
        map.putString(key, value);
    }

    @Implementation
    public void putMap(String key, ReadableMap value) {
        map.putMap(key, value);
    }

    @Implementation
    public void putArray(String key, ReadableArray value) {
        map.putArray(key, value);
    }

    @Implementation
    public void merge(ReadableMap source) {
        // Accepts a JavaOnlyMap source too, where the real WritableNativeMap asserts that the
        // source is a ReadableNativeMap.
        map.merge(source instanceof JavaOnlyMap ? source : ((ShadowNativeMap) Shadow.extract(source)).map);
    }
}
