/*
 * Supplies the shared behaviour of the pattern set and check views. The constructor inflates the
 * setting layout into this LinearLayout, finds the information, error and locker views, and
 * listens to the locker. When a drawing completes, the subclass's isPatternOk has the shared
 * PatternHelper validate it, the negated result goes to updateStatus, and then updateMsg refreshes
 * the texts. When the locker clears, notifyListenerIfNeeded lets the subclass report a finished
 * outcome. reset() returns the locker and the helper to their first state.
 */
package com.velvara.lock.gesture.patternsetcheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvara.lock.gesture.patternlocker.OnPatternChangeListener;
import com.velvara.lock.gesture.patternlocker.PatternLockerView;
import com.velvara.lock.gesture.patternlocker.R;
import com.velvara.lock.gesture.utils.PatternHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class PatternBaseView extends LinearLayout implements View.OnClickListener {

    private PatternLockerView mPatternLockerView;
    protected TextView mInformationTv;
    protected TextView mErrorTv;
    protected TextView mResetView;
    /**
     * One helper per view holds the validation state that isPatternOk writes and that updateMsg
     * and notifyListenerIfNeeded read.
     */
    protected PatternHelper patternHelper;

    public PatternBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        patternHelper = new PatternHelper(context);
        LayoutInflater.from(context).inflate(R.layout.layout_pattern_setting, this, true);

        mInformationTv = findViewById(R.id.tv_information);
        mErrorTv = findViewById(R.id.tv_errorMsg);
        mPatternLockerView = findViewById(R.id.patternLockerView);
        mPatternLockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(@NotNull PatternLockerView view) {

            }

            @Override
            public void onChange(@NotNull PatternLockerView view, @NotNull List<Integer> hitIndexList) {
            }

            @Override
            public void onComplete(@NotNull PatternLockerView view, @NotNull List<Integer> hitIndexList) {
                // Validation must run before updateMsg, because it is the step that updates the
                // helper state that updateMsg displays.
                view.updateStatus(!isPatternOk(hitIndexList));
                updateMsg();
            }

            @Override
            public void onClear(@NotNull PatternLockerView view) {
                notifyListenerIfNeeded();
            }
        });
    }

    abstract  void updateMsg();

    abstract void notifyListenerIfNeeded();

    public void reset() {
        mPatternLockerView.clearHitState();
        patternHelper.reset();
        mInformationTv.setText(patternHelper.getFirstSettingMsg());
        mErrorTv.setText("");
    }

    public void setAutoReset(boolean enable) {
        patternHelper.setAutoReSet(enable);
    }

    abstract boolean isPatternOk(List<Integer> hitIndexList);

    private void initViewData(){

    }

    @Override
    public void onClick(View v) {

    }
}
