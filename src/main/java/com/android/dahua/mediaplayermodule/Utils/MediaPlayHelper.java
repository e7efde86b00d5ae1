/*
 * Static helpers that move an Activity's window into and out of fullscreen by setting or clearing
 * window flags. They keep no state, so calls may come in any order.
 */
package com.android.dahua.mediaplayermodule.Utils;

import android.app.Activity;
import android.view.WindowManager;

public class MediaPlayHelper {

    /**
     * 设置全屏
     *
     * @param activity
     */
    public static void setFullScreen(Activity activity) {
        // Both arguments are the same flag, so only FLAG_FULLSCREEN is set and every other window
        // flag keeps its value.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     *
     * @param activity
     */

    public static void quitFullScreen(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clears just the fullscreen bit and leaves the other flags alone. setAttributes on the
        // next line applies the change to the window.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(lp);
        // Also clears the no-limits layout flag, which setFullScreen does not set. Clearing a flag
        // that is not set has no effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }

}
