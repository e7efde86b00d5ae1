// Stand-in for the native side of React Native's NativeMap: the map's entries live in a JavaOnlyMap.
package com.dalrevel.host;

import com.facebook.react.bridge.JavaOnlyMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.NativeMap", isInAndroidSdk = false)
public class ShadowNativeMap {
    final JavaOnlyMap map = new JavaOnlyMap();

    @Implementation
    public String toString() {
        return map.toString();
    }
}
