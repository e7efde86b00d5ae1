package com.mm.android.commonlib.wheel;

/**
 * 滚轮选择监听器
 */
public interface OnWheelStatusChangedListener {

    /**
     * 确认按钮点击
     *
     * @param index 当前WheelView选中的index数组
     */
    void onConfirmClicked(int[] index);

    /**
     * 取消按钮点击
     */
    void onCancelClicked();
}
