/*
 * Reply channel that returns a status code and data to the calling page.
 */
package com.seltevel.dhbridge;

public interface DHBridgeHandlerResponse {
    void callBack(int code, Object data);
}
