package com.velvara.ui.cosmocalendar.view.customviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {
    /**
     * Only this constructor exists, so the view cannot be inflated from XML.
     */
    public SquareTextView(Context context) {
        super(context);
    }

    // Height follows the width so the view stays square
   @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
