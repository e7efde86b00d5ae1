package com.lorreno.dsssdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.dsssdk.listener.PlayAdaptListener;
import com.lorreno.dsssdk.utils.Utils;

/**
 * A play window that tags each play with a fresh uuid so callbacks from earlier plays can be told
 * apart and dropped.
 */
public class DssSDK_PlayWindow extends PlayWindow {
    /**
     * Static, so one flag is shared by every play window.
     */
    private static boolean saveStreamFlag = false;
    /***
     * the play uuid. Callbacks whose context equals this uuid belong to the current play
     */
    public long mUUID;
    public PlayAdaptListener mPlayListener;
    
    public DssSDK_PlayWindow(Context context) {
        super(context);
    }
    
    public DssSDK_PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DssSDK_PlayWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public static void setSaveStreamFlag(boolean flag) {
        saveStreamFlag = flag;
    }
    
    public static boolean getSaveStreamFlag() {
        return saveStreamFlag;
    }
    
    /**
     * set index to this Play Window
     * 
     * @param index
     */
    public void setIndex(int index) {
        // With no window listener set, the index has nowhere to be kept and is dropped.
        if (!Utils.checkNULL(mPlayListener)) {
            mPlayListener.setIndex(index);
        }
    }
    
    /**
     * get this Play Window's index
     * 
     * @return -99 : no window listener set
     */
    public int getIndex() {
        if (Utils.checkNULL(mPlayListener)) {
            return -99;
        }
        return mPlayListener.getIndex();
    }
    
    public void setWindowListener(DssSDK_PlayerListener listener) {
        // Each call makes a new adapter that holds this window weakly and reads its mUUID to
        // filter callbacks.
        this.mPlayListener = new PlayAdaptListener(listener, this);
        setPlayerListener(mPlayListener);
    }
    
    public DssSDK_PlayerListener getWindowListener() {
        // Call setWindowListener first; mPlayListener is null until then.
        return mPlayListener.getListener();
    }
    
    public int playWithJsonString(String jsonString) {
        return playInsideByParam(new PlayerParam(jsonString));
    }
    
    /**
     * tags the param with a new play uuid and starts asynchronous play
     * 
     * @param param
     *            {@link PlayerParam}
     * @return result of playAsync
     */
    private int playInsideByParam(PlayerParam param) {
        // when play a view ,new a uuid as current play UUID
        mUUID = Utils.generateUUID();
        // The uuid travels as the play context and comes back in every callback to be compared
        // with mUUID.
        param.setContext(String.valueOf(mUUID));
        Log.d("DssSDK",param.toJsonString());
        return playAsync(param.toJsonString());
    }
    
    /**
     * stop play
     */
    public int stopPlay() {
        // Clearing the uuid before stopping makes callbacks still arriving for the old play fail
        // the uuid check.
        mUUID = 0;
        return super.stop();
    }

}
