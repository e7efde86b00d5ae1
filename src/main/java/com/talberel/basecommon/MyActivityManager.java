/*
 * Keeps one process-wide instance that remembers the current Activity through a weak reference, so
 * it can be fetched later without keeping it alive. getCurrentActivity returns null before
 * setCurrentActivty is called or once the Activity has been collected.
 */
package com.talberel.basecommon;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {

    private static MyActivityManager mInstance = new MyActivityManager();
    private WeakReference<Activity> mCurrentActivtyWeakRef;


    private MyActivityManager() {

    }

    public static MyActivityManager getInstance() {
        return mInstance;
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (mCurrentActivtyWeakRef != null) {
            currentActivity = mCurrentActivtyWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivty(Activity activty) {
        mCurrentActivtyWeakRef = new WeakReference<Activity>(activty);
    }
}
