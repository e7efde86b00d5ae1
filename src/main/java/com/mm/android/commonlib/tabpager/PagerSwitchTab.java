/*
 * A TabLayout whose tabs each hold a ColorTrackView, so a tab's text color can blend between a
 * base color and a selected color by a progress value. When it is set up with a ViewPager, it
 * swaps the stock page-change listener for SwitchTabLayoutOnPageChangeListener. That listener
 * feeds scroll offsets to tabScrolled, which blends the two neighbouring tabs, and feeds the
 * selected page to setSelectedView, which sets each tab's progress to 1 or 0 and moves a
 * background drawable onto the selected tab. addTab also adds each tab's measured width to a
 * running total, which onDraw uses to pick scrollable or fixed mode.
 */
package com.mm.android.commonlib.tabpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mm.android.commonlib.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * ClassName:PagerSwitchTab<br/>
 * Function: 简单重写Tablayout<br/>
 */
public class PagerSwitchTab extends TabLayout {

    /**
     * Tab container whose ColorTrackView carries the selected background; setSelectedView clears
     * it there before moving the background to the new tab.
     */
    private ViewGroup mTabView;
    private static final int INVALID_TAB_POS = -1;
    /**
     * In dp; addTab converts it to pixels with mDensity.
     */
    private int mTabTextSize = 14;
    private int mTabSelectedTextColor = Color.BLUE;
    private int mTabTextColor = Color.GRAY;

    /**
     * Returned by getSelectedTabPosition when the superclass reports no selection; stays -1 until
     * removeAllTabs or setLastSelectedTabPosition stores a value.
     */
    private int mLastSelectedTabPosition = INVALID_TAB_POS;
    private int mChildContainerWith = 0;
    private SwitchTabLayoutOnPageChangeListener mPageChangeListenter;
    /**
     * Screen density; dp values are multiplied by it and 0.5 is added before truncating, so they
     * round to the nearest pixel, e.g. 14dp at 2.75 gives 38.5 + 0.5 = 39 px.
     */
    private float mDensity = 0;

    /** 切换TAB是否支持点击事件 */
    private boolean mTabClickEnable = true;

    public PagerSwitchTab(Context context) {
        this(context, null);
    }

    public PagerSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The stock indicator is hidden by a zero height; selection is shown instead through
        // ColorTrackView progress and a background drawable. onDraw may later switch the mode to
        // fixed.
        setTabMode(TabLayout.MODE_SCROLLABLE);
        setSelectedTabIndicatorHeight(0);

        // getContext is cast to Activity, so building this view with any other kind of context
        // throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;

        mTabSelectedTextColor = ContextCompat.getColor(getContext(), R.color.text_color_ffffff);
        mTabTextColor = ContextCompat.getColor(getContext(), R.color.text_color_535353);

    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {

        // The new tab's text starts fully in the selected color (progress 1) if it is added as
        // selected, otherwise fully in the base color (0), with 10dp side padding and 5dp top and
        // bottom padding.
        ColorTrackView trackView = new ColorTrackView(getContext(), null, new ColorTrackView.TrackAttrsEntity.Builder()
                .progress(setSelected ? 1.0f : 0.0f)
                .text("" + tab.getText()).textSize((int) (mDensity * mTabTextSize + 0.5f))
                .textChangeColor(mTabSelectedTextColor)
                .textOriginColor(mTabTextColor).paddingLeftAndRight((int) (mDensity * 10 + 0.5f))
                .paddingTopAndBottom(
                        (int) (mDensity * 5 + 0.5f)));

        trackView.setTag(position);
        trackView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setCustomView(trackView);

        // The custom view must be set before super.addTab creates the tab's view around it; after
        // this call, trackView's parent is that tab container, which receives the touch listener.
        super.addTab(tab, position, setSelected);

        ViewGroup tabViewGroup = (ViewGroup) trackView.getParent();
        tabViewGroup.setOnTouchListener(new OnTabTouchListener());

        int selectedTabPosition = getSelectedTabPosition();

        // Uses the overridden getSelectedTabPosition, so a position cached by removeAllTabs can
        // decide which newly added tab gets highlighted; with no selection at all, the first tab
        // is highlighted.
        if ((selectedTabPosition == INVALID_TAB_POS && position == 0) || selectedTabPosition == position) {
            setSelectedView(position);
        }

        setTabWidth(position, trackView);

    }

