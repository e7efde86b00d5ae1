/*
 * Each constructor builds the interpolator, so every two-argument smoothScrollBy call runs with
 * this custom curve instead of the default one.
 */
package com.velvara.ui.cosmocalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SlowdownRecyclerView extends RecyclerView {

    private Interpolator interpolator;
    private static final int POW = 2;

    public SlowdownRecyclerView(Context context) {
        super(context);

        createInterpolator();
    }

    public SlowdownRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        createInterpolator();
    }

    public SlowdownRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createInterpolator();
    }

    // Ease-out curve: fast at the start, slowing down towards the end
    private void createInterpolator() {
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Computes 1 - (1 - t)^2, and the abs changes nothing with an even power. Example:
                // t = 0.5 gives 0.75, so three quarters of the distance is covered in half the
                // duration.
                return (float) (1 - Math.pow(Math.abs(input - 1), POW));
            }
        };
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Redirects to the three-argument overload so the stored curve applies.
        super.smoothScrollBy(dx, dy, interpolator);
    }
}
