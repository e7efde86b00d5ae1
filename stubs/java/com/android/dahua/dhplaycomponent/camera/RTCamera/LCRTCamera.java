package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Stand-in for the player component's cloud camera: the device, opened with the open-API token.
 */
public class LCRTCamera extends Camera {
    public LCRTCamera(LCRTCameraParam param) {
        super(param.deviceID, param.token);
    }
}
