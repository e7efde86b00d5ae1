/*
 * Plays an alert sound and drives the vibrator through one shared instance held in a nested holder
 * class. initSound must run first: it stores the application context and vibrator, prepares a
 * player on a bundled raw resource and sets hasInit, which every play and stop method checks
 * before acting. playSoundForever starts a looping ring guarded by isPlay, falling back to a
 * repeating vibration when no player can be created, and stopSound undoes it only while that flag
 * is set. playMsgSound plays a given resource once or looped, reusing the held player when the
 * resource matches. Both play methods release the shared player before replacing it.
 */
package com.mm.android.commonlib.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.mm.android.commonlib.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotifyTool {
    public static class Instance {
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static NotifyTool notifyTool = new NotifyTool();
    }

    // 铃声播放
    private MediaPlayer mMsgPlayer;
    private Uri mMsgUri;
    private Vibrator vibrator;

    private Context mContext;
    private boolean hasInit;
    /**
     * Set only by playSoundForever, so a sound started by playMsgSound alone leaves it false.
     */
    private AtomicBoolean isPlay = new AtomicBoolean(false);

    private NotifyTool() {

    }

    public void initSound(Context context) {
        // hasInit is set true at the end even when prepare fails, leaving mMsgPlayer null for the
        // play methods to replace.
        hasInit = false;
        mContext = context.getApplicationContext();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // playMsgSound compares its own URI's path with this one to decide whether to reuse the
        // held player.
        mMsgUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.special_event);
        try {
            mMsgPlayer = new MediaPlayer();
            mMsgPlayer.setDataSource(context, mMsgUri);
            mMsgPlayer.setVolume(1.0f, 1.0f);
            mMsgPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mMsgPlayer.prepare();
        } catch (Exception e) {
            mMsgPlayer = null;
            e.printStackTrace();
        }
        hasInit = true;


    }


    /**
     * 开始播放铃声并一直循环
     */
    public void playSoundForever() {
        if (!hasInit) {
            return;
        }
        // Keeps repeated calls from restarting the ring while it is already playing.
        if (isPlay.get()) {
            return;
        }
        isPlay.set(true);
        boolean canVibrator = true;

        if (null != mMsgPlayer) {
            mMsgPlayer.release();
        }
        // The prepared player is discarded for a fresh one. create returns null on failure, which
        // leaves canVibrator true. mMsgUri names what the player now holds.
        mMsgPlayer = MediaPlayer.create(mContext, R.raw.special_event);
        mMsgUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.special_event);
        if (null != mMsgPlayer) {
            canVibrator = false;
            mMsgPlayer.setVolume(1.0f, 1.0f);
            try {
                mMsgPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Looping is set after start, so it still applies when start throws
            // IllegalStateException.
            mMsgPlayer.setLooping(true);
        }

        if(null == vibrator){
            return;
        }
        // 无法播放铃声时改为循环振动
        if(canVibrator){
            // Repeat index 0 loops the pattern until cancel: off 100 ms, on 10 ms, off 100 ms, on
            // 1000 ms.
            vibrator.vibrate(new long[]{100,10,100,1000},0);
        }else{
            // A single 4000 ms pulse accompanies the ring instead of a loop.
            vibrator.vibrate(4000);
        }
    }

    /**
     * 播放消息提达铃声
     */
    public void playMsgSound(int resId) {
        playMsgSound(resId,false);
    }

    /**
     * 播放消息提达铃声
     * @param resId 铃声资源id
     * @param  looping 是否循环播放
     */
    public void playMsgSound(int resId, boolean looping) {
        if (!hasInit) {
            return;
        }
        try {
            Uri msgUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId);
            // Same resource with a player held: restart it from the beginning. The looping argument
            // is not applied on this path.
            if(mMsgPlayer != null && mMsgUri.getPath().equals(msgUri.getPath())){
                if(mMsgPlayer != null){
                    // A playing player is paused and rewound so start replays from the beginning;
                    // one not playing is started without a seek.
                    if(mMsgPlayer.isPlaying()){
                        mMsgPlayer.pause();
                        mMsgPlayer.seekTo(0);
                    }
                    mMsgPlayer.start();
                }
                return;
            }

            if (null != mMsgPlayer) {
                mMsgPlayer.release();
            }
            mMsgUri = msgUri;
            mMsgPlayer = new MediaPlayer();
            mMsgPlayer.setDataSource(mContext, mMsgUri);
            mMsgPlayer.setVolume(1.0f, 1.0f);
            mMsgPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // Looping is applied before prepare and start, only on this new-player path.
            mMsgPlayer.setLooping(looping);
            mMsgPlayer.prepare();
            mMsgPlayer.start();
        } catch (Exception e) {
            // Any failing step leaves no player, but the vibration below still runs.
            mMsgPlayer = null;
            e.printStackTrace();
        }

        if (null == vibrator) {
            return;
        }
        // Reached only on the new-player or failure path; the reuse path returns earlier without
        // vibrating.
        vibrator.vibrate(500);
    }

    /**
     * 停止音频，并清理资源
     */
    public void stopSound() {
        if (!hasInit) {
            return;
        }
        // Returns unless playSoundForever set isPlay, so sounds from playMsgSound alone are not
        // stopped here.
        if (!isPlay.get()) {
            return;
        }
        try {
            if (null != mMsgPlayer) {
                mMsgPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the player even when stop throws, and nulling it makes
            // the next play build a fresh one.
            if (null != mMsgPlayer) {
                mMsgPlayer.release();
                mMsgPlayer = null;
            }
        }

        // Cancels any vibration, including the looping pattern from playSoundForever.
        setVibrateCancel();
        isPlay.set(false);
    }
    public void unInit(){
        // With both flags cleared, every play and stop method returns early until initSound runs
        // again.
        hasInit = false;
        isPlay.set(false);
        if (null != mMsgPlayer) {
            mMsgPlayer.release();
        }
    }

    public static NotifyTool getInstance() {
        return Instance.notifyTool;
    }

    public void setNewVibrate() {
        long[] pattern = new long[]{100, 100, 100, 1400};
        // Repeat -1 plays once: off 100 ms, on 100 ms, off 100 ms, on 1400 ms.
        vibrator.vibrate(pattern, -1);
    }

    public void setVibrateCancel() {
        if (null != vibrator) {
            vibrator.cancel();
        }
    }

    public Vibrator getVibrator() {
        return vibrator;
    }

}
