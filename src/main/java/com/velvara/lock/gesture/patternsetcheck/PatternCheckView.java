/*
 * Checks a drawn pattern against a stored password. Each completed drawing is validated by the
 * helper against that password and the texts show the result. Once the locker clears after a
 * finished check, the listener receives whether the pattern matched.
 */
package com.velvara.lock.gesture.patternsetcheck;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 只负责手势密码校验的功能
 */
public class PatternCheckView extends PatternBaseView {
    /**
     * Expected pattern from setGesturePswd, read on each completed drawing, so set it before the
     * user draws.
     */
    private String password;
    private PatternCheckListener listener;

    public PatternCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGesturePswd(String pswd) {
        password = pswd;
    }

    public void setCheckListener(PatternCheckListener listener) {
        this.listener = listener;
    }

    @Override
    boolean isPatternOk(List<Integer> hitIndexList) {
        patternHelper.validateForChecking(hitIndexList, password);
        return patternHelper.isOk();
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

    @Override
    void notifyListenerIfNeeded() {
        // Nothing is reported until the helper marks the check finished, and a null listener is
        // skipped.
        if (patternHelper.isFinish()) {
            if(listener != null)
            {
                listener.onCheckFinised(patternHelper.isOk());
            }
        }
    }

    public interface PatternCheckListener {
        void onCheckFinised(boolean ok);
    }
}
