package com.android.dahua.dhplaycomponent.camera.RTCamera;

/**
 * Stand-in for the player component's parameters of a camera reached through the platform's API gateway.
 */
public class ExpressRTCameraParam {
    String cameraID, dpRestToken, serverIP, location, authorization, uri;
    int serverPort, streamType, useHttps, userClient, isReset;

    public void setCameraID(String cameraID) { this.cameraID = cameraID; }
    public void setDpRestToken(String dpRestToken) { this.dpRestToken = dpRestToken; }
    public void setServerIP(String serverIP) { this.serverIP = serverIP; }
    public void setServerPort(int serverPort) { this.serverPort = serverPort; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public void setUseHttps(int useHttps) { this.useHttps = useHttps; }
    public void setLocation(String location) { this.location = location; }
    public void setAuthorization(String authorization) { this.authorization = authorization; }
    public void setUri(String uri) { this.uri = uri; }
    public void setUser_client(int userClient) { this.userClient = userClient; }
    public void setIsReset(int isReset) { this.isReset = isReset; }
}
