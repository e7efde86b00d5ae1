/*
 * Sets the window's status bar colour and, from API 23, turns on or off only the light-status-bar
 * bit of the decor view's flags.
 */
package com.talberel.uicommonlib;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; dark asks for dark status bar icons on a light colour (API 23+).
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color, boolean dark) {
        Window window = activity.getWindow();
        // The window paints the status bar colour only when it draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reading the current flags keeps the other system UI bits; with dark true the bit is
            // ORed in, and with false it is masked out.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
