/*
 * Receives a view so the caller can customise its layout.
 */
package com.velvara.ui.pickerview.listener;

import android.view.View;

/**
 * Description: 自定义监听器
 */

public interface  CustomListener{
    void customLayout(View v);
}
