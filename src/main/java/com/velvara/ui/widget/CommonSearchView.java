/*
 * A search box built on ClearEditTextEX that runs in one of two modes, chosen once during
 * construction. Styled attributes decide colours, text size, background, clear icon, hint and
 * whether the box is editable. An attribute value overrides the constructor's isEdit flag.
 * setListener then wires the mode: an editable box reports IME search actions and clear-button
 * taps to a SearchListener. A read-only box ignores typing and reports each completed tap to a
 * ClickListener. Both listeners can be set or replaced at any time, because the callbacks read the
 * fields when events arrive.
 */
package com.velvara.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.commonlib.widget.ClearEditTextEX;

import ui.dahua.com.uiframe.R;

/**
 * Inflating R.layout.layout_search with this view as root makes the inflated views children of
 * this RelativeLayout.
 */
public class CommonSearchView extends RelativeLayout {

    private ClearEditTextEX mSearchEt;
    /**
     * Null until setSearchListener is called; editable-mode callbacks check for null, so events
     * before that are dropped.
     */
    private SearchListener mListener = null;
    private ClickListener mClick = null;

    protected LayoutInflater mLayoutInflater;
    protected InputMethodManager inputManager;

    /**
     * Decides which branch setListener wires; it is fixed once init ends, since no setter calls
     * setListener again.
     */
    private boolean mIsEditable = true;
    /**
     * Stays empty only until init replaces it with the attribute text or the string resource.
     */
    private CharSequence mHintText = "";

    private Context mContext;

    public CommonSearchView(Context context) {
        super(context);

        init(context, null, true);
    }

