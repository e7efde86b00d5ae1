/*
 * Eagerly created singleton that remembers one Activity through a weak reference, so keeping it
 * here does not stop that Activity from being garbage collected.
 */
package com.dalrevel.Util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 保存当前Activity的单例管理类，使用弱引用防止内存泄漏
 */
public class MyActivityManager {
    private static MyActivityManager mInstance = new MyActivityManager();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return mInstance;
    }

    private WeakReference<Activity> mCurrentActivtyWeakRef;

    /**
     * 获取当前Activity，未设置或已被回收时返回null
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (mCurrentActivtyWeakRef != null) {
            currentActivity = mCurrentActivtyWeakRef.get();
        }
        return currentActivity;
    }

    /**
     * 设置当前Activity
     */
    public void setCurrentActivty(Activity activty) {
        // Each call replaces the previous reference; passing null makes getCurrentActivity return
        // null.
        mCurrentActivtyWeakRef = new WeakReference<Activity>(activty);
    }
}
