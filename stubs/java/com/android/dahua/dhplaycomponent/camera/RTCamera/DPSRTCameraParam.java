package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;

/**
 * Stand-in for the player component's parameters of a camera reached through the platform login handle.
 */
public class DPSRTCameraParam {
    String cameraID, dpHandle;
    RealInfo realInfo;

    public void setCameraID(String cameraID) { this.cameraID = cameraID; }
    public void setDpHandle(String dpHandle) { this.dpHandle = dpHandle; }
    public void setRealInfo(RealInfo realInfo) { this.realInfo = realInfo; }
}
