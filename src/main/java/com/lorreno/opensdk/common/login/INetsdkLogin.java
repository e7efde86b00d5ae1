/*
 * Package-private login hook per channel and device: the synchronous form returns a String and the
 * asynchronous form returns an int.
 */
package com.lorreno.opensdk.common.login;

interface INetsdkLogin {

    String netSDKLoginSyn(int channel, String deviceId);

    int netSDKLoginAsyn(int channel, String deviceId);
}
