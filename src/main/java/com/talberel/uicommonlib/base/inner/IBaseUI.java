package com.talberel.uicommonlib.base.inner;

import android.view.View;

/**
 * 展示共有的UI操作
 */
public interface IBaseUI {

    /**
     * 弹出吐司
     *
     * @param rsId
     */
    void toast(int rsId);

    /**
     * 弹出吐司
     *
     * @param str
     */
    void toast(String str);

    /**
     * 展示进度条
     */
    void showProgressDialog();

    /**
     * 展示有条件
     *
     * @param cancelable
     */
    void showProgressDialog(boolean cancelable);

    void showProgressDialog(int textResId);

    /**
     * 消失进度条
     */
    void dissmissProgressDialog();

    /**
     * 判断进度条是否展示
     */
    boolean isDialogShowing();

    /**
     * 返回屏幕高度
     */
    int getScreenHeight();

    /**
     * 返回屏幕的宽度
     */
    int getScreenWidh();

    /**
     * 返回屏幕密度
     */
    float getScreenDensity();

    /**
     * 统一设置点击事件
     *
     * @param focusView 设置点击的focus view
     */
    void setOnClickListener(View.OnClickListener onClickListener, View... focusView);

}
