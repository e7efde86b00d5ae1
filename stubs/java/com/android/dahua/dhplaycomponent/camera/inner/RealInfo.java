package com.android.dahua.dhplaycomponent.camera.inner;

/**
 * Stand-in for the player component's live-stream details of a platform camera.
 */
public class RealInfo {
    private int mediaType, streamType, startChannelIndex;
    private String trackID, separateNum;
    private boolean checkPermission;

    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public void setTrackID(String trackID) { this.trackID = trackID; }
    public void setCheckPermission(boolean checkPermission) { this.checkPermission = checkPermission; }
    public void setStartChannelIndex(int startChannelIndex) { this.startChannelIndex = startChannelIndex; }
    public void setSeparateNum(String separateNum) { this.separateNum = separateNum; }
}
