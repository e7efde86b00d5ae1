/*
 * Exposes the playback controls to JavaScript as the native module RCTMediaPlayerManager. Each
 * method forwards its window index to the view most recently created by MediaPlayViewManager,
 * which that class holds in a static field.
 */
package com.android.dahua.mediaplayermodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MediaPlayManager extends ReactContextBaseJavaModule {
    public MediaPlayLayout MediaPlayView;

    public MediaPlayManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    /**
     * 重新播放
     */
    @ReactMethod
    public void replay() {
        // Every call here needs a view to have been created first, because the static field is
        // null until then.
        MediaPlayViewManager.MediaPlayView.replay();
    }

    /**
     * 停止播放
     *
     * @param index 窗口 index
     */
    @ReactMethod
    public void stop(int index) {
        MediaPlayViewManager.MediaPlayView.stop(index);
    }

    /**
     * 截图
     *
     * @param index 窗口 index
     */
    @ReactMethod
    public void snapShot(int index) {
        MediaPlayViewManager.MediaPlayView.snapShot(index);
    }

    /**
     * 暂停播放
     *
     * @param index 窗口 index
     */
    @ReactMethod
    public void pause(int index) {
        MediaPlayViewManager.MediaPlayView.pause(index);
    }

    /**
     * 停止所有播放
     */
    @ReactMethod
    public void stopAll() {
        MediaPlayViewManager.MediaPlayView.stopAll();
    }

    @Override
    public String getName() {
        return "RCTMediaPlayerManager";
    }


}
