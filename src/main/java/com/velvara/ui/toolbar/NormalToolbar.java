/*
 * Builds a vertical toolbar from the normal_toolbar layout, with a back button, title, function
 * text, two image buttons and a loading bar, and adds a DividerView after them. Attributes set the
 * background, back icon, title text and colour, function text and the two images. Each tap is
 * forwarded to one NormalToolbarListenerAdapter, which is read only when the tap happens. Because
 * of this, setListener can be called at any time after construction, and taps do nothing while no
 * listener is set.
 */
package com.velvara.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.dahua.com.uiframe.R;

public class NormalToolbar extends LinearLayout{
    ImageButton backBtn;
    TextView titleTv;
    ImageButton img1, img2;
    TextView functionTv;
    /**
     * Null until setListener is called; each click handler checks it at click time.
     */
    NormalToolbarListenerAdapter listener;
    Context context;
    ProgressBar loadingbar;

    public void setListener(NormalToolbarListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * This constructor does not call initView, so nothing is inflated and the child views and
     * loading bar stay null.
     */
    public NormalToolbar(Context context) {
        super(context);
    }

    public NormalToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NormalToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        // Vertical orientation stacks the inflated content above the divider added at the end of
        // initView.
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.normal_toolbar, this);
        backBtn = view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackBtnClick();
                }
            }
        });
        titleTv = view.findViewById(R.id.title_tv);
        functionTv = view.findViewById(R.id.function_tv);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);

        //set custom value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalToolbar);
        // The default 0 is a fully transparent colour.
        setBackgroundColor(typedArray.getColor(R.styleable.NormalToolbar_normalToolbar_back_color, 0));
        // Without a backImg attribute, the back button falls back to the nav_btn_back_n drawable.
        Drawable img = typedArray.getDrawable(R.styleable.NormalToolbar_normalToolbar_backImg);
        if (img != null) {
            backBtn.setImageDrawable(img);
        } else {
            backBtn.setImageDrawable(getResources().getDrawable(R.drawable.nav_btn_back_n));
        }
        String titleStr = typedArray.getString(R.styleable.NormalToolbar_normalToolbar_title);
        titleTv.setText(titleStr);
        titleTv.setTextColor(typedArray.getColor(R.styleable.NormalToolbar_normalToolbar_title_color, getResources().getColor(R.color.C1)));
        String functionStr = typedArray.getString(R.styleable.NormalToolbar_normalToolbar_function_content);
        // Empty or missing function text hides the view with INVISIBLE, so it keeps its place in
        // the layout but shows nothing.
        if (TextUtils.isEmpty(functionStr)) {
            functionTv.setVisibility(INVISIBLE);
        } else {
            functionTv.setVisibility(VISIBLE);
            functionTv.setText(functionStr);
        }
        // img1 and img2 keep their layout drawables when the attribute is absent.
        Drawable img1Drawable = typedArray.getDrawable(R.styleable.NormalToolbar_normalToolbar_img1);
        if (img1Drawable != null) {
            img1.setImageDrawable(img1Drawable);
        }
        Drawable img2Drawable = typedArray.getDrawable(R.styleable.NormalToolbar_normalToolbar_img2);
        if (img2Drawable != null) {
            img2.setImageDrawable(img2Drawable);
        }
        img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImg1Click();
                }
            }
        });
        img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImg2Click();
                }
            }
        });
        functionTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tapped view is passed on so the listener can read or change it.
                    listener.onFunctionClick(view);
                }
            }
        });
        typedArray.recycle();

        // The divider added after this lookup becomes the last child, so it sits below all
        // inflated content.
        loadingbar = view.findViewById(R.id.common_request_loading);
        //add divider view
        addView(new DividerView(context));
    }

    /**
     * startLoading and endLoading switch the loading bar between VISIBLE and GONE, so it takes up
     * no space while hidden.
     */
    public void startLoading() {
        loadingbar.setVisibility(VISIBLE);
    }

    public void endLoading(){
        loadingbar.setVisibility(GONE);
    }
}
