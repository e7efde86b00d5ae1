/*
 * Draws a line after each visible RecyclerView item and reserves the space for it. getItemOffsets
 * adds mDividerHeight pixels after every item, and onDraw paints into that gap using the list's
 * orientation. The gap is filled with the mDivider drawable and, if mPaint is set, a filled
 * rectangle of the same bounds.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * item分割线。<br/>
 */

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Reads the theme's android:listDivider, which the two-argument constructor uses as the
     * default drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;
    private int mOrientation;
    private Paint mPaint;
    /**
     * The gap size in pixels. It is 2 unless a constructor replaces it.
     */
    private int mDividerHeight = 2;

    public RecyclerViewDivider(Context context, int orientation) {
        // Only LinearLayoutManager's two orientation constants are accepted; any other value
        // throws IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The TypedArray must be recycled once the drawable has been read out of it.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // If the resource lookup returns null, no drawable is drawn, and the gap stays at its
        // default of 2 pixels.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        // The theme divider loaded by this(...) is kept, so onDraw draws that drawable first and
        // then fills the same rectangle with this paint on top of it.
        this(context, orientation);
        mDividerHeight = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list gets horizontal lines below its rows, a horizontal list upright strips
        // right of its items.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves mDividerHeight pixels after every item, the last one included: below it in a
        // vertical list, right of it in a horizontal one, where onDraw draws the divider.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The line spans the list's width inside its horizontal padding. Only children currently
        // attached to the RecyclerView are visited.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin. For example, a child with bottom
            // 100 and bottomMargin 8, with a height of 2, gets a line from y = 108 to y = 110.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The strip spans the list's height inside its vertical padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's right margin. For example, a child with right 300
            // and rightMargin 4, with a height of 2, gets a strip from x = 304 to x = 306.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
