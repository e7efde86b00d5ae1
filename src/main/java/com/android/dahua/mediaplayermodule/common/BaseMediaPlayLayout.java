/*
 * LinearLayout base that stores the Context it was built with and registers itself as a click
 * listener. Its onClick does nothing, so clicks have no effect unless a subclass overrides it.
 */
package com.android.dahua.mediaplayermodule.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BaseMediaPlayLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Every constructor sets this.
     */
    private Context mContext;

    public BaseMediaPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }


    public BaseMediaPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public BaseMediaPlayLayout(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Empty by default; subclasses override it to handle clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
