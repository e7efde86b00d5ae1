/*
 * Lets the user set a new pattern. Each completed drawing is validated by the helper in setting
 * mode and the texts show its message. Once the locker clears after the helper marks setting
 * finished, the listener receives the helper's temporary password.
 */
package com.velvara.lock.gesture.patternsetcheck;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 手势密码设置View
 */
public class PatternSetView extends PatternBaseView {
    private PatternSettingListener mListener;

    public PatternSetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PatternSettingListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isPatternOk(List<Integer> hitIndexList) {
        patternHelper.validateForSetting(hitIndexList);
        return patternHelper.isOk();
    }

    @Override
    void notifyListenerIfNeeded() {
        if (patternHelper.isFinish()) {
            if(mListener != null)
            {
                // The listener gets whatever getTmpPwd holds at the moment the locker clears, and
                // a null listener is skipped.
                mListener.onGesturePswdSettingFinished(patternHelper.getTmpPwd());
            }
        }
    }
    @Override
    void updateMsg() {
        if (patternHelper.isOk()) {
            mInformationTv.setText(patternHelper.getMessage());
            mErrorTv.setText("");
        } else {
            mInformationTv.setText(patternHelper.getFirstSettingMsg());
            mErrorTv.setText(patternHelper.getMessage());
        }
    }

    public interface PatternSettingListener {

        void onGesturePswdSettingFinished(String gesturePsw);
    }
}
