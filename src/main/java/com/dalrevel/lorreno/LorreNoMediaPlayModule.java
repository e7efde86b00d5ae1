/*
 * Exposes a React Native module named RCTLCMediaPlayerManager whose one method releases the
 * player.
 */
package com.dalrevel.lorreno;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LorreNoMediaPlayModule extends ReactContextBaseJavaModule {

    private static final String REACT_CLASS = "RCTLCMediaPlayerManager";

    public LorreNoMediaPlayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * tag is ignored; the call goes to the static MediaPlayView, the last view created.
     */
    @ReactMethod
    public void onDestroyView(int tag) {
        LorreNoMediaPlayViewManager.MediaPlayView.onDestroyView();
    }


}
