package com.velvara.lock.gesture.utils;

import android.content.Context;

import com.velvara.lock.gesture.patternlocker.R;

import java.util.List;

/**
 * Rules of the gesture pattern: a pattern joins at least MIN_DOTS cells and is kept as the string
 * of its cell indexes. Setting takes the pattern twice (the second draw confirms it); checking
 * compares it with the stored one and ends after MAX_TRIES wrong tries.
 */
public class PatternHelper {
    public static final int MIN_DOTS = 4;
    public static final int MAX_TRIES = 5;

    private final Context context;
    private boolean autoReset = true;
    private String tmpPwd;
    private String message;
    private boolean isOk;
    private boolean isFinish;
    private int wrongTimes;

    public PatternHelper(Context context) {
        this.context = context;
    }

    /**
     * With auto reset, a confirmation that differs drops the first pattern; without it, the first
     * one stays until reset().
     */
    public void setAutoReSet(boolean enable) {
        autoReset = enable;
    }

    public void reset() {
        tmpPwd = null;
        message = null;
        isOk = false;
        isFinish = false;
        wrongTimes = 0;
    }

    public String getFirstSettingMsg() {
        return context.getString(R.string.draw_pattern);
    }

    public void validateForSetting(List<Integer> hitIndexList) {
        isOk = false;
        if (hitIndexList.size() < MIN_DOTS) {
            message = context.getString(R.string.pattern_min_dot_notify, MIN_DOTS);
            return;
        }
        String pwd = toPwd(hitIndexList);
        if (tmpPwd == null) {
            tmpPwd = pwd;
            isOk = true;
            message = context.getString(R.string.confirm_pattern);
        } else if (tmpPwd.equals(pwd)) {
            isOk = true;
            isFinish = true;
            message = context.getString(R.string.pattern_setting_ok);
        } else if (autoReset) {
            tmpPwd = null;
            message = context.getString(R.string.pattern_reset);
        } else {
            message = context.getString(R.string.pattern_error_redraw);
        }
    }

    public void validateForChecking(List<Integer> hitIndexList, String pwd) {
        isOk = toPwd(hitIndexList).equals(pwd);
        if (isOk) {
            isFinish = true;
            message = context.getString(R.string.pattern_check_ok);
        } else {
            wrongTimes++;
            isFinish = wrongTimes >= MAX_TRIES;
            message = context.getString(R.string.pattern_check_pswd_err, MAX_TRIES - wrongTimes);
        }
    }

    private static String toPwd(List<Integer> hitIndexList) {
        StringBuilder pwd = new StringBuilder();
        for (Integer index : hitIndexList) {
            pwd.append(index);
        }
        return pwd.toString();
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public String getMessage() {
        return message;
    }

    public String getTmpPwd() {
        return tmpPwd;
    }
}
