package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

/**
 * Stand-in for the player component's camera reached through the platform's API gateway.
 */
public class ExpressRTCamera extends Camera {
    public ExpressRTCamera(ExpressRTCameraParam param) {
        super(param.cameraID, param.dpRestToken);
    }
}
