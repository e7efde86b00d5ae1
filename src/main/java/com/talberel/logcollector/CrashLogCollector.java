/*
 * Sets up crash and ANR logging through a lazily built singleton. init registers a Bugly crash
 * callback that writes each crash to a log file through LogFile.errorWithBugly, and starts an ANR
 * watchdog whose listener saves each ANR trace through LogFile.saveANRLog2SDcard. It then hands
 * the context to LogFile and trims the stored logs. LogFile.init has to come before
 * LogFile.cleanAllLogCache, because the trimming reads the context that init stores.
 */
package com.talberel.logcollector;

import android.content.Context;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/*
 * 崩溃日志收集类，加入该库后再app Application中调用init()方法即可
 */
public class CrashLogCollector {
    private static final String TAG = "CrashLogCollector";
    /**
     * volatile makes the assignment in getInstance visible to other threads, which the unlocked
     * first null check in getInstance relies on.
     */
    private volatile static CrashLogCollector _instance = null;
    private static Object logLock = new Object();

    public static CrashLogCollector getInstance() {
        if (_instance == null) {
            synchronized (logLock) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (_instance == null) {
                    _instance = new CrashLogCollector();
                }
            }
        }
        return _instance;
    }

    private CrashLogCollector() {
    }

    /*
    *init方法，建议在Application中调用
    * */
    public void init(final Context appContext, String appId, boolean isDebug) {
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // crashType selects an entry of the CrashType string array, so that array needs an
                // entry for every crash type Bugly passes in. The callback uses appContext
                // directly, so it does not depend on LogFile.init having run.
                LogFile.errorWithBugly("Bugly", "crashType = " + appContext.getResources().getStringArray(R.array.CrashType)[crashType] + "\n" +
                        " errorType = " + errorType + "\n" + " errorMsg = " + errorMessage + "\n" + " errorStack = " + errorStack, appContext);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        CrashReport.initCrashReport(appContext, appId, isDebug, strategy);//初始化 Bugly
        ANRWatchDog anrWatchDog = new ANRWatchDog();
        anrWatchDog.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(ANRError anrError) {
                LogFile.saveANRLog2SDcard(anrError, appContext);
            }
        });
        // The listener is set before start, so every ANR the watchdog reports goes to
        // saveANRLog2SDcard.
        anrWatchDog.start();

        LogFile.init(appContext);


        LogFile.cleanAllLogCache();//初始化时清理本地日志缓存文件

    }


}
