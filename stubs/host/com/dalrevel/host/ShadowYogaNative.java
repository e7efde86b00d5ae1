// Stand-in for the Yoga layout engine's native library: nodes and configs get distinct non-zero handles,
// every other native call is inert.
package com.dalrevel.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.facebook.yoga.YogaNative", isInAndroidSdk = false)
public class ShadowYogaNative {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewJNI() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long config) {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeCloneJNI(long node) {
        return HANDLES.incrementAndGet();
    }
}
