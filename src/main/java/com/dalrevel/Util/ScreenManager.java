/*
 * Turns the display on and dismisses the keyguard, then later undoes both. The constructor only
 * fetches the power and keyguard system services. setScreenOn creates and acquires a new wake lock
 * and keyguard lock on every call and stores them. releaseScreenLock releases whatever is stored
 * and clears the fields, so a second release does nothing. Pair each setScreenOn with one
 * releaseScreenLock, because calling setScreenOn again overwrites the stored locks.
 */
package com.dalrevel.Util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 点亮屏幕并解除锁屏
 */
public class ScreenManager {
    // 电源管理器的对象
    private PowerManager powerManager;
    // 唤醒锁的对象
    private PowerManager.WakeLock wakeLock;
    // 屏幕锁管理器
    private KeyguardManager keyguardManager;
    // 一个已经激活的屏幕锁
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * 获取电源管理器和屏幕锁管理器
     **/
    @SuppressLint("InvalidWakeLockTag")
    public ScreenManager(Context context) {
        powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 点亮屏幕并解除键盘锁
     */
    public void setScreenOn() {
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, instead of only
        // keeping it on if it is already lit.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
        // 点亮屏幕
        wakeLock.acquire();
        keyguardLock = keyguardManager.newKeyguardLock("unlock");
        // 解除键盘锁
        keyguardLock.disableKeyguard();
    }

    /**
     * 释放唤醒锁并恢复键盘锁
     */
    public void releaseScreenLock() {
        // The null checks make this method do nothing before setScreenOn has been called or after
        // an earlier release.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

}
