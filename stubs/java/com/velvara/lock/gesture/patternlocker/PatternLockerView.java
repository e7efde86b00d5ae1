/*
 * The touch handler, the hit test and the delayed autoClean runnable share hitIndexList, and a new
 * touch cancels a pending clean before starting over.
 */
package com.velvara.lock.gesture.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pattern-lock view library (patternlocker.PatternLockerView): turns touches over
 * its 3x3 cells into the list of cell indexes (row * 3 + column), reports start, change and
 * complete, and clears itself (onClear) a moment after a pattern is complete. It draws the 9 dots,
 * the hit ones filled (in pl_error_color after updateStatus(true)).
 */
public class PatternLockerView extends View {
    private static final long FREEZE_DURATION = 1000;

    private final List<Integer> hitIndexList = new ArrayList<>();
    private OnPatternChangeListener listener;
    private boolean isError;
    private final Runnable autoClean = this::clearHitState;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    public void clearHitState() {
        removeCallbacks(autoClean);
        hitIndexList.clear();
        isError = false;
        if (listener != null) {
            listener.onClear(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            boolean hit = hitIndexList.contains(i);
            paint.setColor(hit && isError ? getResources().getColor(R.color.pl_error_color) : Color.GRAY);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(autoClean);
                hitIndexList.clear();
                if (listener != null) {
                    listener.onStart(this);
                }
                hit(event);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event);
                break;
            case MotionEvent.ACTION_UP:
                hit(event);
                if (!hitIndexList.isEmpty()) {
                    if (listener != null) {
                        listener.onComplete(this, new ArrayList<>(hitIndexList));
                    }
                    postDelayed(autoClean, FREEZE_DURATION);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void hit(MotionEvent event) {
        // Any point inside a cell's third of the view hits that cell, whereas the library counts a
        // hit only near the cell's dot.
        int column = (int) (event.getX() * 3 / getWidth());
        int row = (int) (event.getY() * 3 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return;
        }
        int index = row * 3 + column;
        if (!hitIndexList.contains(index)) {
            hitIndexList.add(index);
            invalidate();
            if (listener != null) {
                listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }
}
