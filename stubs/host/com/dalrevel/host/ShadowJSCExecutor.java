// Stand-in for the JavaScriptCore engine, which cannot run on the JVM: its native parts are inert.
package com.dalrevel.host;

import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.jscexecutor.JSCExecutor", isInAndroidSdk = false)
public class ShadowJSCExecutor {
}
