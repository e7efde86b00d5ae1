package com.seltevel.dhbridge;

import android.content.Intent;

/**
 * 插件定义类
 */
public abstract class DHBridgePlugin {
    public DHBridgeEngine engine;

    public abstract void pluginInitialize();

    public abstract void exec(String method, String args, DHBridgeHandlerResponse callback);

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param data        An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
