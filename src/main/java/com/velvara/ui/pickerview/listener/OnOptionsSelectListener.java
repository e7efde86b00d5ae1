package com.velvara.ui.pickerview.listener;

import android.view.View;

/**
 * Same three indexes as the change listener, plus the clicked view.
 */
public interface OnOptionsSelectListener {
    /**
     * 选中回调
     * @param options1 当前选中项索引
     * @param option2
     * @param options3
     * @param v 点击的view
     */
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
