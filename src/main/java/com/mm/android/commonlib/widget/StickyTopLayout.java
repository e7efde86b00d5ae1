/*
 * Vertical LinearLayout that scrolls its own content by up to the height of the id_sticky_top
 * view, so that view slides away and the id_scrollview child, sized to the space left beside the
 * other children, fills the layout. A vertical drag is shared between the two:
 * onInterceptTouchEvent and onTouchEvent move this layout while the top view is at least partly
 * shown, and once it is fully hidden an upward drag is re-sent to the children as a fresh DOWN.
 * dispatchTouchEvent does the reverse handover when the inner list is at its top and the finger
 * pulls down. Drags, snap animations and flings all end in the clamped scrollTo, which refreshes
 * isTopHidden and notifies the listener. Finger movement is the change in the average y of all
 * pointers, with previous positions kept per pointer id.
 */
package com.mm.android.commonlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.collection.SparseArrayCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.commonlib.R;

/**
 * Expects descendants with ids id_sticky_top and id_scrollview; if either is absent, the touch
 * overrides fall back to default LinearLayout behaviour.
 */
public class StickyTopLayout extends LinearLayout {

    /**
     * Obtained lazily, fed events while this layout intercepts or handles a drag, and recycled on
     * UP or CANCEL.
     */
    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity, mMinimumVelocity;
    /**
     * Runs flings started by fling(); computeScroll reads its position each frame.
     */
    private OverScroller mScroller;
    private View mTop;
    private ViewGroup mScrollView;
    /**
     * Largest allowed scrollY, set in onSizeChanged; scrollY equal to it means the top view is
     * fully scrolled out.
     */
    private int mTopViewHeight;
    //是否已经拖动了
    private boolean mDragging;
    private float mLastY;
    private int mTouchSlop;
    private OnStickTopListener onStickTopListener;
    /**
     * Recomputed by scrollTo after every position change.
     */
    private boolean isTopHidden = false;
    /**
     * Set once dispatchTouchEvent has handed a pull-down back to this layout, so the
     * CANCEL-then-DOWN is not repeated in the same drag; cleared in onTouchEvent when the top is
     * hidden again by an upward move.
     */
    private boolean isInControl = false;
    /**
     * While true, all three touch overrides act like a plain LinearLayout; setHideTopManual sets
     * it and animates the top view.
     */
    public boolean hideTopManual = false;
    /**
     * Snap animation started by anim(); cancelled by a new DOWN or before another snap starts.
     */
    private ValueAnimator valueAnimator;
    //除了mTop和mScrollViews外的其他View的高度
    private int otherViewHeight = 0;

