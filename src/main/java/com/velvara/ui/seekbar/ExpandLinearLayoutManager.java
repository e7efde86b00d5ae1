/*
 * Wraps LinearLayoutManager so scrolling can be switched off at run time: while the flag is off
 * both scroll checks report false, and while it is on they defer to the base class, so the
 * orientation still decides which axis can scroll.
 */
package com.velvara.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ExpandLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, so a new manager scrolls like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;


    public ExpandLinearLayoutManager(Context context) {
        super(context);
    }

    public ExpandLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ExpandLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
