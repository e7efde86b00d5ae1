package com.android.dahua.dhcommon.utils;

import android.content.Context;

/**
 * Stand-in for the vendor helper DisplayUtil (dhcommon utils): dp to pixels and the screen width, from the
 * display metrics.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
