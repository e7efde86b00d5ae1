/*
 * Player callbacks, each tagged with the stream's device id. They cover playback and file times,
 * raw stream bytes with a length, resolution changes, network loss, a result per RTSP URL, start
 * and finish, lost frames, bad files and recording stops.
 */
package com.lorreno.opensdk.common.play;

public interface IPlayListener {
    void onPlayerTime(String deviceId, long time);

    void onStreamCallback(String deviceId, byte[] data, int length);

    void onResolutionChanged(String deviceId, int width, int height);

    void onNetworkDisconnected(String deviceId);

    void onPlayerResult(String deviceId, String rtspUrl, int result);

    void onPlayFinished(String deviceId);

    void onReceiveData(String deviceId, int dataLength);

    void onFrameLost(String deviceId);

    void onFileTime(String deviceId, long startTime, long endTime);

    void onPlayBegan(String deviceId);

    void onBadFile(String deviceId);

    void onRecordStop(String deviceId, int errorCode);
}
