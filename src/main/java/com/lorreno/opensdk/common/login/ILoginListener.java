/*
 * Callbacks for a device's disconnect and for a login result, which carries its id and error code.
 */
package com.lorreno.opensdk.common.login;

public interface ILoginListener {
    void onNetSDKDisconnect(String deviceId);

    void onLoginResult(int loginID, String deviceID, int errorCode);

}
