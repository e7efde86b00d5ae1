/*
 * Bridge plugin that writes each incoming message to the debug log under its own tag and always
 * answers with code 200 and OK. The service name is ignored, and initialisation and activity
 * results do nothing.
 */
package com.seltevel.dhbridge.plugin;

import android.content.Intent;
import android.util.Log;

import com.seltevel.dhbridge.DHBridgeHandlerResponse;
import com.seltevel.dhbridge.DHBridgePlugin;

public class DHBLogPlugin extends DHBridgePlugin {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exec(String service, String message, DHBridgeHandlerResponse handler) {
        Log.d("DHBLogPlugin",message);
        handler.callBack(200, "OK");
    }

    @Override
    public void pluginInitialize() {

    }
}
