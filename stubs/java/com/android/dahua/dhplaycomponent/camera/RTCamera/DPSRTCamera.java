package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Stand-in for the player component's camera reached through the platform login handle.
 */
public class DPSRTCamera extends Camera {
    public DPSRTCamera(DPSRTCameraParam param) {
        super(param.cameraID, param.dpHandle);
    }
}
