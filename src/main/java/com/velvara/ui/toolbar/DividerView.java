/*
 * Draws a full-width horizontal line in colour C7 whose height is CommonUiTool.dip2px of 2. All
 * three constructors run the same setup, so the colour is the same whether the view is created in
 * code or inflated.
 */
package com.velvara.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velvara.ui.utils.CommonUiTool;

import ui.dahua.com.uiframe.R;

public class DividerView extends View{

    public DividerView(Context context) {
        super(context);
        initView(context);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setBackgroundColor(getResources().getColor(R.color.C7));
        // The view sets its own layout params, so a parent that adds it with addView(view) and no
        // params keeps this size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUiTool.dip2px(context, 2)));
    }
}
