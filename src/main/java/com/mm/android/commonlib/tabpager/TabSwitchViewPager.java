/*
 * A ViewPager that always jumps to pages without animation, because both setCurrentItem overloads
 * pass false. It can also ignore swipes: while mScrollEnable is false, both touch methods return
 * false without calling super.
 */
package com.mm.android.commonlib.tabpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ClassName:TabSwitchViewPager<br/>
 * Function: 切换TAB滑动控制<br/>
 */
public class TabSwitchViewPager extends ViewPager {

    private boolean mScrollEnable = true;

    public TabSwitchViewPager(Context context) {
        super(context);
    }

    public TabSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is ignored.
        super.setCurrentItem(item, false);
    }

    public void setScrollEnable(boolean enable) {
        this.mScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager handles drags only while scrolling is enabled.
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
