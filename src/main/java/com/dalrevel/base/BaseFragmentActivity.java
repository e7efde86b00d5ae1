/*
 * A base activity that gives its subclasses a shared waiting dialog, a few kinds of toast,
 * status-bar colouring and typed view lookup. onCreate must run before toast or showLoading is
 * called, because it creates the application context and the dialog that those methods use.
 * Subclasses are expected to pair showLoading with dissmissLoading. The bind helpers cast the
 * result of findViewById to whatever type the caller assigns it to.
 */
package com.dalrevel.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevel.R;
import com.talberel.uicommonlib.StatusBarUtil;

public class BaseFragmentActivity extends AppCompatActivity{
    /**
     * Toasts built from this are tied to the application context rather than to this activity
     * instance.
     */
    private Context mAppContext;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = this.getApplicationContext();
        // Created once per onCreate with the wait_dialog style; its content layout is only put in
        // place by showLoading.
        mProgressDialog = new ProgressDialog(this, R.style.wait_dialog);
        // A touch outside the dialog does not dismiss it.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Uses the common_title_color resource; the overload below takes any colour resource instead.
     */
    protected void setStatusBar(){
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,R.color.common_title_color), false);
    }

    /**
     * colorID is a colour resource id that ContextCompat resolves to a colour value; it is not a
     * raw ARGB value.
     */
    protected void setStatusBar(int colorID){
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,colorID), false);
    }

    /**
     * Both toast overloads share this one Toast object, so repeated calls update it instead of
     * building a new one each time.
     */
    private Toast mToast;

    /**
     * The first call creates the toast; later calls reset its text and duration on the same
     * instance.
     */
    protected void toast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(mAppContext, resId,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    protected void toast(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(mAppContext, str,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * The isShowing guard stops repeated calls from showing the dialog again. The layout is set
     * after show() so that it replaces the layout the dialog installs when it is first shown.
     */
    protected void showLoading() {
        if(mProgressDialog != null){
            if(!mProgressDialog.isShowing()){
                mProgressDialog.show();
                mProgressDialog.setContentView(R.layout.common_request_layout);
            }
        }
    }

    protected void dissmissLoading() {
        if(mProgressDialog != null){
            try{
                // Any exception from dismiss is swallowed, so calling this when the dialog cannot
                // be dismissed does not propagate to the caller.
                mProgressDialog.dismiss();
            }catch (Exception e){
                //no-op
            }
        }
    }

    /**
     * The image toast and its two views are built lazily and then reused by later calls.
     */
    private Toast result;
    private TextView textView;
    private ImageView imageTitle;
    public void showToastWithImg(CharSequence msg, int rMipmapResId) {
        // All three are rebuilt together if any one of them is missing.
        if (result == null || textView == null || imageTitle == null) {
            result = new Toast(mAppContext);
            View view = LayoutInflater.from(mAppContext).inflate(R.layout.common_toast4img_view, null);
            textView = view.findViewById(R.id.common_toast_text);
            imageTitle = view.findViewById(R.id.common_toast_img);
            result.setView(view);
            result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            result.setDuration(Toast.LENGTH_SHORT);
        }
        // Visibility is forced on each call because the same view is reused between calls.
        imageTitle.setVisibility(View.VISIBLE);
        imageTitle.setImageResource(rMipmapResId);
        // The minimum size is given in pixels.
        imageTitle.setMinimumHeight(30);
        imageTitle.setMinimumWidth(30);
        textView.setText(msg);
        result.show();
    }

    /**
     * 显示toast
     *
     * @param text
     */
    public void showToast(CharSequence text) {
        // Unlike toast(), this creates a new Toast with the activity context on every call.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     *
     * @param resId
     */
    public void showToast(int resId) {
        // Resolves the resource to text, then uses the CharSequence overload.
        String format = getResources().getString(resId);
        showToast(format);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * This is an unchecked cast: if the view is not of the type the caller expects, a
     * ClassCastException occurs where the result is assigned. If the id is not found, the result
     * is null.
     */
    public <T> T bind(@IdRes int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Works like the method above, but searches only inside the given view.
     */
    public <T> T bind(View view,@IdRes int resId) {
        return (T) view.findViewById(resId);
    }
}
