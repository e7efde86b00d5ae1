/*
 * DialogFragment base whose show overloads commit with state loss allowed unless told otherwise.
 * In onCreate it builds the UI helper, records the screen width and applies the dialog style.
 */
package com.talberel.uicommonlib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talberel.uicommonlib.base.inner.BaseUiImpl;
import com.talberel.uicommonlib2.R;

public class BaseDialogFragment extends DialogFragment {
    protected BaseUiImpl baseUiProxy;
    protected int mScreenWidth;

    @Override
    public int show(FragmentTransaction transaction, @Nullable String tag) {
        return show(transaction,tag,true);
    }

    public int show(FragmentTransaction transaction, @Nullable String tag, boolean allowStateLoss) {
        transaction.add(this,tag);
        // commitAllowingStateLoss lets the dialog be shown after the host has saved its state,
        // where commit would throw IllegalStateException. The returned id is stored in
        // mBackStackId; without addToBackStack on the transaction it is negative.
        mBackStackId = allowStateLoss ? transaction.commitAllowingStateLoss():transaction.commit();
        return mBackStackId;
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        show(transaction, tag,true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUiProxy = new BaseUiImpl(this.getActivity());
        // Width in pixels, taken once at creation from the current display metrics.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // common_dialog_style supplies the theme.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    protected <T extends View> T $(View view , @IdRes int resId){
        return view.findViewById(resId);
    }

    int mBackStackId;
}