    /**
     * Last y per pointer id. It is refreshed on DOWN and pointer changes, but on MOVE only when
     * this layout intercepts or handles the move, so while a child owns the gesture, dy is
     * measured from the last refresh and grows until it passes the touch slop.
     */
    private SparseArrayCompat<Float> pointerYs = new SparseArrayCompat<>();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isTopHidden) {
                if (getScrollY() < mTopViewHeight / 2) {
                    anim(getScrollY(), 0);
                } else if (getScrollY() < mTopViewHeight) {
                    anim(getScrollY(), mTopViewHeight);
                }
            }
        }
    };

    /**
     * maxY is mTopViewHeight; called on every scrollTo, even when the position did not change.
     */
    public interface OnStickTopListener {
        void onStickTop(int maxY, int scrollY, boolean isTopHidden);
    }

    /**
     * Only the XML-inflation constructor exists; slop and fling limits come from
     * ViewConfiguration.
     */
    public StickyTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after the children are inflated; both may stay null.
        mTop = findViewById(R.id.id_sticky_top);
        mScrollView = findViewById(R.id.id_scrollview);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure pass, the scrolling child's height is forced to the padded
        // height minus the other children. Example: height 1000, padding 10 and 10, one extra 80
        // px child gives 900, so with the top scrolled out it fills everything below that child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mScrollView != null) {
            if (getChildCount() > 2) {
                // Reset before summing so repeated passes do not accumulate; with two children or
                // fewer the previous value, initially 0, is kept.
                otherViewHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != mTop && child != mScrollView) {
                        otherViewHeight += child.getMeasuredHeight();
                    }
                }
            }
            ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
            // Before the first layout getHeight() is 0, so the measured height is used instead.
            if (getHeight() == 0) {
                layoutParams.height = getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom() - otherViewHeight;
            } else {
                layoutParams.height = getHeight() - this.getPaddingTop() - this.getPaddingBottom() - otherViewHeight;
            }
            // setLayoutParams requests a new layout, so the height takes effect on a following
            // pass.
            mScrollView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mTop != null) {
            // Until the first size change this stays 0, and scrollTo then clamps every position to
            // 0.
            mTopViewHeight = mTop.getMeasuredHeight();
        }
        if (getChildCount() > 2) {
            otherViewHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mTop && child != mScrollView) {
                    otherViewHeight += child.getMeasuredHeight();
                }
            }
        }
        // Corrects the child height when it no longer matches the available space, or whenever
        // this layout's height changed.
        if (mScrollView != null
                && (mScrollView.getHeight() != getHeight() - this.getPaddingTop() - this.getPaddingBottom() - otherViewHeight
                || oldh != h)) {
            // Posted so the change runs after the current layout pass; the values are re-checked
            // inside because they may have changed by then.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (mScrollView.getHeight() != getHeight() - getPaddingTop() - getPaddingBottom() - otherViewHeight) {
                        ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
                        layoutParams.height = getHeight() - getPaddingTop() - getPaddingBottom() - otherViewHeight;
                        mScrollView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    private float getAverageY(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Zero or one pointer uses the primary y directly.
        if (pointerCount == 0 || pointerCount == 1) {
            return event.getY();
        }
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            y += event.getY(i);
        }
        // Example: fingers at y 100 and 300 give 200.
        return y / pointerCount;
    }

    private float getAverageLastY(MotionEvent event) {
        int size = pointerYs.size();
        if (size == 0) {
            // With no stored positions the previous average counts as 0.
            return 0;
        }
        // The event still lists a lifting pointer, or has gained one, so the stored map is rebuilt
        // keyed by the event's current pointer ids, and the average is taken over it. An id with no
        // stored y maps to null and is skipped in the sum below.
        if (pointerYs.size() != event.getPointerCount()) {
            SparseArrayCompat<Float> tempArr = new SparseArrayCompat<>();
            for (int i = 0; i < event.getPointerCount(); i++) {
                int pointerId = event.getPointerId(i);
                tempArr.put(pointerId, pointerYs.get(pointerId));
            }
            pointerYs.clear();
            pointerYs = tempArr;
            size = pointerYs.size();
        }
        float y = 0;
        for (int i = 0; i < size; i++) {
            if (pointerYs.valueAt(i) != null) {
                y += pointerYs.valueAt(i);
            }
        }
        // Divides by the map size, including ids whose y was null. Example: stored 100 and 300
        // give 200.
        return y / size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before interception, so it sees every event, including those a child consumes.
        if (mScrollView == null || mTop == null) {
            return super.dispatchTouchEvent(event);
        }
        if (hideTopManual) {
            return super.dispatchTouchEvent(event);
        }
        final int action = event.getActionMasked();
        final float ny = getAverageY(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Stops a snap animation so the finger takes over at the current position.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                mLastY = ny;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerYs.put(event.getPointerId(i), event.getY(i));
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                pointerYs.clear();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive dy means the finger moves down.
                float dy = ny - getAverageLastY(event);
                // 在同一个方向拖动时，控制滑动
                if (mScrollView.getHeight() != getHeight() - this.getPaddingTop() - this.getPaddingBottom() - otherViewHeight) {
                    // Re-applies the fill height if the child's size has drifted since the last
                    // layout.
                    ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
                    layoutParams.height = getHeight() - getPaddingTop() - getPaddingBottom() - otherViewHeight;
                    mScrollView.setLayoutParams(layoutParams);
                }
                // Child is at its top while pulling down: cancel the child's gesture and restart it with a DOWN
                if (mScrollView instanceof ScrollView) {
                    // The copy is taken after the action becomes CANCEL, so the first dispatch
                    // cancels the child's gesture. The copy then goes through as DOWN, storing
                    // current pointer positions and starting a new gesture whose next move past
                    // the slop onInterceptTouchEvent can claim.
                    if ((mScrollView.getScrollY() == 0) && isTopHidden && dy > 0 && !isInControl) {
                        isInControl = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(ev);
                    }
                } else if (mScrollView instanceof NestedScrollView) {
                    if ((mScrollView.getScrollY() == 0) && isTopHidden && dy > 0 && !isInControl) {
                        isInControl = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(ev);
                    }
                } else if (mScrollView instanceof ListView) {
                    ListView child = (ListView) mScrollView;
                    if (child.getChildCount() > 0) {
                        View childAt = child.getChildAt(0);
                        // A list counts as at its top when position 0 is visible and its first
                        // child's top equals this layout's top padding; an empty list never
                        // triggers the handover.
                        if (!isInControl && childAt != null && child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden && dy > 0) {
                            isInControl = true;
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev = MotionEvent.obtain(event);
                            dispatchTouchEvent(event);
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            return dispatchTouchEvent(ev);
                        }
                    }

                } else if (mScrollView instanceof GridView) {
                    GridView child = (GridView) mScrollView;
                    if (child.getChildCount() > 0) {
                        View childAt = child.getChildAt(0);
                        if (!isInControl && childAt != null && child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden && dy > 0) {
                            isInControl = true;
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent ev = MotionEvent.obtain(event);
                            dispatchTouchEvent(event);
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            return dispatchTouchEvent(ev);
                        }
                    }
                } else if (mScrollView instanceof RecyclerView) {
                    RecyclerView child = (RecyclerView) mScrollView;
                    // A RecyclerView is at its top when it cannot scroll further up.
                    if (!isInControl && (!child.canScrollVertically(-1)) && isTopHidden && dy > 0) {
                        isInControl = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Stores the new finger's y so the average does not jump when a pointer is added.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerYs.put(event.getPointerId(i), event.getY(i));
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The lifting pointer is still listed here; getAverageLastY drops it on the next
                // move, when the pointer count differs.
                pointerYs.clear();
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerYs.put(event.getPointerId(i), event.getY(i));
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollView == null || mTop == null) {
            return super.onInterceptTouchEvent(event);
        }
        if (hideTopManual) {
            return super.onInterceptTouchEvent(event);
        }
        final int action = event.getActionMasked();
        final float ny = getAverageY(event);
        boolean isIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = ny;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = ny - getAverageLastY(event);
                // 满足此条件屏蔽子View的触摸事件
                if (Math.abs(dy) > mTouchSlop || (!isTopHidden && event.getPointerCount() > 1)) {
                    mDragging = true;
                    // 在同一个方向拖动时，控制滑动
                    if (mScrollView instanceof ScrollView) {
                        // Intercepts while the top view is visible in either direction, and while
                        // it is hidden only when the child is at its top and the finger pulls
                        // down; otherwise the child keeps the gesture.
                        if (isTopHidden && !(mScrollView.getScrollY() == 0 && isTopHidden && dy > 0)) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            mLastY = ny;
                        }
                    } else if (mScrollView instanceof NestedScrollView) {
                        if (isTopHidden && !(mScrollView.getScrollY() == 0 && isTopHidden && dy > 0)) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            mLastY = ny;
                        }
                    } else if (mScrollView instanceof ListView) {
                        ListView child = (ListView) mScrollView;
                        if (child.getChildCount() > 0) {
                            View childAt = child.getChildAt(0);
                            if (isTopHidden && !( childAt != null && child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden && dy > 0)) {
                                isIntercept = false;
                            } else {
                                isIntercept = true;
                                initVelocityTrackerIfNotExists();
                                mVelocityTracker.addMovement(event);
                                mLastY = ny;
                            }
                        } else {
                            // An empty list is never intercepted.
                            isIntercept = false;
                        }
                    } else if (mScrollView instanceof GridView) {
                        GridView child = (GridView) mScrollView;
                        if (child.getChildCount() > 0) {
                            View childAt = child.getChildAt(0);
                            if (isTopHidden && !( childAt != null && child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden && dy > 0)) {
                                isIntercept = false;
                            } else {
                                isIntercept = true;
                                initVelocityTrackerIfNotExists();
                                mVelocityTracker.addMovement(event);
                                mLastY = ny;
                            }
                        } else {
                            isIntercept = false;
                        }
                    } else if (mScrollView instanceof RecyclerView) {
                        RecyclerView child = (RecyclerView) mScrollView;
                        // Same rule as the scroll views, with canScrollVertically(-1) as the
                        // at-top test.
                        if (isTopHidden && !((isTopHidden && !child.canScrollVertically(-1)) && isTopHidden && dy > 0)) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                            initVelocityTrackerIfNotExists();
                            mVelocityTracker.addMovement(event);
                            mLastY = ny;
                        }
                    } else {
                        // Child types not listed above are never intercepted.
                        isIntercept = false;
                    }
                    if (isIntercept) {
                        // Refreshes stored positions so the first move in onTouchEvent is measured
                        // from this event.
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            pointerYs.put(event.getPointerId(i), event.getY(i));
                        }
                        return isIntercept;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Gesture ended: the next drag has to pass the slop again.
                mDragging = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollView == null || mTop == null) {
            return onInterceptTouchEvent(event);
        }
        if (hideTopManual) {
            return super.onTouchEvent(event);
        }
        // Every event reaches the tracker, including the first DOWN when no child consumed it.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        final int action = event.getActionMasked();
        final float ny = getAverageY(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (!mScroller.isFinished()) {
                    // A finger landing stops a running fling where it is.
                    mScroller.abortAnimation();
                }
                mLastY = ny;
                // Returning true keeps the rest of the gesture coming to this layout.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = ny - getAverageLastY(event);
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Scrolls opposite to the finger: moving up 20 px gives dy -20 and scrolls by
                    // +20, hiding more of the top view; scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    // Once the top view is fully hidden and the finger still moves up, the event
                    // is re-sent as a DOWN through dispatchTouchEvent so the children start a
                    // fresh gesture and go on scrolling their content; clearing isInControl allows
                    // a later pull-down handover.
                    if (getScrollY() == mTopViewHeight && dy < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isInControl = false;
                    }
                }
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerYs.put(event.getPointerId(i), event.getY(i));
                }
                // Stored positions are updated after scrolling so the next move measures only its
                // own change.
                mLastY = ny;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pointerYs.clear();
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerYs.put(event.getPointerId(i), event.getY(i));
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                recycleVelocityTracker();
                // A cancelled gesture also stops any fling.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                mDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                mVelocityTracker.getYVelocity();
                // Snaps a partly shown top view to whichever end is nearer. Example: height 300,
                // scrollY 120 animates to 0, scrollY 200 animates to 300.
                if (!isTopHidden) {
                    if (getScrollY() < mTopViewHeight / 2) {
                        anim(getScrollY(), 0);
                    } else if (getScrollY() < mTopViewHeight) {
                        anim(getScrollY(), mTopViewHeight);
                    }
                }
                recycleVelocityTracker();
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void fling(int velocityY) {
        // Flings only within 0..mTopViewHeight; invalidate() triggers computeScroll to apply each
        // step.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to 0..mTopViewHeight. Example with height 300: -20 becomes 0, 350 becomes 300 and
        // marks the top hidden.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Recomputed and reported even when the clamped position equals the current one.
        isTopHidden = getScrollY() == mTopViewHeight;
        if (null != onStickTopListener) {
            onStickTopListener.onStickTop(mTopViewHeight, getScrollY(), isTopHidden);
        }
    }

    public void setOnStickTopListener(OnStickTopListener l) {
        onStickTopListener = l;
    }

    @Override
    public void computeScroll() {
        // Applies the next fling position and invalidates again until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setHideTopManual(boolean hideTopManual) {
        if (mScrollView == null) {
            return;
        }
        // Hiding animates only if the top is not already hidden.
        if (hideTopManual) {
            if (!isTopHidden) {
                anim(getScrollY(), mTopViewHeight);
            }
        } else if (this.hideTopManual) {
            if (mScrollView instanceof ScrollView) {
                if ((mScrollView.getScrollY() == 0) && isTopHidden) {
                    anim(getScrollY(), 0);
                }
            } else if (mScrollView instanceof NestedScrollView) {
                if ((mScrollView.getScrollY() == 0) && isTopHidden) {
                    anim(getScrollY(), 0);
                }
            } else if (mScrollView instanceof ListView) {
                ListView child = (ListView) mScrollView;
                if (child.getChildCount() > 0) {
                    View childAt = child.getChildAt(0);
                    // Same at-top test as the touch code: position 0 visible and its first child's
                    // top equal to this layout's top padding.
                    if (child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden) {
                        anim(getScrollY(), 0);
                    }
                }
            } else if (mScrollView instanceof GridView) {
                GridView child = (GridView) mScrollView;
                if ( child.getChildCount() > 0 ){
                    View childAt = child.getChildAt(0);
                    if ( child.getFirstVisiblePosition() == 0 && childAt.getTop() == getPaddingTop() && isTopHidden) {
                        anim(getScrollY(), 0);
                    }
                }
            } else if (mScrollView instanceof RecyclerView) {
                RecyclerView child = (RecyclerView) mScrollView;
                // Requires both that the RecyclerView cannot scroll up and that its first child's
                // top equals this layout's top padding.
                if (isTopHidden && child.getChildCount() > 0 && (child.canScrollVertically(-1) == false)) {
                    View childAt = child.getChildAt(0);
                    if ( childAt.getTop() == getPaddingTop() && isTopHidden) {
                        anim(getScrollY(), 0);
                    }
                }
            }
        }
        // Stored after the animations start; the touch overrides read it from the next event on.
        this.hideTopManual = hideTopManual;
        // Posted so the fill height is rechecked once pending layout work has run.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mScrollView.getHeight() != getHeight() - getPaddingTop() - getPaddingBottom() - otherViewHeight) {
                    ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
                    layoutParams.height = getHeight() - getPaddingTop() - getPaddingBottom() - otherViewHeight;
                    mScrollView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public boolean isHideTopManual() {
        return hideTopManual;
    }

    /**
     * A 200 ms snap from one scrollY to another; each frame goes through scrollTo, so values are
     * clamped and reported to the listener.
     */
    private void anim(int from, int to) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

}
