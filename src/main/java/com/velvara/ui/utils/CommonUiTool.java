package com.velvara.ui.utils;

import android.content.Context;

import com.android.dahua.dhcommon.utils.DisplayUtil;

/**
 * Size helper of the UI kit.
 */
public class CommonUiTool {
    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
