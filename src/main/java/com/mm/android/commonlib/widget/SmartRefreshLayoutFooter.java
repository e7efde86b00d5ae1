/*
 * A ClassicsFooter whose constructor replaces the footer's state texts (pull up, release, loading,
 * finish, failed and all loaded) with this module's string resources.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;

import com.mm.android.commonlib.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * @desc：刷新FooterView
 */

public class SmartRefreshLayoutFooter extends ClassicsFooter {

    public SmartRefreshLayoutFooter(Context context) {
        super(context);
        // These assignments happen after super(context) returns, so they overwrite whatever values
        // the parent constructor left in these fields.
        REFRESH_FOOTER_PULLUP = context.getString(R.string.common_refresh_footer_pullup);
        REFRESH_FOOTER_RELEASE = context.getString(R.string.common_refresh_footer_release);
        REFRESH_FOOTER_LOADING = context.getString(R.string.common_refresh_footer_loading);
        REFRESH_FOOTER_FINISH = context.getString(R.string.common_refresh_footer_finish);
        REFRESH_FOOTER_FAILED = context.getString(R.string.common_refresh_footer_failed);
        REFRESH_FOOTER_ALLLOADED = context.getString(R.string.common_refresh_footer_allloaded);
    }
}
