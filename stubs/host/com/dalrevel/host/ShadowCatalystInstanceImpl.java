// Stand-in for the JS side of React Native's bridge: its native calls are inert, and every call that native code
// makes to JS (device events, callbacks) is recorded in JS_CALLS, where tests and the launcher read it.
package com.dalrevel.host;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.NativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(className = "com.facebook.react.bridge.CatalystInstanceImpl", isInAndroidSdk = false)
public class ShadowCatalystInstanceImpl {
    /** One call from native code to JS: module.method(args), args as plain maps, lists and values. */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JsCall(String module, String method, List<Object> args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    public static final List<JsCall> JS_CALLS = new CopyOnWriteArrayList<>();

    /** The data of every device event of this name sent to JS so far. */
    public static List<Object> events(String name) {
        List<Object> data = new ArrayList<>();
        for (JsCall call : JS_CALLS) {
            if ("emit".equals(call.method) && name.equals(call.args.get(0))) {
                data.add(call.args.size() > 1 ? call.args.get(1) : null);
            }
        }
        return data;
    }

    @Implementation
    protected static HybridData initHybrid() {
        return new HybridData();
    }

    @Implementation
    protected void jniCallJSFunction(String module, String method, NativeArray arguments) {
        JS_CALLS.add(new JsCall(module, method, ((com.facebook.react.bridge.ReadableArray) arguments).toArrayList()));
    }

    @Implementation
    protected void jniCallJSCallback(int callbackId, NativeArray arguments) {
        JS_CALLS.add(new JsCall("callback", String.valueOf(callbackId),
                ((com.facebook.react.bridge.ReadableArray) arguments).toArrayList()));
    }
}
