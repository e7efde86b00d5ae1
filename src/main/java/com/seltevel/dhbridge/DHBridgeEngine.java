/*
 * Abstracts the host WebView and Activity that bridge plugins are given.
 */
package com.seltevel.dhbridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 针对DHWebView的一个抽象
 */
public interface DHBridgeEngine {

    WebView getWebView();
    Activity getActivity();
}
