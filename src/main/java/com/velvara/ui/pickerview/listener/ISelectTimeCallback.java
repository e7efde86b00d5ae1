/*
 * Callback with no arguments, signalling that the selected time changed.
 */
package com.velvara.ui.pickerview.listener;

public interface ISelectTimeCallback {
    /**
     * 选中时间回调
     */
    void onTimeSelectChanged();
}
