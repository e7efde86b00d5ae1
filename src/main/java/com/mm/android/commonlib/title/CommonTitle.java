/*
 * A title bar built from widget_common_title, with a left and right icon, left and right text, and
 * a center title. The constructor reads the CommonTitle attributes. An icon or text whose
 * attribute is missing is made INVISIBLE, so it keeps its space, and the public setters can show
 * it later. A click on the left icon or left text reaches the single listener as ID_LEFT, and a
 * click on the right ones as ID_RIGHT.
 */
package com.mm.android.commonlib.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.commonlib.R;

/**
 * ClassName:CommonTitle<br/>
 * Function: 带文本的common title<br/>
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {
    private ImageView mLeft;
    private ImageView mRight;
    private TextView mTitle, mText_Left, mText_Right;

    private OnTitleClickListener mListener;

    /**
     * Values passed to onCommonTitleClick to say which side was clicked.
     */
    public static final int ID_LEFT = 0;
    public static final int ID_RIGHT = 1;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_common_title, this);
        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mTitle = findViewById(R.id.title_center);
        mText_Left = findViewById(R.id.text_left);
        mText_Right = findViewById(R.id.text_right);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mText_Left.setOnClickListener(this);
        mText_Right.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        int drawableLeftPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftPaddingLeft, 0);
        int drawableLeftPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftPaddingRight, 0);
        int drawableRightPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightPaddingLeft, 0);
        int drawableRightPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightPaddingRight, 0);
        // -1 means the attribute is absent; the icon is then made INVISIBLE rather than GONE, so
        // it still takes up its space.
        int drawableLeft = typedArray.getResourceId(R.styleable.CommonTitle_drawableLeft, -1);
        if (drawableLeft != -1) {
            mLeft.setImageResource(drawableLeft);
            // Only horizontal padding is applied; the left text reuses these same paddings.
            mLeft.setPadding(drawableLeftPaddingLeft, 0, drawableLeftPaddingRight, 0);
        } else {
            mLeft.setVisibility(View.INVISIBLE);
        }
        int drawableRight = typedArray.getResourceId(R.styleable.CommonTitle_drawableRight, -1);
        if (drawableRight != -1) {
            mRight.setImageResource(drawableRight);
            mRight.setPadding(drawableRightPaddingLeft, 0, drawableRightPaddingRight, 0);
        } else {
            mRight.setVisibility(View.INVISIBLE);
        }
        String value = typedArray.getString(R.styleable.CommonTitle_textCenter);
        // TextUtils.isEmpty treats both a missing attribute (null) and an empty string as no
        // title.
        if (!TextUtils.isEmpty(value)) {
            mTitle.setText(value);
        } else {
            mTitle.setVisibility(View.INVISIBLE);
        }

        value = typedArray.getString(R.styleable.CommonTitle_textLeft);
        if (!TextUtils.isEmpty(value)) {
            mText_Left.setText(value);
            mText_Left.setPadding(drawableLeftPaddingLeft, 0, drawableLeftPaddingRight, 0);
        } else {
            mText_Left.setVisibility(View.INVISIBLE);
        }
        value = typedArray.getString(R.styleable.CommonTitle_textRight);
        if (!TextUtils.isEmpty(value)) {
            mText_Right.setText(value);
            mText_Right.setPadding(drawableRightPaddingLeft, 0, drawableRightPaddingRight, 0);
        } else {
            mText_Right.setVisibility(View.INVISIBLE);
        }

        // Left and right text fall back to the center title's color and size. Without the
        // attribute the center title keeps its text view's own color.
        int color = typedArray.getColor(R.styleable.CommonTitle_textCenterColor, mTitle.getCurrentTextColor());
        mTitle.setTextColor(color);
        mText_Left.setTextColor(typedArray.getColor(R.styleable.CommonTitle_leftTextColor, color));
        mText_Right.setTextColor(typedArray.getColor(R.styleable.CommonTitle_rightTextColor, color));
        // The fallback of 16 is in pixels, because getDimensionPixelSize returns pixels and the
        // size is applied as COMPLEX_UNIT_PX; the side texts fall back to the center size.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_textCenterSize, 16);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mText_Left.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftTextSize, textSize));
        mText_Right.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightTextSize, textSize));

        // The default 0xFFFFFF has a zero alpha byte, so the background is transparent; a
        // drawableBackground resource, if set, replaces this color.
        color = typedArray.getColor(R.styleable.CommonTitle_backgroundColor, 0xFFFFFF);
        setBackgroundColor(color);
        int resourceId = typedArray.getResourceId(R.styleable.CommonTitle_drawableBackground, -1);
        if (resourceId != -1) {
            setBackgroundResource(resourceId);
        }

        // Recycled only after every attribute has been read; the array must not be used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * setTitle:(设置title文字<br/>
     * )
     * 
     * @param title 标题名字
     */
    public void setTitle(String title) {
        // Also makes the title visible, since the constructor hides it when no text attribute is
        // given.
        if (mTitle != null) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    public void setLeftIcon(int resId) {
        if (mLeft != null) {
            mLeft.setVisibility(View.VISIBLE);
            mLeft.setImageResource(resId);
        }
    }

    public void setRightIcon(int resId) {
        if (mRight != null) {
            mRight.setVisibility(View.VISIBLE);
            mRight.setImageResource(resId);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightVisible(int visible) {
        if (mRight != null) {
            mRight.setVisibility(visible);
        }
    }

    public void setLeftVisible(int visible) {
        if (mLeft != null) {
            mLeft.setVisibility(visible);
        }
    }

    /**
     * Visibility is left unchanged; if the constructor hid this text, setLeftTextVisible is also
     * needed to show it.
     */
    public void setLeftText(int resId) {
        if (mText_Left != null) {
            mText_Left.setText(resId);
        }
    }

    public void setRightText(int resId) {
        if (mText_Right != null) {
            mText_Right.setText(resId);
        }
    }

    public void setLeftText(String string) {
        if (mText_Left != null) {
            mText_Left.setText(string);
        }
    }

    public void setRightText(String string) {
        if (mText_Right != null) {
            mText_Right.setText(string);
        }
    }

    public void setLeftTextColor(int color) {
        if (mText_Left != null) {
            mText_Left.setTextColor(color);
        }
    }

    public void setRightTextColor(int color) {
        if (mText_Right != null) {
            mText_Right.setTextColor(color);
        }
    }

    public void setRightTextVisible(int visible) {
        if (mText_Right != null) {
            mText_Right.setVisibility(visible);
        }
    }

    public void setLeftTextVisible(int visible) {
        if (mText_Left != null) {
            mText_Left.setVisibility(visible);
        }
    }

    public void setText(int resId) {
        if (mTitle != null) {
            mTitle.setText(resId);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTextValue(String textValue) {
        if (mTitle != null) {
            mTitle.setText(textValue);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drawable resource ids for each side, with 0 meaning no drawable.
     */
    public void setLeftTextDrawables(int left, int top, int right, int bottom) {
        if (mText_Left != null) {
            mText_Left.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * Changes only the center title; the side text colors set in the constructor stay as they are.
     */
    public void setCommonTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public int getLeftTextVisible() {
        return mText_Left.getVisibility();
    }

    public int getLeftImgVisible() {
        return mLeft.getVisibility();
    }

    public int getRightTextVisible() {
        return mText_Right.getVisibility();
    }

    public int getRightImgVisible() {
        return mRight.getVisibility();
    }

    /**
     * 左边图片选中
     */
    public void setLeftImgSelect(boolean isSelect) {
        // Changes the icon's selected state, which a state-list drawable on the icon can display.
        mLeft.setSelected(isSelect);
    }

    public boolean isLeftImgSelected() {
        return mLeft.isSelected();
    }

    /**
     * Exposes the inner views for changes that the setters do not cover.
     */
    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmText_Left() {
        return mText_Left;
    }

    public TextView getmText_Right() {
        return mText_Right;
    }

    public interface OnTitleClickListener {
        /**
         * onCommonTitleClick:(commontitle被点击<br/>
         * )
         * 
         * @param id 左边0 或 右边1
         */
        void onCommonTitleClick(int id);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (mListener == null) {
            return;
        }
        // The icon and the text on the same side report the same id.
        if (v.getId() == R.id.left || v.getId() == R.id.text_left) {
            mListener.onCommonTitleClick(ID_LEFT);
        } else if (v.getId() == R.id.right || v.getId() == R.id.text_right) {
            mListener.onCommonTitleClick(ID_RIGHT);
        }
    }
}
