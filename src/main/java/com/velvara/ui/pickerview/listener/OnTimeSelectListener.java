/*
 * Receives the chosen Date together with the View that was clicked.
 */
package com.velvara.ui.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * 选中时间回调
     */
    void onTimeSelect(Date date, View v);
}
