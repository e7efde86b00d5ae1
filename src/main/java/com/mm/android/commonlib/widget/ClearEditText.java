/*
 * Wraps an EditText with left and right compound icons that switch between focused and unfocused
 * images, plus a right icon that empties the text when tapped while focused. Focus changes and
 * every edit funnel into setDrawable, which picks the icons from mbFocus, the text length and
 * mIsRightImgShow. Each edit also passes through the text watcher, which runs the optional char
 * filter and then the weighted length limit, rewriting text and cursor in place.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mm.android.commonlib.util.Utils;

/**
 * A {@link EditText} begin with a icon left of hint.<br>
 * The icon will replace with another image after foucus,<br>
 * and a image will show right of hint after the widget has inputed any chars.<br>
 *
 */
public class ClearEditText extends EditText {
    private Context context;
    /**
     * The four icons start null, so until setDrawables is called no compound icons are drawn and
     * the clear tap is ignored.
     */
    private Drawable imgLeftFoucus = null; // 焦点框内提示信息左边的图标
    private Drawable imgLeftUnFoucus = null; // 焦点框内提示信息左边的图标
    private Drawable imgRightFoucus = null; // 焦点框右部的图标
    private Drawable imgRightUnFoucus = null; // 焦点框右部的图标
    /**
     * Weighted length limit read by limitLenght; -1 means no limit until setMaxLenth is called.
     */
    private int mLimitedLen = -1;
    private boolean mbUnregFilter = false;
    private boolean mbPWDFilter = false;
    private boolean mbFocus = false;
    private boolean mIsRightImgShow = false;
    private int errorTip;

    public int getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(int errorTip) {
        this.errorTip = errorTip;
    }

    private ClearListener mListener;

    public interface ClearListener {

        /**
         * 焦点时点击右边按钮后触发
         *
         */
        void clearImgTouched();
    }

    public void setCopyAble(boolean enable) {
        this.setLongClickable(enable);
    }

