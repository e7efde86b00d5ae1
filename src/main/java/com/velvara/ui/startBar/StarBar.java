/*
 * Draws a row of star images as a rating bar and lets the user set the rating by touching or
 * dragging along it. init reads sizes, count, images, touch flag and starting mark from the
 * StarBar styled attributes. It renders the fill image into a starSize square bitmap and sets that
 * bitmap as the paint's shader, so drawing a narrower rectangle paints only part of a star.
 * onMeasure sizes the view to fit the stars exactly, and onDraw paints every empty star, then
 * fills whole and partial stars up to starMark. onTouchEvent turns the touch x position into a
 * mark and passes it to setStarMark, which rounds it, notifies the listener and redraws.
 */
package com.velvara.ui.startBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ui.dahua.com.uiframe.R;

public class StarBar extends View {

    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 星星间距
     */
    private int starDistance = 0;
    /**
     * 星星个数
     */
    private int starCount = 5;
    /**
     * 默认和未选中星星
     */
    private Drawable starEmptyDrawable;
    /**
     * 选中星星
     */
    private Bitmap starFillBitmap;
    /**
     * 总的标记
     */
    private float starMark = 0;
    /**
     * 整数标记
     */
    private boolean integerMark = true;
    /**
     * 单个星星的大小
     */
    private int starSize;
    /**
     * touch 是否响应手势
     */
    boolean touchEnable = true;
    private OnStarChangeListener onStarChangeListener;


    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Being clickable makes the base onTouchEvent return true for ACTION_DOWN, so the view
        // keeps receiving the ACTION_MOVE events that drag the rating.
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        starDistance = (int) typedArray.getDimension(R.styleable.StarBar_starDistance, 0);
        starSize = (int) typedArray.getDimension(R.styleable.StarBar_starSize, 20);
        starCount = typedArray.getInteger(R.styleable.StarBar_starCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.StarBar_starEmpty);
        // starSize must already be read here, because drawableToBitmap renders the fill drawable
        // into a starSize by starSize bitmap.
        starFillBitmap = drawableToBitmap(typedArray.getDrawable(R.styleable.StarBar_starFill));
        touchEnable = typedArray.getBoolean(R.styleable.StarBar_starTouchEnable, true);
        starMark = typedArray.getFloat(R.styleable.StarBar_starMark, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        if (starFillBitmap != null) {
            BitmapShader bitmapShader = new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
        }
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        if (integerMark) {
            // Integer mode rounds up, so a touch worth 2.1 stars becomes 3.
            this.starMark = (int) Math.ceil(mark);
        } else {
            // Keeps one decimal: 2.46 becomes 24.6, rounds to 25, then 2.5.
            this.starMark = Math.round(mark * 10) * 1.0f / 10;
        }
        // Fires on every call, including repeated touch moves that produce the same mark.
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(this.starMark);
        }
        invalidate();
    }

    /**
     * Changes the star count and fills every star, and also turns touch off. The view is measured
     * again for the new count.
     */
    public void setStartNumAndFill(int num) {
        this.starCount = num;
        this.starMark = num;
        touchEnable = false;
        requestLayout();
        invalidate();
    }

    /**
     * Unlike setStartNumAndFill, this leaves starCount and the layout unchanged. Like it, it
     * bypasses setStarMark, so the mark is not rounded and the listener is not told.
     */
    public void setStartNumAndFillEmpty(int num) {
        this.starMark = num;
        touchEnable = false;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and the view is sized from the stars alone; for example, 5
        // stars of size 20 with distance 4 give 5*20 + 4*4 = 116 by 20.
        int width = starSize * starCount + starDistance * (starCount - 1);
        int height = starSize;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //检测资源图片是否为空
        if (starFillBitmap == null || starEmptyDrawable == null) {
            return;
        }
        //首先将所有图片进行绘画
        for (int i = 0; i < starCount; i++) {
            // Star i starts at x = (starDistance + starSize) * i, so the gap follows each star
            // except the last.
            starEmptyDrawable.setBounds((starDistance + starSize) * i, 0, (starDistance + starSize) * i + starSize, starSize);
            starEmptyDrawable.draw(canvas);
        }

        // Worked traces: a mark of 3 draws the first star and then loops i = 1 and 2, giving 3
        // full stars. A mark of 2.5 draws the first star, loops once (since 1 < 1.5), and then
        // draws half of the third. A mark of 1 or less takes the else branch with a width of
        // starMark * starSize.
        if (starMark > 1) {
            canvas.drawRect(0, 0, starSize, starSize, paint);
            if (starMark - (int) starMark == 0) {
                for (int i = 1; i < starMark; i++) {
                    canvas.translate((starDistance + starSize), 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
            } else {
                for (int i = 1; i < starMark - 1; i++) {
                    canvas.translate((starDistance + starSize), 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
                canvas.translate((starDistance + starSize), 0);
                // The fractional part is rounded to tenths before it scales the width, so 0.46 of
                // a star fills 0.5 of it.
                canvas.drawRect(0, 0, Math.round((starMark - (int) starMark) * 10) * 1.0f / 10 * starSize, starSize, paint);
            }
        } else {
            canvas.drawRect(0, 0, starMark * starSize, starSize, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnable) {
            int currentX = (int) event.getX();
            // Clamps the touch to the view, so dragging past either edge gives a mark of 0 or
            // starCount.
            if (currentX < 0) currentX = 0;
            if (currentX > getMeasuredWidth()) currentX = getMeasuredWidth();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Each star's share is the measured width divided by the count, gaps included;
                    // with a width of 116 and 5 stars, x = 58 gives 58 / 23.2 = 2.5.
                    float mark = currentX * 1.0f / ((getMeasuredWidth() * 1.0f / starCount));
                    setStarMark(mark);
                    break;
            }
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    //drawable转bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {
            return null;
        }
        // ARGB_8888 keeps transparency, so the area outside the star shape stays clear where the
        // shader paints.
        Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(canvas);
        return bitmap;
    }

}
