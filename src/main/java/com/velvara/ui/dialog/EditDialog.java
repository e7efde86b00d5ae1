/*
 * A dialog fragment that asks for one line of text and returns it to a callback through a positive
 * button, with an optional negative button. The builder-style setters only store texts, resource
 * ids, colours and listeners, and initData applies them when the view is created, so most settings
 * must be made before the dialog is shown. onCreate reads the display density, and onStart uses it
 * to size the window. While the dialog is open, a touch listener on the input's right-hand
 * drawable clears the text. Either button dismisses the dialog by default before its listener
 * runs.
 */
package com.velvara.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import ui.dahua.com.uiframe.R;

public class EditDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The inflated root, kept so every child lookup in onCreateView goes through it.
     */
    private View mDialogView;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Divider between the two buttons; initData shows it only when both buttons are visible.
     */
    private ImageView img_line;

    //反面按钮文字
    private CharSequence mNegText = "";
    //正面按钮文字
    private CharSequence mPosText;
    //反面按钮文字
    private int mNegResText;

    /**
     * String resource ids here and in the pos/neg fields default to 0, which initData treats as
     * unset, so a set id replaces any plain text already given.
     */
    private int mHintResText;
    //正面按钮文字
    private int mPosResText;
    private CharSequence mHintText;

    //反面按钮文字颜色
    private int mNegBtnColor;
    /**
     * A colour resource id, or 0 to keep the layout's colour; it is resolved through
     * getResources().getColor in initData.
     */
    private int mPosBtnColor;
    /**
     * Text to prefill; it is only read in initData, so setText has no effect once the view exists.
     */
    private String mText;

    private EditText et_dialog_input;
    /**
     * Length filters held until the input view exists; setMaxLength fills this only when it is
     * called before onCreateView.
     */
    private InputFilter[] inputFilters;
    /**
     * When true, each button click dismisses the dialog before calling its listener.
     */
    private boolean isAutoDismiss = true;

    public boolean isAutoDismiss() {
        return isAutoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mScreenScale;//面板比例


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display metrics are read once per fragment creation; only the density is used in the
        // shown code, by onStart.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        mScreenScale = metric.density;
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so it runs
        // before the view is returned. The transparent background lets the layout's own shape
        // show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogView = inflater.inflate(R.layout.layout_dialog_edit, null);
        et_dialog_input = mDialogView.findViewById(R.id.et_dialog_input);
        btn_neg = mDialogView.findViewById(R.id.btn_neg);
        btn_pos = mDialogView.findViewById(R.id.btn_pos);
        img_line = mDialogView.findViewById(R.id.img_line);
        // initView must run before setListener, because the touch hit test relies on the drawable
        // bounds set there.
        initView();
        initData();
        setListener();
        // Posted so focus and the soft keyboard are requested after the view is attached to the
        // dialog window. Before that, showSoftInput would have no window to target.
        et_dialog_input.post(new Runnable() {
            @Override
            public void run() {
                et_dialog_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_dialog_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(et_dialog_input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        return mDialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixed width of 280 density-independent units, for example 280 × 2.0 = 560 px on a
        // density-2 screen. The height follows the content.
        attributes.width = (int) (280 * mScreenScale);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the input still has its window token; after super.dismiss the
        // window is gone.
        InputMethodManager imm = (InputMethodManager) et_dialog_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && imm.isActive()) {
            imm.hideSoftInputFromWindow(et_dialog_input.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private void initView() {
        //设置默认清除按钮图标
        Drawable drawable = et_dialog_input.getCompoundDrawables()[2];
        if (null == drawable) {
            return;
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is forced to a 32×32 px
        // box.
        drawable.setBounds(0, 0, 32, 32);
        et_dialog_input.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Resource ids are resolved first so the visibility checks below see the final texts. mNegText
     * starts as "" and mPosText as null, so either button stays hidden until its text is set.
     */
    private void initData() {
        if (0 != mPosResText) {
            mPosText = getString(mPosResText);
        }
        if (0 != mNegResText) {
            mNegText = getString(mNegResText);
        }
        if (0 != mHintResText) {
            mHintText = getString(mHintResText);
        }
        if (TextUtils.isEmpty(mPosText)) {
            btn_pos.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        } else {
            btn_pos.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            btn_pos.setText(mPosText);
        }
        if (TextUtils.isEmpty(mNegText)) {
            btn_neg.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        } else {
            btn_neg.setVisibility(View.VISIBLE);
            // The divider copies the positive button's state. With both texts set it is VISIBLE;
            // if either is empty it ends up GONE.
            img_line.setVisibility(btn_pos.getVisibility());
            btn_neg.setText(mNegText);
        }
        if (0 != mPosBtnColor) {
            btn_pos.setTextColor(getResources().getColor(mPosBtnColor));
        }
        if (0 != mNegBtnColor) {
            btn_neg.setTextColor(getResources().getColor(mNegBtnColor));
        }
        if (!TextUtils.isEmpty(mHintText))
            et_dialog_input.setHint(mHintText);
        if (!TextUtils.isEmpty(mText)) {
            et_dialog_input.setText(mText);
            // Puts the cursor after the prefilled text.
            et_dialog_input.setSelection(mText.length());
        }
        if (null != inputFilters) {
            et_dialog_input.setFilters(inputFilters);
        }
    }

    private void setListener() {
        et_dialog_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取删除按钮图标
                Drawable drawable = et_dialog_input.getCompoundDrawables()[2];
                if (null == drawable) {
                    return false;
                }
                // Acts only on the finger-up event, so a single tap clears the text once.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // 说明：点击区域为删除按钮
                // eventX  >  width - padding - drawableWidth
                if (event.getX() > et_dialog_input.getWidth() - et_dialog_input.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    et_dialog_input.setText("");
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor work as usual.
                return false;
            }
        });
        btn_pos.setOnClickListener(this);
        btn_neg.setOnClickListener(this);
    }

    public EditDialog setPosBtnColor(int PosBtnColor) {
        mPosBtnColor = PosBtnColor;
        return this;
    }

    public EditDialog setNegBtnColor(int NegBtnColor) {
        mNegBtnColor = NegBtnColor;
        return this;
    }

    public EditDialog setPositionListener(String pos, OnPosClickListener listener) {
        mPosText = pos;
        mOnPosClickListener = listener;
        return this;
    }

    public EditDialog setNegationListener(String neg, OnNegClickListener listener) {
        mNegText = neg;
        mOnNegClickListener = listener;
        return this;
    }

    /**
     * The resource-id overloads store an id that initData resolves later. Because that id wins
     * over a string set by the other overload, the last kind of call does not always decide the
     * text.
     */
    public EditDialog setPositionListener(@StringRes int pos, OnPosClickListener listener) {
        mPosResText = pos;
        mOnPosClickListener = listener;
        return this;
    }

    public EditDialog setNegationListener(@StringRes int neg, OnNegClickListener listener) {
        mNegResText = neg;
        mOnNegClickListener = listener;
        return this;
    }

    /**
     * Applies the limit at once if the view exists; otherwise it is stored for initData. Any other
     * filters already on the input are replaced.
     */
    public void setMaxLength(int length) {
        if (null != et_dialog_input)
            et_dialog_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        else
            inputFilters = new InputFilter[]{new InputFilter.LengthFilter(length)};
    }

    /**
     * Sets the hint directly once the view exists; before that, the id is stored for initData.
     */
    public EditDialog setHintText(@StringRes int hintResId) {
        if (null != et_dialog_input)
            et_dialog_input.setHint(getString(hintResId));
        else
            mHintResText = hintResId;
        return this;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public EditText getInputEt() {
        return et_dialog_input;
    }

    public void setText(String s) {
        mText = s;
    }

    private OnPosClickListener mOnPosClickListener;

    public interface OnPosClickListener {
        void onClickPosBtn(String text);
    }

    private OnNegClickListener mOnNegClickListener;

    public interface OnNegClickListener {
        void onClickNegBtn();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.btn_pos) {
            // The dialog is dismissed first; the listener then receives the input text, read after
            // dismissal.
            if (isAutoDismiss())
                dismiss();
            if (null != mOnPosClickListener)
                mOnPosClickListener.onClickPosBtn(et_dialog_input.getText().toString());
        } else if (id == R.id.btn_neg) {
            if (isAutoDismiss())
                dismiss();
            if (null != mOnNegClickListener)
                mOnNegClickListener.onClickNegBtn();
        }
    }
}
