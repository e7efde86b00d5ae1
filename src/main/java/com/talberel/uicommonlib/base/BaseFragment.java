/*
 * Base class for fragments that spreads setup over the lifecycle. onCreate stores a self reference
 * and the UI helper, and onCreateView hands inflation to initView. onActivityCreated calls
 * initListener then initData, registers the local broadcast receiver, and joins the BrocastProxy
 * bus when isUseBrocast is true. onResume and onPause report page start and end keyed by the
 * fragment's tag, and onDestroy unregisters the receiver and the bus.
 */
package com.talberel.uicommonlib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talberel.uicommonlib.base.inner.BaseUiImpl;
import com.talberel.uicommonlib.brocast.inner.BrocastProxy;
import com.talberel.uicommonlib.brocast.inner.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    /**
     * Points to this same fragment from onCreate onward and is null before that.
     */
    public Fragment mFragment;
    protected BaseUiImpl baseUiProxy;
    /**
     * 注册广播
     * @return
     */
    protected IntentFilter createBroadCast() {
        return null;
    }

    /**
     * 是否采用消息总线
     * @return
     */
    protected boolean isUseBrocast(){
         return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set before data is loaded here, the reverse of BaseActivity's order, and
        // both run after onCreateView, so the views built by initView exist.
        initListener();
        initData();
        registerBroadCast();
        if(isUseBrocast()) {
            BrocastProxy.getInstance().regBrocast(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = this;
        baseUiProxy = new BaseUiImpl(this.getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    /**
     * 重写onDetach 方法；子FragmentManager由Fragment在onDetach之后自行销毁并换新
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The child FragmentManager is not cleared here: Fragment.performDetach reads it right
        // after onDetach, destroys it and puts a new one in its place.
    }

    @Override
    public void onResume() {
        super.onResume();
        // getTag is the tag the fragment was added with and is null if it was added without one;
        // onPageEnd gets the same tag, so start and end pair up.
        BaiduStatProxy.getInstance().onPageStart(this.getActivity(), this.getTag());
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseOnPause();
        BaiduStatProxy.getInstance().onPageEnd(this.getActivity(), this.getTag());
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadCast();
        releaseOnDestroy();
        // Called whether or not onActivityCreated registered the fragment on the bus.
        BrocastProxy.getInstance().unregBrocast(this);
    }

    /**
     * ThreadMode.MAIN delivers each MessageEvent on the main thread, and it is passed to
     * onMessageCallback, which subclasses override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        onMessageCallback(messageEvent);
    }

    protected  void onMessageCallback(MessageEvent messageEvent){

    }

    protected void sendMessage(MessageEvent message){
        BrocastProxy.getInstance().sendBrocast(message);
    }


    private class BaseBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseFragment.this.onReceive(context,intent);
        }
    }

    private BroadcastReceiver broadcastReceiver = null;

    private void registerBroadCast() {
        IntentFilter intentFilter = createBroadCast();
        int count = intentFilter == null ? 0:intentFilter.countActions();
        // A view rebuilt after a back stack pop keeps the receiver registered the first time.
        if(count > 0 && broadcastReceiver == null){
            broadcastReceiver = new BaseBroadcast();
            // LocalBroadcastManager.getInstance returns one manager per application, so
            // registering here and unregistering in onDestroy reach the same manager.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            manager.registerReceiver(broadcastReceiver,intentFilter);
        }
    }

    private void unRegisterBroadCast() {
        if(broadcastReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
            manager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Must return the fragment's root view; it gets only the inflater and container, not the saved
     * state.
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initListener();

    protected abstract void initData();

    protected void releaseOnPause(){

    }

    protected void releaseOnStop(){

    }

    protected void releaseOnDestroy(){

    }

    protected void onReceive(Context context, Intent intent){

    }

    /**
     * Returns false by default and takes no action itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setHide(boolean b, FragmentTransaction ft) {

    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException there.
     */
    protected <T extends View> T $(View view , @IdRes int resId){
        return view.findViewById(resId);
    }

}
