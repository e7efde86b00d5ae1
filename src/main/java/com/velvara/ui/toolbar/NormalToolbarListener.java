/*
 * Callbacks for the toolbar's back button, function text and two image buttons.
 */
package com.velvara.ui.toolbar;

import android.view.View;

public interface NormalToolbarListener {
    void onBackBtnClick();

    void onFunctionClick(View view);

    void onImg1Click();

    void onImg2Click();
}