    public ClearEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // 被遮盖的时候不接收触摸事件
        this.setFilterTouchesWhenObscured(true);
        this.addTextChangedListener(mTextWatcher);
        setDrawable();
    }

    /**
     * 
     * 设置图标
     *
     * @param idLeftFoucus
     *            左边焦点时图标id
     * @param idLeftUnFoucus
     *            左边失去焦点时图标id
     * @param idRightFoucus
     *            右边焦点时图标id
     * @param idRightUnFoucus
     *            失去焦点时图标id
     */
    public void setDrawables(int idLeftFoucus, int idLeftUnFoucus, int idRightFoucus, int idRightUnFoucus) {
        // Each id is loaded only when positive; a zero or negative id keeps the icon from an
        // earlier call, except the unfocused right icon below, which is cleared to null.
        if (0 < idLeftFoucus) {
            imgLeftFoucus = context.getResources().getDrawable(idLeftFoucus);
        }

        if (0 < idLeftUnFoucus) {
            imgLeftUnFoucus = context.getResources().getDrawable(idLeftUnFoucus);
        }

        if (0 < idRightFoucus) {
            imgRightFoucus = context.getResources().getDrawable(idRightFoucus);
        }

        if (0 < idRightUnFoucus) {
            imgRightUnFoucus = context.getResources().getDrawable(idRightUnFoucus);
        } else {
            imgRightUnFoucus = null;
        }

        setDrawable();
    }

    /**
     * Only stores the flag; the icons follow it at the next text or focus change, and
     * onFocusChanged overwrites it with the real focus state.
     */
    public void setFocus(boolean mbFocus) {
        this.mbFocus = mbFocus;
    }

    public void setIsRightImgShow(boolean isShow) {
        this.mIsRightImgShow = isShow;
    }

    /**
     * The left icon follows focus alone; the right icon appears only when there is text or
     * mIsRightImgShow is set. The intrinsic-bounds setter sizes each drawable it is given.
     */
    @SuppressWarnings ("deprecation")
    private void setDrawable() {
        // 加载左边图标
        if (mbFocus) {
            if (0 == length() && !mIsRightImgShow) {
                setCompoundDrawablesWithIntrinsicBounds(imgLeftFoucus, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(imgLeftFoucus, null, imgRightFoucus, null);
            }
        } else {
            if (0 == length() && !mIsRightImgShow) {
                setCompoundDrawablesWithIntrinsicBounds(imgLeftUnFoucus, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(imgLeftUnFoucus, null, imgRightUnFoucus, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bTouchInDrawable = false // 是否点击到了右边的图片
        , bTouchInDrawH = false // 是否点击到了右边的图片的高度
                ;

        if (null != imgRightFoucus) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 是否在点击右边的图片
                int x = (int) event.getX();

                // Horizontal hit test: the right compound icon lies between the text padding and
                // the view padding on the right edge, so x must fall strictly inside that strip.
                if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
                    bTouchInDrawable = true;
                } else {
                    bTouchInDrawable = false;
                }

                // 高度
                int h = imgRightFoucus.getBounds().height();
                int y = (int) event.getY();
                // Assumes the icon is centred vertically; with a view 100 high and an icon 40
                // high, startY is 30 and only y from 31 to 69 counts.
                int startY = (getHeight() - h) / 2;

                if (y > startY && y < startY + h) {
                    bTouchInDrawH = true;
                } else {
                    bTouchInDrawH = false;
                }

                // Clearing happens only while focused; the event still goes on to the EditText
                // either way, so normal touch handling runs too.
                if (bTouchInDrawable && bTouchInDrawH && mbFocus) {
                    setText("");
                    if (null != mListener) {
                        mListener.clearImgTouched();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void onFocusChangeSelf(View view, boolean focused) {
        this.mbFocus = focused;
        // 当焦点改变的时候，需要改变一下图标
        setDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        onFocusChangeSelf(this, focused);
    }

    /**
     * method desc： 设置最大长度
     *
     * @param max
     */
    public void setMaxLenth(int max) {
        // A zero or negative max does not turn the limit off but sets it to 20 weighted units.
        if (max > 0) {
            this.mLimitedLen = max;
        } else {
            this.mLimitedLen = 20; // 默认最大长度为20
        }
    }

    /**
     * method desc： 设置过滤非法字符.
     *
     * @param enable
     */
    public void setUnregFilterEnbale(boolean enable) {
        this.mbUnregFilter = enable;
    }

    /**
     * method desc： 设置过滤中文.
     *
     * @param enable
     */
    public void setCHFilterEnbale(boolean enable) {
        this.mbPWDFilter = enable;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is removed while filter runs because filter and limitLenght call
            // setText, which would otherwise fire afterTextChanged again from inside itself; it is
            // re-added once the text is settled.
            ClearEditText.this.removeTextChangedListener(mTextWatcher);
            // 过滤非法字符并限制长度
            filter(s);
            // 重新加载图标
            setDrawable();
            ClearEditText.this.addTextChangedListener(mTextWatcher);
        }
    };

    /**
     * method desc： 根据中英文计算字符串的长度
     *
     * @param sequence
     * @return
     */
    private int calcultateLength(CharSequence sequence) {
        int len = 0;

        for (int i = 0; i < sequence.length(); i++) {
            // Codes 1 to 126 weigh 1 and every other char, such as a CJK char, weighs 2; for
            // example ab中 gives 1 + 1 + 2 = 4.
            if (sequence.charAt(i) > 0 && sequence.charAt(i) < 127) {
                len++;
            } else {
                len += 2;
            }
        }

        return len;
    }

    /**
     * method desc： 过滤用户输入的信息
     *
     * @param editable
     */
    private void filter(Editable editable) {
        // 过滤之后的临时字符串
        String tempStr = editable.toString();
        // 当前光标位置
        int cursorPos = this.getSelectionStart();
        int temp;

        // The password filter wins when both flags are set, because the other branch is only an
        // else.
        if (mbPWDFilter) {
            tempStr = Utils.strPwdFilter(tempStr);

            // temp counts the chars the filter dropped and the cursor moves back by that count: 6
            // chars, cursor at 6 and 2 dropped gives 4 chars with the cursor at 4. A shift that
            // would leave the text is not applied.
            temp = editable.length() - tempStr.length();
            if (temp > 0) {
                this.setText(tempStr);
                if ((cursorPos - temp >= 0) && cursorPos - temp <= tempStr.length()) {
                    cursorPos = cursorPos - temp;
                    this.setSelection(cursorPos);
                }
            }
        } else if (mbUnregFilter) {
            tempStr = Utils.strFilter(editable.toString());

            temp = editable.length() - tempStr.length();
            if (temp > 0) {
                this.setText(tempStr);
                if ((cursorPos - temp >= 0) && cursorPos - temp <= tempStr.length()) {
                    cursorPos = cursorPos - temp;
                    this.setSelection(cursorPos);
                }
            }
        }

        // 限制最大长度
        this.limitLenght(tempStr, cursorPos);
    }

    /**
     * method desc： 根据中英文计算的长度，限制用户输入的字符串长度
     *
     * @param tempStr
     * @param pos
     */
    private void limitLenght(String tempStr, int pos) {
        // Only a positive limit applies, so the default -1 skips this; chars are cut one at a time
        // just before the cursor until the weighted length fits.
        if (mLimitedLen > 0) {
            boolean mbModifyFlg = false; // 超出长度时候标识
            int curPos = pos;

            if (calcultateLength(tempStr) > mLimitedLen) {
                mbModifyFlg = true;
            }

            // With a limit of 4, ab中c weighs 5; with the cursor at 3 the 中 at index 2 is dropped,
            // leaving abc of weight 3 and the cursor at 2. When the cursor is 0 or past the end,
            // the last char is dropped instead.
            while (calcultateLength(tempStr) > mLimitedLen) {
                if (curPos > 0 && curPos <= tempStr.length()) {
                    tempStr = tempStr.substring(0, curPos - 1) + tempStr.substring(curPos, tempStr.length());
                } else {
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                }

                curPos--;
            }

            // setText only runs when something was cut, so text within the limit keeps its cursor;
            // a cursor that went below 0 while cutting is not applied.
            if (mbModifyFlg) {
                this.setText(tempStr);
                if (curPos >= 0 && curPos <= tempStr.length()) {
                    this.setSelection(curPos);
                }
            }
        }
    }

    public void setClearListener(ClearListener clearListener) {
        this.mListener = clearListener;
    }
}
