// Stand-in for SoLoader's start-up: no native library can load on the JVM, so SoLoader runs in its test mode
// (libraries count as loaded) and fbjni's NativeLoader is handed to it.
package com.dalrevel.host;

import android.content.Context;

import com.facebook.soloader.NativeLoaderToSoLoaderDelegate;
import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyList) {
        SoLoader.setInTestMode();
        NativeLoader.initIfUninitialized(new NativeLoaderToSoLoaderDelegate());
    }
}
