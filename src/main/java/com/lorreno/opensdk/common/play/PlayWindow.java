/*
 * Ties a SurfaceView to one native player object. The constructor registers itself as the holder's
 * callback, requests RGBA_8888 pixels and creates the player, and each later surface event hands
 * the current Surface, or null, to native code. Each method that uses the player first checks
 * playerHandle; when it is 0, after release or because creation returned 0, the method returns -1,
 * false or nothing without calling PlayManager. play and playAsync create the native player for a
 * URL before starting it, and both stop variants end an active recording first. Background and
 * visibility methods touch only the view.
 */
package com.lorreno.opensdk.common.play;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velvara.logmodule.LogHelperEx;

public class PlayWindow implements SurfaceHolder.Callback {
    /**
     * Native player object from PlayManager.createObject, where 0 means none; release sets it back
     * to 0, turning every guarded method into a fallback return.
     */
    private long playerHandle;
    /**
     * Supplies the holder and Surface; it is assigned only in the constructor.
     */
    private SurfaceView surfaceView;
    private final String logTag = "VideoComponent";

    public PlayWindow(SurfaceView surfaceview) {
        this.surfaceView = surfaceview;
        // From here on, surfaceCreated, surfaceChanged and surfaceDestroyed keep the player's
        // surface in step with the view.
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        // If this returns 0, every guarded method takes its fallback path from the start.
        playerHandle = PlayManager.createObject();
    }

    public long getPlayerHandle() {
        return playerHandle;
    }

    /**
     * Layout size in pixels, which is 0 until the view has been laid out.
     */
    public int getViewWidth() {
        return surfaceView.getWidth();
    }

    public int getViewHeight() {
        return surfaceView.getHeight();
    }

    // 设置触摸监听
    public void setOnTouchListener(View.OnTouchListener listener) {
        surfaceView.setOnTouchListener(listener);
    }