    /**
     * Measures the track view with unspecified specs to get its natural width, then sets its
     * container's width to that width plus the container's padding. For example, 80 px of text
     * plus 12 px of padding on each side gives 104 px, which is also added to the running total.
     * Assumes child 0 of this layout is the strip holding the tab containers in order.
     */
    private void setTabWidth(int position, ColorTrackView trackView) {
        ViewGroup childView = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(position);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        trackView.measure(widthMeasureSpec, heightMeasureSpec);
        params.width = trackView.getMeasuredWidth() + childView.getPaddingLeft() + childView.getPaddingRight();
        // Running total of the widths of the tabs added since the last removeAllTabs, compared with
        // this view's width in onDraw.
        mChildContainerWith += params.width;
        childView.setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If the tabs together are as wide as the view or wider, they scroll; otherwise fixed mode
        // spreads them over the width, e.g. 600 px of tabs in a 720 px view.
        if (mChildContainerWith >= getMeasuredWidth()) {
            setTabMode(MODE_SCROLLABLE);
        } else {
            setTabMode(MODE_FIXED);
        }
    }


    /**
     * Writes TabLayout's private padding fields by reflection; if those fields are not found, the
     * exception is printed and the padding stays as it was.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {

        try {
            Field paddingStart = TabLayout.class.getDeclaredField("mTabPaddingStart");
            Field paddingRight = TabLayout.class.getDeclaredField("mTabPaddingEnd");
            paddingStart.setAccessible(true);
            paddingRight.setAccessible(true);
            paddingStart.set(this, left);
            paddingRight.set(this, right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // super installs the stock listener; the code then reads it by reflection and replaces it
        // on the pager with the custom one. If reflection fails or viewPager is null, the stock
        // listener stays.
        super.setupWithViewPager(viewPager, autoRefresh);
        try {
            Field pageChangeListener = TabLayout.class.getDeclaredField("mPageChangeListener");
            pageChangeListener.setAccessible(true);
            TabLayout.TabLayoutOnPageChangeListener listener = (TabLayoutOnPageChangeListener) pageChangeListener.get(this);

            if (listener != null && viewPager != null) {
                viewPager.removeOnPageChangeListener(listener);
                mPageChangeListenter = new SwitchTabLayoutOnPageChangeListener(this);
                // Starting from idle lets the first scroll callbacks update the tab colors.
                mPageChangeListenter.reset();
                viewPager.addOnPageChangeListener(mPageChangeListenter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A zero offset means the page is at rest, so there is nothing to blend. Otherwise, at
     * position 2 with offset 0.3, tab 2 gets progress 0.7 and tab 3 gets 0.3, with opposite
     * directions.
     */
    public void tabScrolled(int position, float positionOffset) {
        if (positionOffset == 0) {
            return;
        }
        ColorTrackView left = getColorTrackView(position);
        ColorTrackView right = getColorTrackView(position + 1);

        if (null != left) {
            left.setDirection(1);
            left.setProgress(1.0f - positionOffset);
        }

        if (null != right) {
            right.setDirection(0);
            right.setProgress(positionOffset);
        }

    }

    /**
     * Returns null when getTabAt has no tab there, e.g. for position + 1 past the last tab in
     * tabScrolled. The cast relies on addTab having set a ColorTrackView as every tab's custom
     * view.
     */
    public ColorTrackView getColorTrackView(int position) {
        ColorTrackView colorTrackView;
        Tab tab = getTabAt(position);
        if (tab != null) {
            colorTrackView = (ColorTrackView) tab.getCustomView();
        } else {
            colorTrackView = null;
        }
        return colorTrackView;
    }

