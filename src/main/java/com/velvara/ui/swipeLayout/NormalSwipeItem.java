/*
 * A horizontal row of three text buttons, inflated from a layout, with labels taken from the
 * NormalSwipeItem styled attributes. Tapping the right button only switches the row to its confirm
 * state, where the left and right buttons are gone and only the confirm button is visible. Tapping
 * confirm reports onDelete, and tapping the left button reports onOperation, both through the
 * listener given to setListener. The row never returns to the two-button state by itself; callers
 * must call toNormal.
 */
package com.velvara.ui.swipeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.dahua.com.uiframe.R;

public class NormalSwipeItem extends LinearLayout {

    TextView tvLeft;
    TextView tvRight;
    TextView tvConfirm;
    NormalSwipeListener listener;

    public NormalSwipeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NormalSwipeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(final Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the returned view is this row, laid out horizontally.
        View view = LayoutInflater.from(context).inflate(R.layout.normal_swipe_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalSwipeItem);
        String leftText = typedArray.getString(R.styleable.NormalSwipeItem_normalSwipeItem_left_tv);
        String rightText = typedArray.getString(R.styleable.NormalSwipeItem_normalSwipeItem_right_tv);
        String confirmText = typedArray.getString(R.styleable.NormalSwipeItem_normalSwipeItem_confirm_tv);
        typedArray.recycle();
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onOperation();
                }
            }
        });

        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener call here; the right button only reveals the confirm button.
                toConfirm();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });


        // A label attribute that is not set yields null from getString.
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvConfirm.setText(confirmText);

    }

    public void toConfirm() {
        // GONE rather than INVISIBLE removes both buttons from the layout, so the confirm button
        // can take up their space.
        tvLeft.setVisibility(GONE);
        tvRight.setVisibility(GONE);
        tvConfirm.setVisibility(VISIBLE);
    }

    public void toNormal() {
        tvLeft.setVisibility(VISIBLE);
        tvRight.setVisibility(VISIBLE);
        tvConfirm.setVisibility(GONE);
    }

    public void setListener(NormalSwipeListener listener) {
        this.listener = listener;
    }
}
