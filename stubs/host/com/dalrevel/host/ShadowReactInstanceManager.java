// Host stand-in: with no JS bundle to load, the React context would be ready before the activity's onCreate could
// add its listener; as on a device, its creation is left to the main loop instead.
package com.dalrevel.host;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(className = "com.facebook.react.ReactInstanceManager", isInAndroidSdk = false)
public class ShadowReactInstanceManager {
    @RealObject
    private ReactInstanceManager real;

    @Implementation
    protected void recreateReactContextInBackground(JavaScriptExecutorFactory executorFactory, JSBundleLoader loader) {
        new Handler(Looper.getMainLooper()).post(() ->
                reflector(Direct.class, real).recreateReactContextInBackground(executorFactory, loader));
    }

    @ForType(ReactInstanceManager.class)
    interface Direct {
        @org.robolectric.util.reflector.Direct
        void recreateReactContextInBackground(JavaScriptExecutorFactory executorFactory, JSBundleLoader loader);
    }
}
