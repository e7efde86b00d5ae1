package com.android.dahua.dhplaycomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the player component's manager (a renderer; not to be had here). It keeps the camera of each
 * window in the PlayWindow, moves each window through playing, paused and stopped, reports every change to the
 * listener, and writes a snapshot of a playing window as a PNG where it is asked to. A camera without its name or
 * credential fails to play. Codes given with a state: 1 the stream could not be opened, 4 the stream is ready.
 */
public class PlayManager {
    private static final String TAG = "PlayManager";
    private PlayWindow window;
    private IMediaPlayListener listener;
    private boolean logEnable;

    public void init(Context context, PlayWindow playWindow) {
        window = playWindow;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        this.listener = listener;
    }

    public void addCamera(int index, Camera camera) {
        window.setCamera(index, camera);
    }

    public void play(int index) {
        Camera camera = window.getCamera(index);
        report(index, camera != null && camera.canOpen() ? PlayStatusType.ePlaying : PlayStatusType.ePlayFailed);
    }

    public void resume(int index) {
        if (window.getCamera(index) != null && window.getPlayStatus(index) != PlayStatusType.ePlaying) {
            play(index);
        }
    }

    public void pause(int index) {
        if (window.getPlayStatus(index) == PlayStatusType.ePlaying) {
            report(index, PlayStatusType.ePaused);
        }
    }

    public void stop(int index) {
        if (window.getCamera(index) != null) {
            report(index, PlayStatusType.eStopped);
        }
    }

    public void stopAll(boolean clean) {
        for (int index : window.getCameraIndexes()) {
            stop(index);
        }
    }

    /** Writes the window's picture to path; only a playing window has one. */
    public boolean snapShot(int index, String path, boolean encrypt) {
        if (window.getPlayStatus(index) != PlayStatusType.ePlaying) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "snapshot " + path, e);
            return false;
        }
    }

    public void uninit() {
        stopAll(true);
    }

    private void report(int index, PlayStatusType status) {
        window.setPlayStatus(index, status);
        if (logEnable) {
            Log.d(TAG, "window " + index + ": " + status);
        }
        if (listener != null) {
            listener.onPlayeStatusCallback(index, status, status == PlayStatusType.ePlayFailed ? 1 : 4);
        }
    }
}
