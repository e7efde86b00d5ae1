/*
 * A horizontal notification bar with a message on the left and a close icon on the right. Tapping
 * the icon hides the bar. The overridden setVisibility plays a slide-in animation when the bar is
 * shown and a slide-out animation for any other state.
 */
package com.velvara.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.dahua.com.uiframe.R;

/*
 * 
 * HeaderNotifyInfoView(头部通知)，
 * 用于展示信息，有关闭按钮
 */

public class HeaderNotifyInfoView extends LinearLayout {

    /**
     * Both child views are created only in the two-argument constructor.
     */
    TextView textView;
    View closeBtn;

    public HeaderNotifyInfoView(Context context)
    {
        super(context);

    }

    public HeaderNotifyInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // This form of obtainStyledAttributes reads android:background from the context theme, not
        // from the XML attrs. C9 is the fallback colour.
        TypedArray a = getContext()
                .obtainStyledAttributes(new int[] { android.R.attr.background });
        try
        {
            setBackgroundColor(a.getColor(0, getResources().getColor(R.color.C9)));
        } finally
        {
            a.recycle();
        }

        setOrientation(LinearLayout.HORIZONTAL);
        textView = new TextView(context);
        // Width weight 1 makes the text take all spare width, which pushes the close icon to the
        // right edge.
        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.f);
        // Margins are in raw pixels: 30 on the text's left here, and 30 on the icon's right below.
        lp.setMargins(30, 0, 0, 0);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.C0));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.T4_size));
        addView(textView);

        closeBtn = new ImageView(context);
        closeBtn.setBackgroundResource(R.drawable.calandar_view_ic_highlight_off_white_24dp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, 0, 30, 0);
        closeBtn.setLayoutParams(lp);

        addView(closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the overridden setVisibility, so the slide-out animation plays as
                // the bar hides.
                setVisibility(GONE);
            }
        });
    }

    /**
     * 设置文本内容
     * 
     * @param text 文本内容
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 显示或者消失
     */
    @Override
    public void setVisibility(int v) {
        // Visibility changes first and the animation starts afterwards. Any non-VISIBLE value,
        // GONE or INVISIBLE alike, gets the slide-out animation.
        super.setVisibility(v);
        if (v == View.VISIBLE) {
            this.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.head_notify_push_in));
        } else {
            this.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.head_notify_push_up_out));
        }
    }

}
