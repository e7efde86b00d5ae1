/*
 * Lets the user drag a floating action button around inside its parent and, once a drag ends,
 * slides it to the nearest side edge. onTouchEvent reads raw screen coordinates at ACTION_DOWN and
 * reads the parent size there too. On ACTION_MOVE it shifts the view by each delta, clamped inside
 * that parent size, and on ACTION_UP it starts a 500 ms decelerating slide to the left or right
 * edge. The isDrag flag and isNotDrag decide whether an event goes on to the normal
 * FloatingActionButton handling (click and pressed state) or is consumed here.
 */
package com.mm.android.commonlib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DragFloatActionButton extends FloatingActionButton {

    private static final String TAG = "DragFloatActionButton";

    /**
     * Raw screen coordinates of the last applied move, used as the origin of the next delta.
     */
    private int lastX;

    private int lastY;

    /**
     * Parent size read at ACTION_DOWN; a move only drags when both values are non-zero, and
     * ACTION_UP uses parentWidth to pick the edge and compute the target.
     */
    private int parentHeight;

    private int parentWidth;

    /**
     * Set when a move shifts the button, cleared at each ACTION_DOWN.
     */
    private boolean isDrag;

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superResult = false;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // 关闭事件拦截才会执行move
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw coordinates are used because the view moves during the gesture, which would
                // shift any coordinates taken relative to the view itself.
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parentGroup = (ViewGroup) getParent();
                    parentHeight = parentGroup.getHeight();
                    parentWidth = parentGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight > 0 && parentWidth != 0) {
                    int offsetX = rawX - lastX;
                    int offsetY = rawY - lastY;
                    // Zero distance means no movement since the last event, which leaves isDrag as
                    // the gesture's earlier moves set it. lastX/lastY advance only after a real
                    // move, so small steps add up.
                    int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                    if (distance != 0) {
                        isDrag = true;
                        float tempX = getX() + offsetX;
                        float tempY = getY() + offsetY;
                        // Keeps x within 0 to parentWidth - width; for example, with a parent
                        // width of 1080 and a button width of 168, a tempX of 1000 becomes 912.
                        if (tempX < 0) {
                            tempX = 0;
                        } else if (tempX > parentWidth - getWidth()) {
                            tempX = parentWidth - getWidth();
                        }
                        if (tempY < 0) {
                            tempY = 0;
                        } else if (tempY + getHeight() > parentHeight) {
                            tempY = parentHeight - getHeight();
                        }

                        setX(tempX);
                        setY(tempY);
                        lastX = rawX;
                        lastY = rawY;
                    }
                } else {
                    // Without a measured parent the gesture is not treated as a drag.
                    isDrag = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Runs after any drag, and also after a tap while the button is not exactly on an
                // edge, so such a tap snaps the button there instead of clicking.
                if (!isNotDrag()) {
                    setPressed(false);

                    // snap to the nearest horizontal edge
                    if (rawX >= parentWidth / 2) {
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500).xBy(parentWidth - getWidth() - getX())
                                .start();
                    } else {
                        // Animates the "x" property from its current value down to 0.
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // A dragged gesture returns true here without reaching the superclass, so no click fires
        // for it.
        if (isNotDrag()) {
            superResult = super.onTouchEvent(event);
        } else {
            superResult = true;
        }

        return superResult;
    }

    /**
     * A gesture that moved the button is a drag to its end. Otherwise the click passes only while
     * the button rests exactly at an edge (x == 0 or parentWidth - width).
     */
    private boolean isNotDrag() {
        return (!isDrag)
                && (getX() == 0 || getX() == parentWidth - getWidth());
    }
}
