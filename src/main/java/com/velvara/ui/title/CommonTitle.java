/*
 * Builds a title bar with a left icon, left text, centre title, right icon and right text,
 * configured from XML attributes in the constructor. Any view whose attribute is missing starts
 * hidden. Taps on the five views all arrive in onClick, which maps them to ID_LEFT, ID_RIGHT or
 * ID_TITLE and passes that code to the single OnTitleClickListener, if one is set. Setters and
 * getters used after construction change or read one inner view at a time, and the title setters
 * also make the title visible again.
 */
package com.velvara.ui.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.dahua.com.uiframe.R;

public class CommonTitle extends RelativeLayout implements View.OnClickListener {
    private OnTitleClickListener mListener;
    private ImageView mLeft, mRight;
    private TextView mTitle, mText_Left, mText_Right;
    /**
     * Codes passed to OnTitleClickListener: the left icon and left text share ID_LEFT, and the
     * right icon and right text share ID_RIGHT.
     */
    public final static int ID_LEFT = 0;
    public final static int ID_RIGHT = 1;
    public final static int ID_TITLE = 2;

    /**
     * Only this constructor is declared, so creating the view needs an AttributeSet such as layout
     * inflation supplies; the inflated layout must contain all five ids looked up below.
     */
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
        mTitle.setOnClickListener(this);
        mText_Left.setOnClickListener(this);
        mText_Right.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        // The left pair of paddings is applied to both the left icon and the left text, and the
        // right pair to both right views; vertical padding is always set to 0.
        int leftPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftPaddingLeft, 0);
        int leftPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftPaddingRight, 0);
        int rightPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightPaddingLeft, 0);
        int rightPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightPaddingRight, 0);

        // -1 marks an absent drawable attribute; a missing icon is made INVISIBLE rather than
        // GONE, so it still takes up its space.
        int leftId = typedArray.getResourceId(R.styleable.CommonTitle_drawableLeft, -1);
        if (leftId != -1) {
            mLeft.setImageResource(leftId);
            mLeft.setPadding(leftPaddingLeft, 0,
                    leftPaddingRight, 0);
        } else {
            mLeft.setVisibility(INVISIBLE);
        }
        int rightId = typedArray.getResourceId(R.styleable.CommonTitle_drawableRight, -1);
        if (rightId != -1) {
            mRight.setImageResource(rightId);
            mRight.setPadding(rightPaddingLeft, 0,
                    rightPaddingRight, 0);
        } else {
            mRight.setVisibility(INVISIBLE);
        }
        // An absent or empty title hides the centre view; setTitle, setText or setTextValue show
        // it again.
        String title = typedArray.getString(R.styleable.CommonTitle_textCenter);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(INVISIBLE);
        }

        String textLeft = typedArray.getString(R.styleable.CommonTitle_textLeft);
        if (!TextUtils.isEmpty(textLeft)) {
            mText_Left.setText(textLeft);
            mText_Left.setPadding(leftPaddingLeft, 0,
                    leftPaddingRight, 0);
        } else {
            mText_Left.setVisibility(INVISIBLE);
        }

        String textRight = typedArray.getString(R.styleable.CommonTitle_textRight);
        if (!TextUtils.isEmpty(textRight)) {
            mText_Right.setText(textRight);
            mText_Right.setPadding(rightPaddingLeft, 0,
                    rightPaddingRight, 0);
        } else {
            mText_Right.setVisibility(INVISIBLE);
        }

        // The centre colour, black by default, is also the fallback for the left and right text
        // colours, so setting only textCenterColor recolours all three.
        int defaultTextColor = typedArray.getColor(R.styleable.CommonTitle_textCenterColor, Color.BLACK);
        mTitle.setTextColor(defaultTextColor);
        mText_Left.setTextColor(typedArray.getColor(R.styleable.CommonTitle_leftTextColor, defaultTextColor));
        mText_Right.setTextColor(typedArray.getColor(R.styleable.CommonTitle_rightTextColor, defaultTextColor));

        // The default 16 is taken as pixels and the sizes are applied in COMPLEX_UNIT_PX, so with
        // no size attributes all three texts are 16 px whatever the screen density; a missing left
        // or right size falls back to the centre size.
        int defaultTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitle_textCenterSize, 16);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        mText_Left.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.CommonTitle_leftTextSize, defaultTextSize));
        mText_Right.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.CommonTitle_rightTextSize, defaultTextSize));

        // 0xFFFFFF has no alpha bits, so without backgroundColor the background colour is fully
        // transparent.
        int widgetBackground = typedArray.getColor(R.styleable.CommonTitle_backgroundColor, 0xFFFFFF);
        setBackgroundColor(widgetBackground);

        // This is applied after the colour, so a drawableBackground replaces the background colour
        // when both are given.
        int drawableBackground = typedArray.getResourceId(R.styleable.CommonTitle_drawableBackground, -1);
        if (drawableBackground != -1) {
            setBackgroundResource(drawableBackground);
        }
        typedArray.recycle();
    }

    public void setTitle(String titleStr) {
        if (null != mTitle) {
            mTitle.setText(titleStr);
            mTitle.setVisibility(VISIBLE);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    public void setLeftIcon(int id) {
        if (null != mLeft) {
            mLeft.setVisibility(VISIBLE);
            mLeft.setImageResource(id);
        }
    }

    public void setRightIcon(int id) {
        if (null != mRight) {
            mRight.setVisibility(VISIBLE);
            mRight.setImageResource(id);
        }
    }

    public void setRightVisible(int visible) {
        if (null != mRight) {
            mRight.setVisibility(visible);
        }
    }

    public void setLeftVisible(int visible) {
        if (null != mLeft) {
            mLeft.setVisibility(visible);
        }
    }

    /**
     * Sets only the text, not the visibility, so a left text hidden at construction because
     * textLeft was missing stays hidden until setLeftTextVisible is called.
     */
    public void setLeftText(int textId) {
        if (null != mText_Left) {
            mText_Left.setText(textId);
        }
    }

    public void setRightText(int textId) {
        if (null != mText_Right) {
            mText_Right.setText(textId);
        }
    }

    public void setLeftText(String textContent) {
        if (null != mText_Left) {
            mText_Left.setText(textContent);
        }
    }

    public void setRightText(String textContent) {
        if (null != mText_Right) {
            mText_Right.setText(textContent);
        }
    }

    public void setLeftTextColor(int val) {
        if (null != mText_Left) {
            mText_Left.setTextColor(val);
        }
    }

    public void setRightTextColor(int val) {
        if (null != mText_Right) {
            mText_Right.setTextColor(val);
        }
    }

    public void setRightTextVisible(int visible) {
        if (null != mText_Right) {
            mText_Right.setVisibility(visible);
        }
    }

    public void setLeftTextVisible(int visible) {
        if (null != mText_Left) {
            mText_Left.setVisibility(visible);
        }
    }

    /**
     * Takes a string resource id; setTextValue is the String form.
     */
    public void setText(int textId) {
        if (null != mTitle) {
            mTitle.setText(textId);
            mTitle.setVisibility(VISIBLE);
        }
    }

    public void setTextValue(String text) {
        if (null != mTitle) {
            mTitle.setText(text);
            mTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing while no listener is set; otherwise the tapped view's id selects exactly one
     * code to send.
     */
    @Override
    public void onClick(View v) {
        if (null == mListener) {
            return;
        }
        if ((v.getId() == R.id.left) || (v.getId() == R.id.text_left)) {
            mListener.onCommonTitleClick(ID_LEFT);
            return;
        }
        if ((v.getId() == R.id.right) || (v.getId() == R.id.text_right)) {
            mListener.onCommonTitleClick(ID_RIGHT);
            return;
        }
        if ((v.getId() == R.id.title_center)) {
            mListener.onCommonTitleClick(ID_TITLE);
        }
    }

    /**
     * 标题点击监听事件
     */
    public interface OnTitleClickListener {
        void onCommonTitleClick(int id);
    }


    /**
     * Arguments are drawable resource ids for the four sides, with 0 meaning none; each drawable
     * is sized to its intrinsic bounds.
     */
    public void setLeftTextDrawables(int left, int top, int right, int bottom) {
        if (null != mText_Left) {
            mText_Left.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setCommonTitleTextColor(int titleTextColor) {
        mTitle.setTextColor(titleTextColor);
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
     * Sets the left icon's selected state, which a state-list drawable can show; isLeftImgSelected
     * reads it back.
     */
    public void setLeftImgSelect(boolean selected) {
        mLeft.setSelected(selected);
    }


    public boolean isLeftImgSelected() {
        return mLeft.isSelected();
    }

    /**
     * These return the inner views themselves, so callers can change properties that have no
     * setter here.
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

    /**
     * Alpha runs from 0 (transparent) to 1 (opaque) and affects only the centre title.
     */
    public void setTitleAlpha(float val) {
        mTitle.setAlpha(val);
    }
}
