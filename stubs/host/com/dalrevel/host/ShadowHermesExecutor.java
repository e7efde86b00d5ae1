// Stand-in for the Hermes engine, which cannot run on the JVM: its native parts are inert.
package com.dalrevel.host;

import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.hermes.reactexecutor.HermesExecutor", isInAndroidSdk = false)
public class ShadowHermesExecutor {
}
