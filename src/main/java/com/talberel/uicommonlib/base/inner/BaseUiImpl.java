/*
 * Implements common screen helpers for one Activity: a reused custom-layout toast, a single
 * waiting dialog and screen metrics. The constructor casts the context to Activity, so any other
 * Context throws ClassCastException. It reads the display metrics once, so later size or rotation
 * changes are not reflected. All calls on one instance share the same toast and dialog.
 */
package com.talberel.uicommonlib.base.inner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talberel.uicommonlib2.R;

public class BaseUiImpl implements IBaseUI {

    /**
     * 屏幕的宽高和密度
     */
    private DisplayMetrics metric = new DisplayMetrics();
    /**
     * Created on the first toast and reused; each call gives it a freshly inflated view, so a new
     * message replaces the previous content.
     */
    private Toast mToast;
    private Context context;
    private ProgressDialog mProgressDialog;

    public BaseUiImpl(Context context) {
        this.context = context;
        mProgressDialog = new ProgressDialog(context, R.style.wait_dialog_style);
        mProgressDialog.setCanceledOnTouchOutside(false);
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
    }

    @Override
    public void toast(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View mView = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        TextView textView = mView.findViewById(R.id.tv_toast);
        textView.setText(str);
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setView(mView);
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setView(mView);
        }
        mToast.show();
    }

    @Override
    public void toast(int resouId) {
        // 0 is never a valid resource id, so it is ignored like an empty string.
        if (0 == resouId) {
            return;
        }
        View mView = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        TextView textView = mView.findViewById(R.id.tv_toast);
        textView.setText(resouId);
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setView(mView);
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setView(mView);
        }
        mToast.show();
    }

    @Override
    public void showProgressDialog() {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // The content is set after show(), once the dialog has been created, so the custom
            // layout replaces the default progress content.
            mProgressDialog.setContentView(R.layout.common_request_layout);
        }

    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            // Cancelable stays as set until dissmissProgressDialog resets it to true; the
            // no-argument overload leaves whatever is current.
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
        }
    }

    @Override
    public void showProgressDialog(int textResId) {
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.common_request_layout);
            // The text view exists only after setContentView installs the layout; if it is absent,
            // the layout's default text stays.
            TextView mTextView = mProgressDialog.findViewById(R.id.tx_content);
            if (null != mTextView)
                mTextView.setText(textResId);
        }
    }

    @Override
    public void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Resetting to cancelable keeps an earlier non-cancelable call from carrying over to a
            // later showProgressDialog().
            mProgressDialog.setCancelable(true);
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean isDialogShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public int getScreenHeight() {
        return metric.heightPixels;
    }

    @Override
    public int getScreenWidh() {
        return metric.widthPixels;
    }

    @Override
    public float getScreenDensity() {
        return metric.density;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener, View... focusView) {
        // Null views are skipped, and every other view gets the same listener.
        for (View view : focusView) {
            if (null != view) {
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
