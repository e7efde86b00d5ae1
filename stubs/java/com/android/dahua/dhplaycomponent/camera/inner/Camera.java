package com.android.dahua.dhplaycomponent.camera.inner;

/**
 * Stand-in for the player component's camera: what identifies the stream and the credential that opens it.
 */
public abstract class Camera {
    private final String cameraID;
    private final String credential;

    protected Camera(String cameraID, String credential) {
        this.cameraID = cameraID;
        this.credential = credential;
    }

    public String getCameraID() {
        return cameraID;
    }

    /** A stream can be opened when the camera is named and the credential is given. */
    public boolean canOpen() {
        return cameraID != null && !cameraID.isEmpty() && credential != null && !credential.isEmpty();
    }
}
