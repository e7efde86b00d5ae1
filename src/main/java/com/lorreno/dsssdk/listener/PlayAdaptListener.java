/*
 * Turns the player core's callbacks, which carry a string context, into DssSDK_PlayerListener
 * calls that carry a window index instead. Each callback parses the context as a long and compares
 * it with the owning DssSDK_PlayWindow's mUUID. playInsideByParam sets mUUID to a fresh value and
 * writes it into the play param's context before each playAsync, and stopPlay resets it to 0.
 * Events from an earlier play, or arriving after the window has been garbage collected, are
 * dropped, so the app hears only about the current play.
 */
package com.lorreno.dsssdk.listener;

import android.util.Log;

import com.lorreno.common.play.IPlayListener;
import com.lorreno.dsssdk.DssSDK_PlayWindow;
import com.lorreno.dsssdk.DssSDK_PlayerListener;

import java.lang.ref.WeakReference;

public class PlayAdaptListener extends IPlayListener {
    /**
     * Index reported to the app; it stays at the int default 0 until DssSDK_PlayWindow.setIndex
     * calls setIndex.
     */
    private int mIndex;
    private DssSDK_PlayerListener mListener;
    /**
     * Held weakly so this listener, registered with the player core, does not by itself keep the
     * window view alive.
     */
    private WeakReference<DssSDK_PlayWindow> mWeakPlayWindow;
    private static final String tag = "DssSDK";
    
    public PlayAdaptListener(DssSDK_PlayerListener listener, DssSDK_PlayWindow playWindow) {
        this.mListener = listener;
        mWeakPlayWindow = new WeakReference<DssSDK_PlayWindow>(playWindow);
    }
    
    public void setIndex(int index) {
        this.mIndex = index;
    }
    
    public int getIndex() {
        return mIndex;
    }
    
    public DssSDK_PlayerListener getListener() {
        return mListener;
    }
    
    @Override
    public void onPlayerResult(String context, String id, int result) {
        // The IPlayListener base handles the result first, and the log line below runs, even when
        // the event is then dropped as stale.
        super.onPlayerResult(context, id, result);
        Log.d(tag, "onPlayerResult context " + context + " index " + mIndex + " code " + id
                + " resultSource " + result);
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        // The context is the decimal uuid string set in DssSDK_PlayWindow.playInsideByParam; a
        // non-numeric context makes Long.parseLong throw NumberFormatException. Example: context
        // "42" arriving after a replay set mUUID to 43 is discarded.
        long uuid = Long.parseLong(context);
        // After stopPlay sets mUUID to 0, results tagged with the old uuid no longer match and are
        // not forwarded.
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onPlayerResult(mIndex, id, result);
    }
    
    @Override
    public void onResolutionChanged(String context, int width, int height) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onResolutionChanged(mIndex, width, height);
    }
    
    @Override
    public void onPlayBegan(String context) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        // Same uuid check as onPlayerResult, so only the begin event of the play currently shown
        // reaches the app.
        mListener.onPlayBegan(mIndex);
    }
    
    @Override
    public void onRecordStop(String context, int result) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onRecordStop(mIndex, result);
    }
    
    @Override
    public void onReceiveData(String context, int dataSize) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onReceiveData(mIndex, dataSize);
    }
    
    @Override
    public void onPlayFinished(String context) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        // A finish from a play replaced by a newer playWithJsonString call is not forwarded,
        // because its uuid differs from mUUID.
        mListener.onPlayFinished(mIndex);
        
    }
    
    @Override
    public void onFileTime(String context, long startTime, long endTime) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onFileTime(mIndex, startTime, endTime);
    }
    
    @Override
    public void onPlayerTime(String context, long playerTime) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onPlayerTime(mIndex, playerTime);
    }
    
    @Override
    public void onNetworkDisconnected(String context) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onNetworkDisconnected(mIndex);
    }
    
    @Override
    public void onBadFile(String context) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        mListener.onBadFile(mIndex);
    }
    
    @Override
    public void onIVSInfo(String context, String param0, long param1, long param2, long param3) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        // The IVS values pass through unchanged; only the context is swapped for mIndex.
        mListener.onIVSInfo(mIndex, param0, param1, param2, param3);
    }
    
    @Override
    public void onPlayerTimeAndStamp(String context, long operationTime, long errorStamp) {
        DssSDK_PlayWindow playWindow = mWeakPlayWindow.get();
        long uuid = Long.parseLong(context);
        if (playWindow == null || playWindow.mUUID != uuid) {
            return;
        }
        // Each override repeats the same weak lookup, parse and compare before forwarding with
        // mIndex.
        mListener.onPlayerTimeAndStamp(mIndex, operationTime, errorStamp);
    }
}
