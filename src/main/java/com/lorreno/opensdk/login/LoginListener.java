/*
 * Passes login events from the SDK on to subscribed observers. A single instance, created on first
 * use, keeps one map from observer to device serial, guarded by the map's own lock. subscribe and
 * unSubscribe edit that map, and each callback walks it in subscription order while holding the
 * lock. Device state, disconnect and log events go to every observer, but a login result goes only
 * to the first one, and its return value is passed back.
 */
package com.lorreno.opensdk.login;

import com.lorreno.common.log.Logger;
import com.lorreno.common.login.ILoginListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class LoginListener implements ILoginListener {
	private static class SingletonHolder {
		/**
		 * Created on the first getInstance call, because the holder class loads only then. It is
		 * not final, so clearInstance can drop it.
		 */
		private static LoginListener sInstance = new LoginListener();
	}
   
    /**
	 * 获取LoginListener实例
	 */
    public static LoginListener getInstance() {
        return SingletonHolder.sInstance;
    }
	/**
	 * Keyed by observer, so subscribing the same observer again replaces its serial instead of
	 * adding a second entry. Kept in subscription order.
	 */
	private final Map<ILoginObserver,String> mObserverMap = new LinkedHashMap<ILoginObserver,String>();
	private final String TAG = "LoginListener";
	private LoginListener() {
		
	}
	public static void clearInstance() {
        // After this, getInstance returns null for the rest of the process, because the holder's
        // initializer does not run again to recreate the instance.
        SingletonHolder.sInstance = null;
    }
	   @Override
	    public void onDeviceState(String deviceSn, int state, String errorInfo) {
	    	Logger.d(TAG, "onDeviceState:");
	        // Observers run while the lock is held, so a slow observer delays subscribe calls from
	        // other threads. An observer must not subscribe or unsubscribe from inside this
	        // callback: that would change the map mid-loop and make the iterator throw
	        // ConcurrentModificationException.
	        synchronized (mObserverMap){
	            Set<Entry<ILoginObserver, String>> entries = mObserverMap.entrySet();
	            for (Entry<ILoginObserver, String> entry : entries) {
	                ILoginObserver observer = entry.getKey();
	                observer.onDeviceState(deviceSn,state,errorInfo); 
	            }

	        }
	    }

	    @Override
	    public int onLoginResult(int token, String deviceSn,int resultCode,
				int result1, String reserved) {
	    	Logger.d(TAG, "onLoginResult type:" + token + ",deviceSn:" + deviceSn + ",code:" + resultCode + ",devType:" + result1);
	        // Stays 0 when no observer is subscribed.
	        int ret = 0;
	        synchronized (mObserverMap){
	            Set<Entry<ILoginObserver, String>> entries = mObserverMap.entrySet();

	            // only the first subscribed observer handles the login result
	            for (Entry<ILoginObserver, String> entry : entries) {
	                ILoginObserver observer = entry.getKey();
	                ret = observer.onLoginResult(token, deviceSn,resultCode,result1, reserved);    
	                break;
	            }

	        }
	        return ret;
	    }

	    @Override
	    public void onNetSDKDisconnect(String deviceSn, int pType) {
	    	Logger.d(TAG, "onNetSDKDisconnect deviceSn:" + deviceSn + ",devType:" + pType);
	        synchronized (mObserverMap){
	            Set<Entry<ILoginObserver, String>> entries = mObserverMap.entrySet();

	            for (Entry<ILoginObserver, String> entry : entries) {
	                ILoginObserver observer = entry.getKey();
	                observer.onNetSDKDisconnect(deviceSn,pType);     
	            }

	        }

	    }

		@Override
		public void onP2PLogInfo(String logInfo) {
			Logger.d(TAG, "onP2PLogInfo:");
	        synchronized (mObserverMap){
	            Set<Entry<ILoginObserver, String>> entries = mObserverMap.entrySet();
	            for (Entry<ILoginObserver, String> entry : entries) {
	                ILoginObserver observer = entry.getKey();
	                observer.onP2PLogInfo(logInfo); 
	            }
	        }
	    }
		public void subscribe(ILoginObserver observer,String devSN){
	        synchronized (mObserverMap){
	            mObserverMap.put(observer, devSN);
	        }	      
	    }

	     
	    public void unSubscribe(ILoginObserver observer){
	        synchronized (mObserverMap){
	            mObserverMap.remove(observer);
	        }
	    }

}
