/*
 * Static native bindings for a video player. createObject returns a long handle that every other
 * method takes as its last argument, and destroyObject is given it at the end; PlayWindow treats 0
 * as no object. Playback controls come in pairs: one version returns an int and an Async version
 * returns nothing.
 */
package com.lorreno.opensdk.common.play;

public class PlayManager {

    public static native long createObject();

    public static native void destroyObject(long handle);

    /**
     * Sets the URL on an existing object; PlayWindow calls it just before play or playAsync.
     */
    public static native void createPlayer(String url, long handle);

    public static native int play(long handle);

    public static native void playAsync(long handle);

    public static native int stop(long handle);

    public static native void stopAsync(long handle);

    public static native int pause(long handle);

    public static native void pauseAsync(long handle);

    public static native int resume(long handle);

    public static native void resumeAsync(long handle);

    public static native int seek(long time, long handle);

    public static native void seekAsync(long time, long handle);

    public static native int playAudio(long handle);

    public static native int stopAudio(long handle);

    public static native void setPlaySpeed(float speed, long handle);

    public static native float getPlaySpeed(long handle);

    public static native int getPlayerStatus(long handle);

    public static native void setStreamType(int streamType, long handle);

    public static native void setNetWaitTime(int time, long handle);

    public static native int getStreamType(long handle);

    public static native int snapPic(String pathFile, long handle);

    public static native int startRecord(String pathFile, int type, long fileSize, long handle);

    public static native int stopRecord(long handle);

    /**
     * translate and scale set values directly, outside the gesture sequences below, and the
     * getters read the current values back.
     */
    public static native void translate(float centerX, float centerY, long handle);

    public static native float getTranslateX(long handle);

    public static native float getTranslateY(long handle);

    public static native void scale(int scale, long handle);

    public static native float getScale(long handle);

    public static native void setIdentity(long handle);

    public static native long getCurTime(long handle);

    public static native boolean isStreamPlayed(long handle);

    public static native boolean isRecording(long handle);

    public static native int playNextFrame(long handle);

    public static native int playContinuousFrame(long handle);

    /**
     * The surface is typed Object; PlayWindow passes the holder's android.view.Surface here, or
     * null from surfaceDestroyed.
     */
    public static native void setSurfaceView(Object surface, long handle);

    public static native void setView(Object view, long handle);

    /**
     * Electronic zoom runs as doEZoomBegin, then doEZooming updates with a scale, then doEZoomEnd.
     * Panning mirrors this with doTranslateBegin, doTranslating deltas and doTranslateEnd, where
     * begin and end return booleans.
     */
    public static native void doEZoomBegin(long handle);

    public static native void doEZooming(float scale, long handle);

    public static native void doEZoomEnd(long handle);

    public static native boolean doTranslateBegin(long handle);

    public static native void doTranslating(float deltaX, float deltaY, long handle);

    public static native boolean doTranslateEnd(long handle);

    /**
     * Typed Object; PlayWindow passes an IPlayListener here.
     */
    public static native void setPlayerListener(Object listener, long handle);

    public static native void setStreamCallback(int type, long handle);

    public static native void setCleanScreenColor(int a, int r, int g, int b, long handle);
}
