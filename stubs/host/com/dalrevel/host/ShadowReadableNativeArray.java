// Stand-in for the native reads of React Native's ReadableNativeArray, over the shadow's JavaOnlyArray.
package com.dalrevel.host;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;

@Implements(className = "com.facebook.react.bridge.ReadableNativeArray", isInAndroidSdk = false)
public class ShadowReadableNativeArray extends ShadowNativeArray {
    @Implementation
    public int size() {
        return array.size();
    }

    @Implementation
    public boolean isNull(int index) {
        return array.isNull(index);
    }

    @Implementation
    public boolean getBoolean(int index) {
        return array.getBoolean(index);
    }

    @Implementation
    public double getDouble(int index) {
        return array.getDouble(index);
    }

    @Implementation
    public int getInt(int index) {
        return array.getInt(index);
    }

    @Implementation
    public String getString(int index) {
        return array.getString(index);
    }

    @Implementation
    public ReadableNativeArray getArray(int index) {
        return (ReadableNativeArray) array.getArray(index);
    }

    @Implementation
    public ReadableNativeMap getMap(int index) {
        return (ReadableNativeMap) array.getMap(index);
    }

    @Implementation
    public ReadableType getType(int index) {
        return array.getType(index);
    }

    @Implementation
    public boolean equals(Object other) {
        return other instanceof ReadableNativeArray && array.equals(((ShadowNativeArray) Shadow.extract(other)).array);
    }

    @Implementation
    public int hashCode() {
        return array.hashCode();
    }

    /** A deep copy: nested maps and arrays become HashMaps and ArrayLists. */
    @Implementation
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> copy = new ArrayList<>();
        // Numbers come back in whatever boxed type the JavaOnlyArray holds, while the real
        // ReadableNativeArray gives every number as a Double.
        for (Object item : array.toArrayList()) {
            copy.add(plain(item));
        }
        return copy;
    }

    static Object plain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
