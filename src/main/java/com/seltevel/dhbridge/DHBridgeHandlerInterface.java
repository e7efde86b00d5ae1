/*
 * Receives a JavaScript call's args and a response object for replying.
 */
package com.seltevel.dhbridge;

public interface DHBridgeHandlerInterface {
    void callback(String args, DHBridgeHandlerResponse response);
}
