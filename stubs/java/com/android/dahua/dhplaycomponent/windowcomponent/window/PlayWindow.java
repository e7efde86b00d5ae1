package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.common.PlayStatusType;

/**
 * Stand-in for the player component's play window (a renderer; not to be had here): a View that keeps, per
 * window index, the camera set on it and its play state.
 */
public class PlayWindow extends FrameLayout {
    private final SparseArray<Camera> cameras = new SparseArray<>();
    private final SparseArray<PlayStatusType> states = new SparseArray<>();
    private int toolbarHeight;

    public PlayWindow(Context context) {
        super(context);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolbarHeight(int height) {
        toolbarHeight = height;
    }

    /** Sizes the window area: the given height less the toolbar. */
    public void forceLayout(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height - toolbarHeight);
    }

    public Camera getCamera(int index) {
        return cameras.get(index);
    }

    public void setCamera(int index, Camera camera) {
        cameras.put(index, camera);
    }

    public PlayStatusType getPlayStatus(int index) {
        return states.get(index);
    }

    public void setPlayStatus(int index, PlayStatusType status) {
        states.put(index, status);
    }

    /** Window indexes that hold a camera. */
    public int[] getCameraIndexes() {
        int[] indexes = new int[cameras.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = cameras.keyAt(i);
        }
        return indexes;
    }
}
