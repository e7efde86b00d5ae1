/*
 * Base LinearLayout for player layouts: it keeps the context and an mView field for the subclass's
 * inflated root, and accepts clicks through an empty onClick.
 */
package com.dalrevel.lorreno.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class BaseMediaPlayLayout extends LinearLayout implements View.OnClickListener {

    protected static final int MediaMain = 0;
    protected static final int MediaAssist= 1;
    private Context mContext;

    /**
     * Set by LorreNoMediaPlayLayout to its inflated media_play_online root.
     */
    protected View mView;

    public BaseMediaPlayLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseMediaPlayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BaseMediaPlayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {

    }


}
