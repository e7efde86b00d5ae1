/*
 * Static native download bindings keyed by an int taskId. startDownload also takes a token, a
 * device id and an encryption mode, while startDownloadLocal takes a speed instead. The listener
 * is passed as a plain Object.
 */
package com.lorreno.opensdk.common.download;

public class DownloadManager {

    public static native boolean startDownload(int taskId, String url, String file, String token, int encryptMode, boolean removeEnc, String key, int downloadMode, int offset, String deviceId, String extra);

    public static native boolean startDownloadLocal(int taskId, String url, String file, boolean removeEnc, String key, int downloadMode, int offset, float speed);

    public static native boolean stopDownload(int taskId);

    public static native boolean setListener(Object downloadListener);

    public static native void destroyListener();
}
