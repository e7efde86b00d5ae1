/*
 * Shows a clear icon on the right of an EditText and empties the text when the icon is tapped. The
 * view registers itself as both its own focus listener and text watcher, so focus and text changes
 * both decide whether the icon is shown through setDrawableVisible, and afterTextChanged reports
 * the text length and empty text to optional callbacks.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mm.android.commonlib.R;

/**
 * 利用EditText自带的内容改变监听事件，优化输入框功能，控制右侧图标可见性，添加清空输入框功能
 *
 */
public class ClearEditTextEX extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    private ContentLengthCallback contentLengthCallback;

    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;
    private onRightClearListener onRightClearListener;

    public ClearEditTextEX(Context context)

    {
        this(context, null);

    }

    public ClearEditTextEX(Context context, AttributeSet attrs)

    {
        // 这里构造方法也很重要，不加这个很多属性不能在XML里面定义

        super(context, attrs);

        init();

    }

    public ClearEditTextEX(Context context, AttributeSet attrs, int defStyle)

    {
        super(context, attrs, defStyle);

        init();

    }

    private void init()

    {
        // Index 2 is the right drawable, so an icon set in the layout XML becomes the clear icon,
        // with btn_close as the fallback.
        this.mClearDrawable = getCompoundDrawables()[2];// 获取右侧图片

        if (this.mClearDrawable == null)

        {

            this.mClearDrawable = getResources().getDrawable(R.drawable.btn_close);

        }


        // Bounds are required because setDrawableVisible uses setCompoundDrawables, which draws
        // with the drawable's existing bounds rather than sizing it.
        this.mClearDrawable.setBounds(0, 0, this.mClearDrawable.getIntrinsicWidth(), this.mClearDrawable.getIntrinsicHeight());

        // 设置焦点变化的监听

        setOnFocusChangeListener(this);

        // 设置输入框里面内容发生改变的监听

        addTextChangedListener(this);

        // 默认情况下设置为隐藏图标

        setDrawableVisible(false);
        this.setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 判断当前手指的操作
        int action = event.getAction();

        // 抬起事件时。进行处理

        if (action == MotionEvent.ACTION_UP)

        {

            // 判断删除按钮是否有在改控件的引用，如果有判断左右值是否为0到自身的宽度，满足则点击有效

            if (getCompoundDrawables()[2] != null)

            {

                // 只有当手抬起的位置在右侧图标区域内的时候才执行

                boolean isInner = getWidth() - getTotalPaddingRight() < event.getX() && event.getX() < getWidth() - getPaddingRight();

                // Only the horizontal strip of the right icon is tested, and only while the icon
                // is shown; emptying the text here runs afterTextChanged, which fires both
                // callbacks.
                if (isInner)

                {

                    this.setText("");// 如果满足，则清空控件的文字

                }

            }

        }

        return super.onTouchEvent(event);

    }

    /**
     * 当焦点变化时调用，判断是否显示删除按钮
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)

    {

        // Focus is cached so onTextChanged can ignore edits made while unfocused. A later
        // setOnFocusChangeListener call from outside replaces this listener and stops these
        // updates.
        this.hasFocus = hasFocus;

        if (hasFocus && getText().length() > 0)

        {

            setDrawableVisible(true);

        } else

        {

            setDrawableVisible(false);

        }

    }

    /**
     * 当内容变化时调用，这里是控制是否显示删除按钮
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)

    {
        if (hasFocus)

        {
            setDrawableVisible(charSequence.length() > 0);
        }
    }


    public interface onRightClearListener {

        void onRightClear();

    }

    public interface ContentLengthCallback {

        void contentLength(int length);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Any change that leaves the text empty, not only a tap on the icon, calls onRightClear.
        // The icon is not hidden here for empty text; onTextChanged does that while focused. A
        // non-empty change shows the icon even without focus.
        if (TextUtils.isEmpty(content)) {
            if (contentLengthCallback != null) {
                contentLengthCallback.contentLength(0);
            }
            if (onRightClearListener != null) {
                onRightClearListener.onRightClear();
            }
        } else {
            if (contentLengthCallback != null) {
                contentLengthCallback.contentLength(content.length());
            }
            setDrawableVisible(content.length() > 0);
        }
    }

    /**
     * 隐藏或显示图标
     */
    protected void setDrawableVisible(boolean visible)

    {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        Drawable right = visible ? this.mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);

    }

    public void setOnRightClearListener(onRightClearListener onRightClearListener) {
        this.onRightClearListener = onRightClearListener;
    }

    public void setContentLengthCallback(ContentLengthCallback contentLengthCallback) {
        this.contentLengthCallback = contentLengthCallback;
    }

}
