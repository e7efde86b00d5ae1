/*
 * Exposes a lazily created singleton that forwards recording download start and stop requests, and
 * a download listener, to the static DownloadManager, logging each call. Set the listener before
 * starting a download so DownloadManager has it when events arrive.
 */
package com.lorreno.dsssdk;

import android.util.Log;

import com.lorreno.common.download.DownloadManager;

/**
 * <p>
 * Title: 录像下载控制类
 * </p>
 */
public class DssSDK_Download {

    private static final String tag = "DssSDK";
    private static DssSDK_Download dssSDK_download = null;
    /**
     * Defaults to 30000; only the private setTimeOut assigns it.
     */
    private static int mTimeOut = 30000;
    DssSDK_DownloadListener dssSDK_downloadListener;
    
    private DssSDK_Download() {
    }
    
    /**
     * Synchronized so two threads calling this first at once cannot each see null and build
     * separate instances.
     */
    public static synchronized DssSDK_Download getInstance() {
        if (dssSDK_download == null) {
            dssSDK_download = new DssSDK_Download();
        }
        return dssSDK_download;
    }
    
    /**
     * Keeps the listener in the field and also hands it to DownloadManager, which is the side that
     * reports events.
     */
    public void setListener(DssSDK_DownloadListener dssSDK_downloadListener) {
        this.dssSDK_downloadListener = dssSDK_downloadListener;
        DownloadManager.setListener(dssSDK_downloadListener);
    }
    
    /**
     * 
     * @param timeout
     *            timeout of download
     */
    private void setTimeOut(int timeout) {
        Log.d(tag, "DssSDK_Download set download timeout" + timeout);
        mTimeOut = timeout;
    }
    
    /**
     * start Download
     * 
     * @return true--success or false--fail
     */
    public boolean startDownload(int index, String json) {
        // The full json request is written to the debug log along with the index.
        Log.d(tag, "DssSDK_Download, index : " + index + ",json : " + json);
        // Pass the same index to stopDownload to end this download.
        return DownloadManager.startDownload(index, json);
    }

    /**
     * stop Download
     * 
     * @return true--success or false--fail
     */
    public boolean stopDownload(int index) {
        Log.d(tag, "DssSDK_Download stopDownload" + index);
        return DownloadManager.stopDownload(index);
    }
}