    /** 设置已选择的tab显示背景色 */
    protected void setSelectedView(int position) {
        // Out-of-range positions skip this progress reset.
        if (position < getTabCount()) {
            for (int i = 0; i < getTabCount(); i++) {
                ColorTrackView colorTrackView = getColorTrackView(i);

                if (colorTrackView != null) {
                    if (i == position) {
                        colorTrackView.setProgress(1.0f);
                    } else {
                        colorTrackView.setProgress(0f);
                    }
                }
            }
        }

        // 设置背景色之前，要先将之前选中的view的背景色设置为默认值
        if (mTabView != null) {
            // Only the first ColorTrackView in the previously selected container loses its
            // background.
            for (int j = 0; j < mTabView.getChildCount(); j++) {
                View childAt = mTabView.getChildAt(j);
                if (childAt instanceof ColorTrackView) {
                    childAt.setBackgroundResource(0);
                    break;
                }
            }
        }

        // Remembered so the next call can clear this tab's background.
        mTabView = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(position);
        for (int j = 0; j < mTabView.getChildCount(); j++) {
            View childAt = mTabView.getChildAt(j);
            if (childAt instanceof ColorTrackView) {
                childAt.setBackgroundResource(R.drawable.shape_default_tab_select_bg);
                break;
            }
        }
    }

    @Override
    public void removeAllTabs() {
        // Cached before super clears the selection, so getSelectedTabPosition can still report it
        // while the layout has no tabs. The tabs' total width starts again from 0 for the next set.
        mLastSelectedTabPosition = getSelectedTabPosition();
        mChildContainerWith = 0;
        super.removeAllTabs();
    }

    @Override
    public int getSelectedTabPosition() {
        final int position = super.getSelectedTabPosition();

        // Falls back to the cached position while the superclass reports no selection, e.g.
        // between removeAllTabs and adding new tabs.
        return position == INVALID_TAB_POS ? mLastSelectedTabPosition : position;
    }

    /**
     * 设置缓存上一个选中的页码
     * @param position
     */
    public void setLastSelectedTabPosition(int position) {
        mLastSelectedTabPosition = position;
    }

    public boolean isTabClickEnable() {
        return mTabClickEnable;
    }

    public void setTabClickEnable(boolean tabClickEnable) {
        this.mTabClickEnable = tabClickEnable;
    }

    /**
     * Returning true consumes the touch, so the tab container never handles it as a click;
     * returning false lets the click through.
     */
    class OnTabTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return !mTabClickEnable;
        }
    }

    /**
     * Keeps the stock behaviour through super and adds color tracking. The layout is held weakly,
     * and the constructor's cast means any TabLayout other than PagerSwitchTab throws
     * ClassCastException.
     */
    public static class SwitchTabLayoutOnPageChangeListener extends TabLayoutOnPageChangeListener {

        private final WeakReference<PagerSwitchTab> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public SwitchTabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
            mTabLayoutRef = new WeakReference<>((PagerSwitchTab) tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Keeps the last two states for the updateText check in onPageScrolled.
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            final PagerSwitchTab layout = mTabLayoutRef.get();
            if (layout == null) {
                return;
            }

            // Only update the text selection if we're not settling, or we are settling after
            // being dragged
            final boolean updateText = mScrollState != ViewPager.SCROLL_STATE_SETTLING || mPreviousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
            // After a drag, settling still updates the colors; when settling starts from idle, as
            // after setCurrentItem, the tabs between the old and new page are not blended.
            if (updateText) {
                layout.tabScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            final PagerSwitchTab layout = mTabLayoutRef.get();
            mPreviousScrollState = ViewPager.SCROLL_STATE_SETTLING;
            // The nonzero offset gets past the early return in tabScrolled; setSelectedView then
            // sets the selected tab to 1 and every other tab to 0.
            layout.tabScrolled(position, 200);
            layout.setSelectedView(position);
        }


        /**
         * Sets both states to idle so onPageScrolled will update the colors until a new state
         * arrives.
         */
        void reset() {
            mScrollState = ViewPager.SCROLL_STATE_IDLE;
            mPreviousScrollState = mScrollState;
        }

    }

}
