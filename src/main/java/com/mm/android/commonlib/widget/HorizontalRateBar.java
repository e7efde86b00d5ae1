/*
 * Draws a rounded horizontal bar for a count out of a maximum: a pill-shaped track, a fill in
 * proportion to progress over max, an optional lighter second fill a few pixels ahead, and the
 * text "progress/max" on top. Colors, text size and whether the second fill shows are read from
 * XML attributes once, at construction. setMax and setProgress set the values, but only
 * setProgress redraws, so set the max first. The view takes a size only when measured EXACTLY, so
 * it needs a fixed width and height.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.mm.android.commonlib.R;

public class HorizontalRateBar extends View {


    private int mBackgroundColor;
    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    private int mProgressColor;
    private Paint mSecProgressPaint;
    private int mSecProgressColor;

    /**
     * ARGB color ints used when the matching attribute is absent.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xff3f92fa;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xffd9e9fe;
    private static final int DEFAULT_SEC_PROGRESS_COLOR = 0xff98c1fc;
    /**
     * Raw pixels, not dp, by which the second fill runs past the main one.
     */
    private static final int SEC_PROGRESS_OFFSET = 5;


    private RectF mBackgroundRect;
    private RectF mProgressRect;
    private RectF mSecProgressRect;
    private RectF mLeftRect;
    private RectF mBackgroundRightRect;
    private RectF mSecprogressRightRect;
    private RectF mProgressRightRect;

    private int mMax;
    private int mProgress;
    private int mRateInfoTextColor;
    private Paint mRateInfoTextPaint;
    private int mRateInfoTextSize;
    private Rect mTextBoundRect;
    private boolean isShowSecProgress;


    public HorizontalRateBar(Context context) {
        this(context, null);
    }

    public HorizontalRateBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRateBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalRateBar, defStyleAttr, 0);
        try {
            mProgressColor = typedArray.getColor(R.styleable.HorizontalRateBar_rateProgressColor, DEFAULT_PROGRESS_COLOR);
            mSecProgressColor = typedArray.getColor(R.styleable.HorizontalRateBar_rateSecProgressColor, DEFAULT_SEC_PROGRESS_COLOR);
            mBackgroundColor = typedArray.getColor(R.styleable.HorizontalRateBar_rateBackgroundColor, DEFAULT_BACKGROUND_COLOR);
            mRateInfoTextColor = typedArray.getColor(R.styleable.HorizontalRateBar_rateTextColor, Color.WHITE);
            // A missing text size attribute falls back to the library's default dimension
            // resource.
            mRateInfoTextSize = typedArray.getDimensionPixelSize(R.styleable.HorizontalRateBar_rateTextSize, getResources().getDimensionPixelOffset(R.dimen.rate_info_text_size_default));
            isShowSecProgress = typedArray.getBoolean(R.styleable.HorizontalRateBar_showSecProgress,false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(mProgressColor);

        mSecProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecProgressPaint.setStyle(Paint.Style.FILL);
        mSecProgressPaint.setColor(mSecProgressColor);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(mBackgroundColor);

        mRateInfoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRateInfoTextPaint.setStyle(Paint.Style.FILL);
        mRateInfoTextPaint.setTextSize(mRateInfoTextSize);
        mRateInfoTextPaint.setColor(mRateInfoTextColor);
        mRateInfoTextPaint.setTextAlign(Paint.Align.CENTER);

        mBackgroundRect = new RectF();
        mProgressRect = new RectF();
        mSecProgressRect = new RectF();

        mTextBoundRect = new Rect();

        mLeftRect = new RectF();
        mBackgroundRightRect = new RectF();
        mProgressRightRect = new RectF();
        mSecprogressRightRect = new RectF();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size chosen by super with measureDimension for each axis.
        setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
    }

    /**
     * EXACTLY returns the given size. AT_MOST and UNSPECIFIED give 0, so wrap_content collapses
     * the bar.
     */
    private int measureDimension(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        //轨道绘制
        mLeftRect.set(0,0,height,height);
        canvas.drawArc(mLeftRect,90,180,false,mBackgroundPaint);
        // The middle part runs between the two cap centres; the extra 0.5px overlaps the right cap
        // so no gap shows.
        mBackgroundRect.set(height/2,0,width-height/2+0.5f,height);
        canvas.drawRect(mBackgroundRect,mBackgroundPaint);
        // The right cap's square ends at width; the extra pixel on its left overlaps the middle
        // rectangle.
        mBackgroundRightRect.set(width-height-1,0,width,height);
        canvas.drawArc(mBackgroundRightRect,-90,180,false,mBackgroundPaint);
        //进度绘制
        if (mProgress > 0 && mMax > 0) {
            float p = (float) mProgress / mMax;
            // The fill travels width minus height, because the caps take half a height at each
            // end. p is clamped to 1, so progress above max draws full. Example: width 200, height
            // 20 and 3/10 give x = 54, filling from 0 to x + height = 74.
            float x = (width - height) * (p > 1 ? 1 : p);

            if(isShowSecProgress){
                float secX = width - height;
                // The second fill leads by SEC_PROGRESS_OFFSET unless that would pass the end, in
                // which case it is pinned full. With width 200, height 20 and x = 54, secX = 59.
                if(x < (width - height - SEC_PROGRESS_OFFSET)){
                    secX = x + SEC_PROGRESS_OFFSET;
                }
                // Drawn before the main fill so the main fill paints over it.
                canvas.drawArc(mLeftRect,90,180,false,mSecProgressPaint);
                mSecProgressRect.set(height/2,0,height/2+secX+0.5f,height);
                canvas.drawRect(mSecProgressRect,mSecProgressPaint);
                mSecprogressRightRect.set(secX-1,0,secX+height,height);
                canvas.drawArc(mSecprogressRightRect,-90,180,false,mSecProgressPaint);
            }

            canvas.drawArc(mLeftRect,90,180,false,mProgressPaint);
            mProgressRect.set(height/2,0,height/2+x+0.5f,height);
            canvas.drawRect(mProgressRect,mProgressPaint);
            // mProgressRect is reused here as the right cap's square, whose right edge lands at x
            // + height.
            mProgressRect.set(x-1,0,x+height,height);
            canvas.drawArc(mProgressRect,-90,180,false,mProgressPaint);

        }

        String s = mProgress+"/"+mMax;
        mRateInfoTextPaint.getTextBounds(s,0,s.length(),mTextBoundRect);
        Paint.FontMetrics fontMetrics = mRateInfoTextPaint.getFontMetrics();
        // Puts the baseline so the font's top-to-bottom box is centred on the bar's mid-height, by
        // subtracting the average of top (negative) and bottom.
        float baseY = height/2f-fontMetrics.top/2-fontMetrics.bottom/2;
        // With center alignment, this puts the text's centre half its width to the right of the
        // left cap's centre, so its left edge starts near that centre.
        canvas.drawText(s,height/2+mTextBoundRect.right/2, baseY,mRateInfoTextPaint);
    }

    /**
     * Does not redraw; the new max shows on the next invalidate, for example from setProgress.
     */
    public void setMax(int max) {
        mMax = max;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }



}