    /**
     * The listener is set on the native object; the call does nothing after release.
     */
    public void setPlayListener(IPlayListener listener) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setPlayerListener(listener, playerHandle);
    }

    // 解初始化 & 释放内部资源
    public void release() {
        LogHelperEx.d(logTag, "uninit and free playerComponent");
        if (playerHandle == 0) {
            return;
        }
        // The player is stopped before its object is destroyed. playerHandle is then 0, so later
        // calls are skipped.
        PlayManager.stop(playerHandle);
        PlayManager.destroyObject(playerHandle);
        playerHandle = 0;
    }

    public void setNetWaitTime(int time) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setNetWaitTime(time, playerHandle);
    }

    public void setStreamCallback(int type) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setStreamCallback(type, playerHandle);
    }

    //开始播放
    public int play(String url) {
        LogHelperEx.d(logTag, "start to play");
        if (playerHandle == 0) {
            return -1;
        }

        // A native player is created for the URL on every call, then started synchronously. The
        // int from PlayManager.play is returned unchanged, and -1 is also the result when there is
        // no handle.
        PlayManager.createPlayer(url, playerHandle);
        return PlayManager.play(playerHandle);

    }

    //异步调用
    public void playAsync(String url) {
        LogHelperEx.d(logTag, "start to playAsync");
        if (playerHandle == 0) {
            return;
        }
        // Same setup as play, but the start is not awaited and no status is returned.
        PlayManager.createPlayer(url, playerHandle);
        PlayManager.playAsync(playerHandle);
    }

    //停止播放
    public int stop() {
        LogHelperEx.d(logTag, " stop to play");
        if (playerHandle == 0) {
            return -1;
        }

        // An active recording is stopped before playback. Its return value is dropped, and only
        // the stop status is returned.
        if (PlayManager.isRecording(playerHandle)) {
            stopRecord();
        }

        return PlayManager.stop(playerHandle);
    }

    //异步调用
    public void stopAsync() {
        LogHelperEx.d(logTag, "stop to play async");
        if (playerHandle == 0) {
            return;
        }

        // As in stop, the recording is ended synchronously before stopAsync is called.
        if (PlayManager.isRecording(playerHandle)) {
            stopRecord();
        }

        PlayManager.stopAsync(playerHandle);
    }

    // 暂停
    public int pause() {
        LogHelperEx.d(logTag, "pause play");
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.pause(playerHandle);
    }

    //异步调用
    public void pauseAsync() {
        LogHelperEx.d(logTag, "pause play async");
        if (playerHandle == 0) {
            return;
        }

        PlayManager.pauseAsync(playerHandle);
    }

    //恢复播放
    public int resume() {
        LogHelperEx.d(logTag, "resume play");
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.resume(playerHandle);
    }

    //异步调用
    public void resumeAsync() {
        LogHelperEx.d(logTag, "resume play async");
        if (playerHandle == 0) {
            return;
        }

        PlayManager.resumeAsync(playerHandle);
    }

    //跳转播放进度
    public int seek(long time) {
        LogHelperEx.d(logTag, "seek time" + time);
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.seek(time, playerHandle);
    }

    //异步调用
    public void seekAsync(long time) {
        LogHelperEx.d(logTag, "seek time async" + time);
        if (playerHandle == 0) {
            return;
        }
        PlayManager.seekAsync(time, playerHandle);
    }

    //播放声音
    public int playAudio() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.playAudio(playerHandle);
    }

    //停止播放声音
    public int stopAudio() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.stopAudio(playerHandle);
    }

    //设置播放速度
    public void setPlaySpeed(float speed) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setPlaySpeed(speed, playerHandle);

    }

    //获取播放速度
    public float getPlaySpeed() {
        // A float -1 is the result when there is no handle.
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.getPlaySpeed(playerHandle);

    }

    //获取播放器状态
    public int getPlayerStatus() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.getPlayerStatus(playerHandle);

    }

    //截图保存本地
    public int snapPic(String pathFile) {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.snapPic(pathFile, playerHandle);

    }

    /**
     * 开始录像
     *
     * @param pathFile 录像保存本地路径
     * @param type     文件类型
     * @param fileSize 文件大小
     * @return 播放器返回值，句柄无效时为-1
     */
    public int startRecord(String pathFile, int type, long fileSize) {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.startRecord(pathFile, type, fileSize, playerHandle);
    }

    // 结束录像
    public int stopRecord() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.stopRecord(playerHandle);
    }

    public void translate(float dx, float dy) {
        if (playerHandle == 0) {
            return;
        }

        // dx and dy are passed as PlayManager.translate's centerX and centerY arguments.
        PlayManager.translate(dx, dy, playerHandle);
    }

    public float getTranslateX() {
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.getTranslateX(playerHandle);
    }

    public float getTranslateY() {
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.getTranslateY(playerHandle);
    }

    public void scale(int scale) {
        if (playerHandle == 0) {
            return;
        }

        PlayManager.scale(scale, playerHandle);
    }


    public float getScale() {
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.getScale(playerHandle);
    }

    public void setIdentity() {
        if (playerHandle == 0) {
            return;
        }

        PlayManager.setIdentity(playerHandle);
    }

    public long getCurTime() {
        if (playerHandle == 0) {
            return -1;
        }

        return PlayManager.getCurTime(playerHandle);
    }

    public boolean isStreamPlayed() {
        if (playerHandle == 0) {
            return false;
        }
        return PlayManager.isStreamPlayed(playerHandle);
    }

    public boolean isRecording() {
        if (playerHandle == 0) {
            return false;
        }
        return PlayManager.isRecording(playerHandle);
    }

    public int playNextFrame() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.playNextFrame(playerHandle);
    }

    public int playContinuousFrame() {
        if (playerHandle == 0) {
            return -1;
        }
        return PlayManager.playContinuousFrame(playerHandle);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();

        if (playerHandle == 0) {
            return;
        }

        // Gives the player the newly created Surface.
        PlayManager.setSurfaceView(surface, playerHandle);

    }

    /**
     * format, width and height are not forwarded; only the Surface is passed again, so the player
     * holds the latest one after any change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Surface surface = holder.getSurface();

        if (playerHandle == 0) {
            return;
        }

        PlayManager.setSurfaceView(surface, playerHandle);
    }

    /**
     * The player lets go of the Surface as it goes away; surfaceCreated hands it the new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setSurfaceView(null, playerHandle);
    }

    public void onAttach() {
    }

    public void onDetach() {

    }

    /**
     * Color.argb packs the four 0–255 channels into one int; for example, (255, 0, 0, 0) gives
     * opaque black 0xFF000000.
     */
    public void setBackgroundArgb(int a, int r, int g, int b) {
        if (surfaceView != null) {
            surfaceView.setBackgroundColor(Color.argb(a, r, g, b));
        }
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
     * IllegalArgumentException otherwise; for example, "#80000000" gives half-transparent black.
     */
    public void setBackgroundColorHex(String colorHex) {
        if (surfaceView != null) {
            surfaceView.setBackgroundColor(Color.parseColor(colorHex));
        }
    }


    /**
     * Zoom is a gesture sequence: beginEZoom, any number of zoom(scale) updates, then endEZoom,
     * each mapped to the matching PlayManager doEZoom call.
     */
    public void beginEZoom() {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.doEZoomBegin(playerHandle);
    }

    public void zoom(float scale) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.doEZooming(scale, playerHandle);
    }

    public void endEZoom() {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.doEZoomEnd(playerHandle);
    }

    /**
     * Dragging follows the same begin, drag(deltaX, deltaY), end pattern. beginTranslate and
     * endTranslate return the native result, or false without a handle.
     */
    public boolean beginTranslate() {
        if (playerHandle == 0) {
            return false;
        }
        return PlayManager.doTranslateBegin(playerHandle);
    }

    public void drag(float deltaX, float deltaY) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.doTranslating(deltaX, deltaY, playerHandle);
    }

    public boolean endTranslate() {
        if (playerHandle == 0) {
            return false;
        }
        return PlayManager.doTranslateEnd(playerHandle);
    }


    public void show() {
        if (surfaceView == null) {
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);

        // Makes the background drawable fully transparent while the view is visible; hide sets it
        // back to 255.
        if (surfaceView.getBackground() != null) {
            surfaceView.getBackground().setAlpha(0);
        }
    }

    public void hide() {
        if (surfaceView == null) {
            return;
        }
        // The background is made opaque again before the view is set to GONE, which also removes
        // it from layout.
        if (surfaceView.getBackground() != null) {
            surfaceView.getBackground().setAlpha(255);
        }
        surfaceView.setVisibility(View.GONE);
    }

    public void setCleanScreenColor(int a, int r, int g, int b, long handle) {
        if (playerHandle == 0) {
            return;
        }
        PlayManager.setCleanScreenColor(a, r, g, b, handle);
    }
}
