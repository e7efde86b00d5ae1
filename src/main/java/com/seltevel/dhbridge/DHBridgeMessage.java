/*
 * Parsed JavaScript call: plugin target or handler name, args and callback id.
 */
package com.seltevel.dhbridge;

class DHBridgeMessage {
    boolean isPlugin;
    String pluginName;
    String pluginMethod;
    String args;
    String handlerName;
    String callbackId;
}
