/*
 * Gates Baidu StatService calls behind one process-wide switch held by a singleton. Each
 * forwarding method calls StatService only when isUseStat is true, and the switch starts false, so
 * nothing is reported until setUseStat(true). BaseActivity calls start in onCreate, so the switch
 * must be set before the first activity is created for start to take effect.
 */
package com.talberel.uicommonlib.base;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

public class BaiduStatProxy {
    private boolean isUseStat = false;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final BaiduStatProxy ourInstance = new BaiduStatProxy();

    private BaiduStatProxy() {
    }

    public static BaiduStatProxy getInstance(){
        return ourInstance;
    }

    public boolean isUseStat() {
        return isUseStat;
    }

    public void setUseStat(boolean useStat) {
        isUseStat = useStat;
    }

    public void start(Context context){
        if(isUseStat()) {
            StatService.start(context);
        }
    }

    public void onResume(Activity act){
        if(isUseStat()){
            StatService.onResume(act);
        }
    }

    public void onPause(Activity act){
        if(isUseStat()){
            StatService.onPause(act);
        }
    }

    public void onPageStart(Context context, String tag){
        if(isUseStat()){
            StatService.onPageStart(context,tag);
        }
    }

    public void onPageEnd(Context context, String tag){
        if(isUseStat()){
            StatService.onPageEnd(context,tag);
        }
    }
}
