// Stand-in for the native reads of React Native's ReadableNativeMap, over the shadow's JavaOnlyMap.
package com.dalrevel.host;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Implements(className = "com.facebook.react.bridge.ReadableNativeMap", isInAndroidSdk = false)
public class ShadowReadableNativeMap extends ShadowNativeMap {
    @Implementation
    public boolean hasKey(String name) {
        return map.hasKey(name);
    }

    @Implementation
    public boolean isNull(String name) {
        return map.isNull(name);
    }

    @Implementation
    public boolean getBoolean(String name) {
        return map.getBoolean(name);
    }

    @Implementation
    public double getDouble(String name) {
        return map.getDouble(name);
    }

    @Implementation
    public int getInt(String name) {
        return map.getInt(name);
    }

    /**
     * A key that is not there is looked up in JavaOnlyMap, which returns null for a string, map or
     * array, where the real ReadableNativeMap throws NoSuchKeyException.
     */
    @Implementation
    public String getString(String name) {
        return map.getString(name);
    }

    @Implementation
    public ReadableArray getArray(String name) {
        return map.getArray(name);
    }

    @Implementation
    public ReadableNativeMap getMap(String name) {
        return (ReadableNativeMap) map.getMap(name);
    }

    @Implementation
    public ReadableType getType(String name) {
        return map.getType(name);
    }

    @Implementation
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return map.getEntryIterator();
    }

    @Implementation
    public ReadableMapKeySetIterator keySetIterator() {
        return map.keySetIterator();
    }

    @Implementation
    public boolean equals(Object other) {
        return other instanceof ReadableNativeMap && map.equals(((ShadowNativeMap) Shadow.extract(other)).map);
    }

    @Implementation
    public int hashCode() {
        return map.hashCode();
    }

    /** A deep copy: nested maps and arrays become HashMaps and ArrayLists. */
    @Implementation
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : map.toHashMap().entrySet()) {
            copy.put(e.getKey(), ShadowReadableNativeArray.plain(e.getValue()));
        }
        return copy;
    }
}
