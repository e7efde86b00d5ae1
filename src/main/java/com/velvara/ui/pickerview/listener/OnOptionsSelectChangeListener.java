package com.velvara.ui.pickerview.listener;

/**
 * Reports one selected index for each of three option columns.
 */
public interface OnOptionsSelectChangeListener {
    /**
     * 选中回调
     * @param options1 当前选中项索引
     * @param option2
     * @param options3
     */
    void onOptionsSelectChanged(int options1, int option2,int options3);
}