    /**
     * Lets code that builds the view without XML choose a read-only box by passing false.
     */
    public CommonSearchView(Context context, boolean isEdit) {
        super(context);

        init(context, null, isEdit);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, true);
    }

    /**
     * Steps run in a fixed order: attributes are read before setListener, because setListener
     * branches on mIsEditable and applies mHintText.
     */
    private void init(Context context, AttributeSet attrs, boolean isEdit) {
        mContext = context;
        mIsEditable = isEdit;

        inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.layout_search, this);

        mSearchEt = view.findViewById(R.id.txt_search_input);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.search_widget);
        // The isEdit argument is only the default: an XML search_editable value wins over it. When
        // attrs is null the default stands.
        mIsEditable = a.getBoolean(R.styleable.search_widget_search_editable, mIsEditable);

        CharSequence hintText = a.getText(R.styleable.search_widget_search_lint_text);
        int hintTextColor = a.getColor(R.styleable.search_widget_search_hint_text_color,
                context.getResources().getColor(R.color.C2));

        int searchTextColor = a.getColor(R.styleable.search_widget_search_text_color,
                context.getResources().getColor(R.color.C1));
        // The value is in pixels and is applied with COMPLEX_UNIT_PX below, so no second density
        // scaling takes place.
        float searchTextSize = a.getDimension(R.styleable.search_widget_search_text_size,
                context.getResources().getDimensionPixelSize(R.dimen.T3_size));

        int backGroundColor = a.getColor(R.styleable.search_widget_search_background_color,
                context.getResources().getColor(R.color.C7));
        // -1 marks the drawable attribute as absent, so the solid-colour rounded background is
        // used instead.
        int backgroundResId = a.getResourceId(R.styleable.search_widget_search_background_drawable, -1);
        Drawable clearDrawable = a.getDrawable(R.styleable.search_widget_search_clear_btn_drawable);

        // Every attribute value is copied into locals first, because the TypedArray must not be
        // read after recycle.
        a.recycle();

        // A missing or empty hint attribute falls back to R.string.search_hint_text, so the box
        // always has hint text.
        if (hintText != null && !TextUtils.isEmpty(hintText)) {
            mHintText = hintText;
        } else {
            mHintText = mContext.getText(R.string.search_hint_text);
        }

        // 设置搜索框中的提示文字默认颜色
        mSearchEt.setHintTextColor(hintTextColor);
        mSearchEt.setTextColor(searchTextColor);
        mSearchEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
        mSearchEt.setSingleLine();
        mSearchEt.setMaxLines(1);

        // A background drawable resource takes priority over the background colour attribute; both
        // are never applied.
        if (backgroundResId != -1) {
            this.setBackground(getResources().getDrawable(backgroundResId));
        } else {
            this.setBackground(getBackgroundDrawable(backGroundColor));
        }

        if (clearDrawable != null) {
            // The drawable is drawn at its intrinsic size.
            mSearchEt.setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        }
        // Must run last, after mIsEditable and mHintText hold their final values.
        setListener();
    }

    /**
     * 获取圆角背景
     */
    private Drawable getBackgroundDrawable(int color) {
        // The eight values are x and y radii for the four corners, so each corner gets a 50-pixel
        // radius.
        float round = 50;
        float[] radius = { round, round, round, round, round, round, round, round };
        RoundRectShape roundRect = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRect);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * 设置搜索框中提示文字，这样可以设置不同的资源文件
     *
     * @param hintText 提示文字
     */
    public void setHintText(CharSequence hintText) {
        // Applied to the EditText at once, in either mode, and also kept in the field.
        mHintText = hintText;
        mSearchEt.setHint(mHintText);
    }

    /**
     * 设置搜索框监听器事件
     *
     * @param listener 监听事件
     */
    public void setSearchListener(SearchListener listener) {
        mListener = listener;
    }

    /**
     * 设置搜索框监听器事件
     *
     * @param click 监听事件
     */
    public void setSearchClickListener(ClickListener click) {
        mClick = click;
    }

    /**
     * 设置搜索框最大可输入长度
     *
     * @param maxLength 最大长度
     */
    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any filters set earlier on the inner EditText are
        // removed.
        mSearchEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    private void setListener() {
        if (!mIsEditable) {
            mSearchEt.setHint(mHintText);
            // A null key listener stops keyboard input while the view still takes touches; the
            // touch listener turns taps into onSearchClick.
            mSearchEt.setKeyListener(null);
            mSearchEt.setOnTouchListener(new OnTouchListener() {

                // DOWN sets the count to one and UP adds one. A DOWN followed by an UP reaches 2,
                // which fires onSearchClick and resets the count; a touch cancelled without an UP
                // is forgotten at the next DOWN.
                int touch_flag = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touch_flag = 1;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touch_flag++;
                        if (touch_flag == 2) {
                            touch_flag = 0;
                            if (mClick != null) {
                                mClick.onSearchClick();
                            }
                        }
                    }
                    // Returning false leaves the touch to the EditText's own handling as well.
                    return false;
                }
            });
        } else {
            mSearchEt.setHint(mHintText);
            // Clears any touch listener so that editable mode never fires onSearchClick.
            mSearchEt.setOnTouchListener(null);
            mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the IME search action is consumed by returning true; other actions fall
                    // back to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        // Leading and trailing spaces are trimmed, so input of "  tv " reaches
                        // onSearch as "tv".
                        String content = v.getText().toString().trim();
                        if (mListener != null) {
                            mListener.onSearch(content);
                        }
                        return true;
                    }
                    return false;
                }
            });
            // ClearEditTextEX calls this after its right-side clear control is used, letting the
            // listener reset its results.
            mSearchEt.setOnRightClearListener(new ClearEditTextEX.onRightClearListener() {
                @Override
                public void onRightClear() {
                    if (mListener != null) {
                        mListener.onSearchContentClear();
                    }
                }
            });
        }
    }

    public void hideKeyboard() {
        // Skips the hide request when the input method reports it is not active.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
    }

    /**
     * 获取搜索框内容
     */
    public String getSearchText() {
        // Returns the raw text without trimming, unlike the value passed to onSearch.
        return mSearchEt.getText().toString();
    }

    public EditText getInnerEditText() {
        return mSearchEt;
    }

    /**
     * 搜索框监听器
     */
    public interface SearchListener {
        void onSearch(String searchContent);

        void onSearchContentClear();
    }

    /**
     * 搜索框点击事件
     */
    public interface ClickListener {
        void onSearchClick();
    }

}
