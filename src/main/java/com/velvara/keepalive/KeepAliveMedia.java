/*
 * Lazily created singleton that owns one MediaPlayer for a bundled raw sound and plays it looped
 * at zero volume. initMedia must run first, because play and stop return at once while hasInit is
 * false. uninitMedia releases the player and clears that flag. Every instance method is
 * synchronized, so calls from different threads run one at a time.
 */
package com.velvara.keepalive;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 描述：同步播放无声音乐
 */
class KeepAliveMedia {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile KeepAliveMedia mKeepAliveMedia;
    private Context mContext;
    private MediaPlayer mKeepAlivePlayer;
    /**
     * True only after a player was created successfully; play and stop check it.
     */
    private boolean hasInit;
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves the error unhandled, so MediaPlayer goes on to call its
            // completion listener if one is set.
            return false;
        }
    };

    public static KeepAliveMedia getInstance() {
        if(mKeepAliveMedia == null) {
            synchronized (KeepAliveMedia.class) {
                if(mKeepAliveMedia == null) {
                    mKeepAliveMedia = new KeepAliveMedia();
                }
            }
        }
        return mKeepAliveMedia;
    }

    private KeepAliveMedia() {

    }

    public synchronized void initMedia(Context context) {
        mContext = context;
        // Reset before create, so that a failed create leaves play and stop as no-ops.
        hasInit = false;
        // MediaPlayer.create returns null when the resource cannot be prepared, which the next
        // check handles.
        mKeepAlivePlayer = MediaPlayer.create(mContext, R.raw.msg);
        if(mKeepAlivePlayer == null) {
            return;
        }
        mKeepAlivePlayer.setOnErrorListener(mOnErrorListener);
        hasInit = true;
    }

    public synchronized void playKeepAliveSound() {
        if(!hasInit) {
            return;
        }
        // Skipped while already playing, so repeated onStartCommand calls do not restart the
        // sound.
        if(mKeepAlivePlayer != null && !mKeepAlivePlayer.isPlaying()) {
            mKeepAlivePlayer.setVolume(0f, 0f);
            try {
                mKeepAlivePlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Looping makes playback repeat instead of completing.
            mKeepAlivePlayer.setLooping(true);//无限音乐
        }
    }

    public synchronized void stopKeepAliveSound() {
        if(!hasInit) {
            return;
        }
        try {
            if(mKeepAlivePlayer != null && mKeepAlivePlayer.isPlaying()) {
                // Pausing and then seeking to 0 rewinds the sound, so the next play starts from
                // the beginning.
                mKeepAlivePlayer.pause();
                mKeepAlivePlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //回收MediaPlayer资源
            mKeepAlivePlayer.release();
            if (mContext != null) {
                mKeepAlivePlayer = MediaPlayer.create(mContext, R.raw.ring);
            }
        }
    }

    /**
     * Releases the player but keeps the reference. hasInit set to false blocks play and stop until
     * initMedia runs again.
     */
    public synchronized void uninitMedia() {
        mContext = null;
        hasInit = false;
        if(mKeepAlivePlayer != null) {
            mKeepAlivePlayer.release();
        }
    }
}
