// Stand-in for fbjni's native destructor: there is no native peer to delete on the JVM.
package com.dalrevel.host;

import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.jni.HybridData$Destructor", isInAndroidSdk = false)
public class ShadowHybridDataDestructor {
}
