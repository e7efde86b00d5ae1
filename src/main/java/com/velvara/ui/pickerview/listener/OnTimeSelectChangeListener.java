/*
 * Receives the newly selected Date each time the selection changes.
 */
package com.velvara.ui.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    /**
     * 选中时间回调
     */
    void onTimeSelectChanged(Date date);
}
