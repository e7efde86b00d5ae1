/*
 * Base class for the app's activities that fixes the order of setup and teardown. onCreate
 * registers the activity with ActivityTaskManager, then calls setContentView, initStatusBar,
 * initView, initData and initListener. After that it may join the BrocastProxy message bus,
 * registers a local broadcast receiver and starts statistics. Subclasses take part through the
 * abstract methods and the empty hooks. onDestroy undoes the receiver and bus registration, and
 * finish removes the activity from ActivityTaskManager.
 */
package com.talberel.uicommonlib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talberel.uicommonlib.StatusBarUtil;
import com.talberel.uicommonlib.base.inner.BaseUiImpl;
import com.talberel.uicommonlib.brocast.inner.BrocastProxy;
import com.talberel.uicommonlib.brocast.inner.MessageEvent;
import com.talberel.uicommonlib.manager.ActivityTaskManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected BaseUiImpl baseUiProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state without the instances kept across a configuration change (a turn of the
        // screen keeps them) means the process was rebuilt after being reclaimed. Instead of
        // restoring, all tracked pages are closed, the launch activity is started in a cleared
        // task and this process is killed. If there is no launch intent, creation continues
        // normally.
        if (savedInstanceState != null && getLastNonConfigurationInstance() == null) {
            //被系统回收后重建时，关闭所有页面并重新启动应用
            ActivityTaskManager.getInstance().finishAllActivities();
            Intent intentRestart = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            if (intentRestart != null) {
                intentRestart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentRestart);
                finish();
                //结束当前进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        mContext = this;
        ActivityTaskManager.getInstance().addActivityToTask(this);
        // baseUiProxy is set before setContentView and the init methods run, so they can use it.
        baseUiProxy = new BaseUiImpl(this);
        // setContentView runs before initView, so views looked up in initView through $ already
        // exist.
        setContentView();

        initStatusBar();
        initView();
        initData();
        initListener();
        // Bus registration happens only when a subclass overrides isUseBrocast to return true.
        if(isUseBrocast()) {
            BrocastProxy.getInstance().regBrocast(this);
        }
        registerBroadCast();
        BaiduStatProxy.getInstance().start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadCast();
        releaseOnDestroy();
        // Called whether or not onCreate registered the activity on the bus.
        BrocastProxy.getInstance().unregBrocast(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduStatProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseOnPause();
        BaiduStatProxy.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseOnStop();
    }

    /**
     * ThreadMode.MAIN delivers each MessageEvent on the main thread, and the event is passed on to
     * onMessageCallback, the hook a subclass overrides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        onMessageCallback(messageEvent);
    }

    protected void onMessageCallback(MessageEvent messageEvent) {

    }

    /**
     * 是否采用消息总线
     */
    protected boolean isUseBrocast(){
        return false;
    }

    protected abstract void setContentView();

    protected void sendMessage(MessageEvent message) {
        BrocastProxy.getInstance().sendBrocast(message);
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        try {
            View focusView = getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // happens.
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initStatusBar(){
        // darkStatusBar returns true unless overridden, so by default every activity gets a white
        // status bar set through StatusBarUtil.
        if(darkStatusBar()){
            StatusBarUtil.setStatusBarColor(this, Color.WHITE,true);
        }
    }

    /**
     * Forwards each received broadcast to the activity's onReceive hook.
     */
    private class BaseBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onReceive(context, intent);
        }
    }

    private BroadcastReceiver broadcastReceiver = null;

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void onReceive(Context context, Intent intent) {

    }

    protected void releaseOnPause() {
    }

    protected void releaseOnStop() {
    }

    protected void releaseOnDestroy() {
    }


    @Override
    public void finish() {
        super.finish();
        // The activity leaves ActivityTaskManager's list as soon as finish is called, before
        // onDestroy runs.
        ActivityTaskManager.getInstance().removeActivity(this);
    }

    protected IntentFilter createBroadCast() {
        return null;
    }

    private void registerBroadCast() {
        IntentFilter intentFilter = createBroadCast();
        // A null filter counts as zero actions, and with zero actions no receiver is created, so
        // unRegisterBroadCast finds broadcastReceiver null and skips.
        int count = intentFilter == null ? 0:intentFilter.countActions();
        if(count > 0){
            broadcastReceiver = new BaseBroadcast();
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.registerReceiver(broadcastReceiver,intentFilter);
        }
    }

    private void unRegisterBroadCast() {
        if(broadcastReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The view type is inferred from the assignment target, and a wrong target type fails with
     * ClassCastException at that assignment.
     */
    protected <T extends View> T $(@IdRes int id){
        return findViewById(id);
    }

    /**
     * Same lookup, but searching under the given view instead of the activity's content.
     */
    protected <T extends View>T $(View view, @IdRes int resId){
        return view.findViewById(resId);
    }

    /**
     * 是否采用深色的系统状态栏风格
     * @return
     */
    public boolean darkStatusBar(){
        return true;
    }
}
