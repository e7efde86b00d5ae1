/*
 * Creates MediaPlayLayout views for the React Native component RCTMediaPlayer and turns its props
 * into play calls. wndCount is passed to the view, and each cameras entry starts playback in the
 * window with the same index. The newest view is kept in a static field, which the native module
 * and the methods here use. Dropping a view releases its player.
 */
package com.android.dahua.mediaplayermodule;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class MediaPlayViewManager extends SimpleViewManager<MediaPlayLayout> {
    /**
     * Holds only the most recently created view, so with several players mounted, calls reach
     * the newest one.
     */
    public static MediaPlayLayout MediaPlayView;

    @Override
    protected MediaPlayLayout createViewInstance(ThemedReactContext reactContext) {
        MediaPlayView = new MediaPlayLayout(reactContext);
        return MediaPlayView;
    }

    /**
     * Defers to the base class; this manager adds no custom events or commands.
     */
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return super.getExportedCustomDirectEventTypeConstants();
    }

    @Override
    public void onDropViewInstance(MediaPlayLayout view) {
        // Base cleanup runs first, then the view's player is released.
        super.onDropViewInstance(view);
        if (view != null) {
            view.onDestroyView();
        }
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        return super.getCommandsMap();
    }

    @Override
    public void receiveCommand(MediaPlayLayout view, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(view, commandId, args);
    }

    @ReactProp(name = "wndCount")
    public void setWndCount(MediaPlayLayout view, int wndCount) {
        view.initPlayWindowView(wndCount);
    }

    @ReactProp(name = "cameras")
    public void setMediaCameras(MediaPlayLayout view, ReadableArray cams) {
        // A null or empty array starts nothing and leaves any current playback as it was.
        if (cams == null || cams.size() == 0) {
            return;
        }
        for (int index = 0; index < cams.size(); index++) {
            ReadableMap config = cams.getMap(index);
            // Null entries are skipped but still use up their index, so entry 2 plays in window 2
            // even when entry 1 is null.
            if (config != null) {
                // b8900 播放方式
                if (config.hasKey("ip")) {
                    view.playOnlineB8900(index, config);
                } else {
                    // Entries without an ip key are read as a login handle; dpHandle arrives as an
                    // int and widens to long in the call.
                    int dpHandle = config.getInt("dpHandle");
                    int mediaType = config.getInt("mediaType");
                    int streamType = config.getInt("streamType");
                    String channelCode = config.getString("cameraID");
                    // Both paths target the entry's own window: entry i plays in window i.
                    view.playOnlineByChannelInfo(index, dpHandle, mediaType, streamType, channelCode);
                }

            }
        }
    }


    /**
     * 重新播放
     */
    @ReactMethod
    public void replay() {
        // Needs a view to have been created, since it uses the same static field as the native
        // module.
        MediaPlayView.replay();
    }

    /**
     * 停止播放
     *
     * @param index 窗口 index
     */
    @ReactMethod
    public void stop(int index) {
        MediaPlayView.stop(index);
    }

    /**
     * 停止所有播放
     */
    @ReactMethod
    public void stopAll() {
        MediaPlayView.stopAll();
    }

    /**
     * Returns the static view, which is the most recently created one, or null if none has been
     * created.
     */
    public MediaPlayLayout getMediaPlayView() {
        return MediaPlayView;
    }


    @Override
    public String getName() {
        return "RCTMediaPlayer";
    }
}
