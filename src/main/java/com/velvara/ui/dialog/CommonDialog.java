/*
 * Builds a configurable confirm dialog. The chained setters only store values, and nothing reaches
 * the views until onCreateView. That method picks the titled or untitled layout according to
 * whether setTitle was called, then lets initData apply text, colors, buttons and an optional
 * custom message view. Each button runs its optional listener and then dismisses. onStart fixes
 * the window at 280 dp wide, using the density captured in onCreate, with the height wrapping its
 * content.
 */
package com.velvara.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import ui.dahua.com.uiframe.R;

/**
 * 通用XML dialog封装
 */

public class CommonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * When false, the whole button row and its divider are hidden.
     */
    boolean isShowBottom = true;
    private String mTitle;
    private String mMessage;
    private boolean mIsShowTitle;
    /**
     * String resource IDs. When nonzero, they replace the matching CharSequence in initData, no
     * matter which setter ran last. Example: setPositiveListener(R.string.x, l) followed by
     * setPositiveListener("OK", l) still shows R.string.x.
     */
    private int mPosResText;
    private CharSequence mPosText;
    /**
     * These are color resource IDs, not color values. A value of 0 keeps the layout's own text
     * color.
     */
    private int mPosBtnColor;
    private int mNegResText;
    private CharSequence mNegText;
    private int mNegBtnColor;
    private View.OnClickListener mOnPosClickListener;
    private View.OnClickListener mOnNegClickListener;
    private TextView tv_title;
    private TextView tv_message;
    private RelativeLayout rly_message;
    private Button btn_pos;
    private Button btn_neg;
    private ImageView img_line;
    private LinearLayout bottomLL;
    private ImageView bottomDivider;

    private View mMessageView;

    protected float mScreenScale;
    protected int mScreenWidth;
    protected int mScreenHeight;
    private View mDialogView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The density scales the 280 dp width set in onStart.
        mScreenScale = metric.density;
        mScreenWidth = metric.widthPixels; //屏幕宽（像素，如：480px）
        mScreenHeight = metric.heightPixels; //屏幕高（像素，如：800px）
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the window title bar, and the transparent background leaves only the inflated
        // layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // mIsShowTitle is set only by setTitle, and tv_title is bound only here, which is why
        // initData checks the same flag.
        if (mIsShowTitle){
            // A null root means the layout's root size attributes are not applied, and the width
            // set in onStart takes over.
            mDialogView = inflater.inflate(R.layout.layout_common_dialog, null);
            tv_title = mDialogView.findViewById(R.id.tv_title);
        }else {
            mDialogView = inflater.inflate(R.layout.layout_dialog_common_no_title, null);
        }
        // Both layouts must provide these IDs, because they are looked up whichever layout was
        // chosen.
        tv_message = mDialogView.findViewById(R.id.tv_msg);
        rly_message = mDialogView.findViewById(R.id.rly_msg);
        btn_neg = mDialogView.findViewById(R.id.btn_neg);
        btn_pos = mDialogView.findViewById(R.id.btn_pos);
        img_line= mDialogView.findViewById(R.id.img_line);

        bottomLL= mDialogView.findViewById(R.id.common_dialog_bottom_ll);
        bottomDivider= mDialogView.findViewById(R.id.common_dialog_bottom_line);
        if(isShowBottom){
            bottomLL.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        }else{
            bottomLL.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }

        initData();

        btn_pos.setOnClickListener(this);
        btn_neg.setOnClickListener(this);

        return mDialogView;
    }

    private void initData(){
        if(!TextUtils.isEmpty(mTitle) && mIsShowTitle){
            tv_title.setText(mTitle);
        }
        if(!TextUtils.isEmpty(mMessage)){
            tv_message.setText(mMessage);
        }

        if(mPosResText != 0){
            mPosText = getString(mPosResText);
        }
        if(mNegResText != 0){
            mNegText = getString(mNegResText);
        }

        // img_line ends up visible only when both button texts are non-empty. With positive "OK"
        // and an empty negative, the negative branch hides it. With an empty positive, this branch
        // hides it and the negative branch then copies GONE from btn_pos.
        if(TextUtils.isEmpty(mPosText)){
            btn_pos.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }else{
            btn_pos.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            btn_pos.setText(mPosText);
        }

        if(TextUtils.isEmpty(mNegText)){
            btn_neg.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }else{
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(btn_pos.getVisibility());
            btn_neg.setText(mNegText);
        }

        if(mPosBtnColor != 0){
            btn_pos.setTextColor(getResources().getColor(mPosBtnColor));
        }
        if(mNegBtnColor != 0){
            btn_neg.setTextColor(getResources().getColor(mNegBtnColor));
        }

        if(mMessageView != null){
            rly_message.setVisibility(View.VISIBLE);
            // Shown again, the view still sits in the previous window's rly_msg.
            if(mMessageView.getParent() != null){
                ((ViewGroup) mMessageView.getParent()).removeView(mMessageView);
            }
            rly_message.addView(mMessageView);
        }else{
            rly_message.setVisibility(View.GONE);
            rly_message.removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Example: density 2.0 gives 560 px and density 3.0 gives 840 px, whatever the screen
        // width.
        lp.width =(int)(280*mScreenScale);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Setters only store values, so a call made after onCreateView has no visible effect until the
     * view is created again.
     */
    public CommonDialog setMessage(String msg){
        mMessage = msg;
        return this;
    }

    /**
     * Also switches onCreateView to the titled layout, even when the title is empty.
     */
    public CommonDialog setTitle(String title){
        mTitle = title;
        mIsShowTitle = true;
        return this;
    }

    public CommonDialog setPosBtnColor(int colorId){
        mPosBtnColor = colorId;
        return this;
    }

    public CommonDialog setNegBtnColor(int colorId){
        mNegBtnColor = colorId;
        return this;
    }

    public CommonDialog setMessageView(View view){
        mMessageView = view;
        return this;
    }
    /**
     * A null listener still gives a visible button, and that button only dismisses.
     */
    public CommonDialog setPositiveListener(String text, View.OnClickListener listener){
        mPosText = text;
        mOnPosClickListener = listener;
        return this;
    }

    public CommonDialog setNegationListener(String text, View.OnClickListener listener){
        mNegText = text;
        mOnNegClickListener = listener;
        return this;
    }

    public CommonDialog setShowBottom(boolean isShow) {
        isShowBottom = isShow;
        return this;
    }

    public CommonDialog setPositiveListener(@StringRes int textId, View.OnClickListener listener){
        mPosResText = textId;
        mOnPosClickListener = listener;
        return this;
    }

    public CommonDialog setNegationListener(@StringRes int textId, View.OnClickListener listener){
        mNegResText = textId;
        mOnNegClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, while the dialog is still showing.
        if(v.getId() == R.id.btn_pos){
            if(mOnPosClickListener != null){
                mOnPosClickListener.onClick(v);
            }
            dismiss();
        }else if(v.getId() == R.id.btn_neg){
            if(mOnNegClickListener != null){
                mOnNegClickListener.onClick(v);
            }
            dismiss();
        }
    }
}
