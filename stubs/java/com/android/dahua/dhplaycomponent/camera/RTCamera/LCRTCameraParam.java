package com.android.dahua.dhplaycomponent.camera.RTCamera;

/**
 * Stand-in for the player component's parameters of a cloud camera.
 */
public class LCRTCameraParam {
    String deviceID, encryptKey, token;
    int channelID, bateMode;

    public void setChannelID(int channelID) { this.channelID = channelID; }
    public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
    public void setToken(String token) { this.token = token; }
    public void setBateMode(int bateMode) { this.bateMode = bateMode; }
}
