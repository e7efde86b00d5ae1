/*
 * A ClassicsHeader whose constructor replaces the header's state texts with this module's string
 * resources. It also sets a last-update time format whose pattern is read from a string resource
 * and applied with the device's default locale.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;

import com.mm.android.commonlib.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @desc：刷新HeaderView
 */

public class SmartRefreshLayoutHeader extends ClassicsHeader {

    public SmartRefreshLayoutHeader(Context context) {
        super(context);
        // The pattern comes from a resource, so each translation can set its own date layout. The
        // format is built here but only passed to setTimeFormat after the texts are assigned.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.common_refresh_header_last_update_time), Locale.getDefault());
        REFRESH_HEADER_PULLDOWN = context.getString(R.string.common_refresh_header_pulldown);
        REFRESH_HEADER_REFRESHING = context.getString(R.string.common_refresh_header_refreshing);
        REFRESH_HEADER_RELEASE = context.getString(R.string.common_refresh_header_release);
        REFRESH_HEADER_FINISH = context.getString(R.string.common_refresh_header_finish);
        REFRESH_HEADER_FAILED = context.getString(R.string.common_refresh_header_failed);
        setTimeFormat(format);
    }

    @Override
    public ClassicsHeader setTimeFormat(DateFormat format) {
        return super.setTimeFormat(format);
    }
}
