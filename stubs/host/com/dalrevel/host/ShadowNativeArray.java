// Stand-in for the native side of React Native's NativeArray: the items live in a JavaOnlyArray.
package com.dalrevel.host;

import com.facebook.react.bridge.JavaOnlyArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.NativeArray", isInAndroidSdk = false)
public class ShadowNativeArray {
    final JavaOnlyArray array = new JavaOnlyArray();

    @Implementation
    public String toString() {
        return array.toString();
    }
}
