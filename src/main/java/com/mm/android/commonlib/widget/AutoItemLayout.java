/*
 * Lays out children left to right, wrapping to a new row when the next child would pass the right
 * edge, with horizontal and vertical gaps read from XML attributes. onMeasure keeps the given
 * width. Unless the height is exact, it counts the rows the children need and sizes the height
 * from the first child's height. onLayout then walks the children in order and places each one on
 * the current row or the next.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.commonlib.R;

/**
 * 自动换行排列子View的布局
 */

public class AutoItemLayout extends ViewGroup {
    private int mLeftRightSpacing;
    private int mRowSpacing;

    public AutoItemLayout(Context context) {
        this(context, null);
    }

    public AutoItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StyleAutoItemLayout);
        // Gap between neighbours on a row and gap between rows, in pixels; each is 10 when its
        // attribute is absent.
        mLeftRightSpacing = typedArray.getDimensionPixelSize(R.styleable.StyleAutoItemLayout_leftAndRightSpacing, 10);
        mRowSpacing = typedArray.getDimensionPixelSize(R.styleable.StyleAutoItemLayout_rowSpacing, 10);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs before their widths are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // 高度非精确值时，按子View换行数计算高度
        if (heightMeasureSpecMode != MeasureSpec.EXACTLY) {

            int childCount = getChildCount();
            if (childCount == 0) {
                height = 0;
            } else {
                // w is the width left on the current line plus the spacing that its next child
                // brings, as layout places them. Example: width 100, spacing 10, children 40, 40,
                // 40. The first line starts at w = 110; the first two leave w = 60, then w = 10.
                // The third does not fit, so line becomes 2 and w = 60.
                int line = 1;
                int w = width + mLeftRightSpacing;
                for (int i = 0; i < childCount; i++) {

                    View childAt = getChildAt(i);
                    int measuredWidth = childAt.getMeasuredWidth();
                    if (w >= measuredWidth + mLeftRightSpacing) {
                        w -= measuredWidth + mLeftRightSpacing;
                    } else {
                        if (i != 0) {
                            line++;
                        }
                        w = width - measuredWidth;
                    }
                }
                View childAt = getChildAt(0);
                int measuredHeight = childAt.getMeasuredHeight();
                // Every row is taken as tall as the first child: two lines of 30-pixel children
                // with a row spacing of 10 give 30*2 + 10 = 70.
                height = measuredHeight * line + mRowSpacing * (line - 1);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // width is the right edge of the current child within its row; the first child has no gap
        // before it.
        int width = 0;
        int height = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            if (i == 0) {
                width += measuredWidth;
            } else {
                width += measuredWidth + mLeftRightSpacing;
            }
            // Each row's bottom is computed from the current child's own height, so rows start at
            // line * (childHeight + mRowSpacing).
            height = measuredHeight + line * (measuredHeight + mRowSpacing);
            // On overflow the child starts a new row at the left edge. Take width 100, spacing 10,
            // row spacing 10 and children 40 wide and 30 tall. The right edges are 40, then 90,
            // then 140, which exceeds 100, so the third child goes to row 1 at left 0, top 40,
            // bottom 70.
            if (width > r - l) {
                line++;
                width = measuredWidth;
                height = measuredHeight + line * (measuredHeight + mRowSpacing);
            }
            childAt.layout(width - measuredWidth, height - measuredHeight, width, height);
        }

    }
}
