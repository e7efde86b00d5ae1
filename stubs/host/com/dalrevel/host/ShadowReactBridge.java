// Stand-in for React Native's native bridge library (libreactnativejni), which cannot load on the JVM:
// its static init does nothing here.
package com.dalrevel.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.ReactBridge", isInAndroidSdk = false)
public class ShadowReactBridge {
    @Implementation
    protected static void staticInit() {
    }
}
