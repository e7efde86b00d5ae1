/*
 * Shows a bottom tab made of a text view, with an icon above its label, and a small tip image that
 * starts hidden. The two-argument constructor inflates the layout and reads the icon, text, tip
 * image and colour attributes. onFinishInflate then finds the child views and applies those
 * values.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.commonlib.R;

/**
 * 主页底部Radio
 * 
 */

public class CTabRadioButton extends FrameLayout {
    
    TextView radioButton;

    CharSequence text;

    Drawable tipImg;
    
    Drawable  topDrawable;
    
    ColorStateList textColor;
    
    ImageView tipImgView;
    
    public CTabRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CTabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and reads the attributes that onFinishInflate
        // applies.
        LayoutInflater.from(context).inflate(R.layout.c_radio_button_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabRadioButton);

        topDrawable  = a
                .getDrawable(R.styleable.TabRadioButton_TabRadioButtonDrawableTop);
        text   =  a
                .getText(R.styleable.TabRadioButton_TabRadioButtonText);
        tipImg = a
                .getDrawable(R.styleable.TabRadioButton_TabRadioButtonTipImg);
        textColor   = a
                .getColorStateList(R.styleable.TabRadioButton_TabRadioButtonTextColor);
        a.recycle();
    }

    
    public CTabRadioButton(Context context) {
        super(context);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        radioButton = findViewById(R.id.tab_radio_btn);
        // A tab declared without the colour attribute keeps the text view's own colour.
        if (textColor != null) {
            radioButton.setTextColor(textColor);
        }
        tipImgView = findViewById(R.id.tip_img);
        tipImgView.setVisibility(View.GONE);
        // The icon goes above the label at its intrinsic size; a missing attribute leaves no icon.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        radioButton.setText(text);
        tipImgView.setImageDrawable(tipImg);
    }
    
    /**
     * Marks only the inner text view as selected, so state-based colours and drawables on it can
     * respond; the frame's own selected state is left unchanged.
     */
    public void setSelected(boolean select){
        radioButton.setSelected(select);
    }
    
    /**
     * The tip image is GONE after inflation until this is called; hideTip returns it to GONE.
     */
    public void showTip(){
        tipImgView.setVisibility(View.VISIBLE);
    }
    
    public void hideTip(){
        tipImgView.setVisibility(View.GONE);
    }
}
