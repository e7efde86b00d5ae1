/*
 * Application base that installs MultiDex when the base context is attached and can tell whether
 * the current process is the app's main one.
 */
package com.talberel.uicommonlib.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import java.util.List;

public  class BaseApplication  extends Application {
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //加入解决65535 问题
        MultiDex.install(this);
    }

    /**
     * Finds this process by pid among the running processes and returns true only when its name
     * equals the package name. A process named as the package plus ":push" gives false, as do a
     * missing ActivityManager, a null list or no matching pid.
     */
    public boolean isCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess != null && appProcess.pid == pid) {
                return TextUtils.equals(getPackageName(), appProcess.processName);
            }
        }
        return false;
    }
}
