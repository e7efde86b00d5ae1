/*
 * Starts the app process and wires its services together in onCreate, after the base application's
 * own setup. It builds the React Native host that runs the bundled JS with the app's native
 * packages and loads the native libraries. It keeps the UHF reader manager in a static field for
 * any page to use and creates the notification channel on Android 8 and later. It routes JS
 * commands, which arrive as local broadcasts, to a receiver, tracks the current activity, and
 * registers with the cloud push service.
 */
package com.dalrevel;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.dahua.mediaplayermodule.MediaPlayReactPackage;
import com.dalrevel.certificatemodule.RCTCertificatePackage;
import com.dalrevel.image.RCTImagePackage;
import com.dalrevel.lorreno.LorreNoMediaPlayPackage;
import com.dalrevel.privacyprotocol.PrivacyProtocolPackage;
import com.dalrevel.reactmodule.DalreVelPackage;
import com.dalrevel.reactmodule.ReactBroadcastreceiver;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.olc.uhf.UhfAdapter;
import com.olc.uhf.UhfManager;
import com.talberel.basecommon.MyActivityManager;
import com.talberel.eventbus.EventBusModule;
import com.talberel.uicommonlib.base.BaseApplication;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends BaseApplication implements ReactApplication {
    /** Cleared on login, set on logout and when MainActivity is destroyed. */
    public static boolean isFinish;
    /** The UHF reader's manager, null on a device without a reader. */
    public static UhfManager mService;

    /**
     * React Native asks for this host; getReactInstanceManager on it creates the instance manager,
     * and so the JS runtime, on its first call and reuses it afterwards.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // False turns off the developer menu and loading from the packager, so the JS runs
            // from the bundle packed inside the app.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Every module name across these packages has to be unique; MainReactPackage brings
            // React Native's core modules.
            return Arrays.asList(
                    new MainReactPackage(),
                    new MediaPlayReactPackage(),
                    new LorreNoMediaPlayPackage(),
                    new DalreVelPackage(),
                    new RCTCertificatePackage(),
                    new RCTImagePackage(),
                    new PrivacyProtocolPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            // The module name that the JS bundle starts from.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Lets other native code reach the instance manager without going through getReactNativeHost
     * first.
     */
    public com.facebook.react.ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to run before any React Native native code loads; false means the app is not an
        // exopackage build.
        SoLoader.init(this, false);
        // Called once per process; pages then reach the reader only through the static field.
        mService = UhfAdapter.getUhfManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a notification shows only on an existing channel, so posted
            // notifications have to name channel id "1".
            NotificationChannel channel = new NotificationChannel("1", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // JS commands (EventBus.postEventToNative) arrive as local broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(new ReactBroadcastreceiver(),
                new IntentFilter(EventBusModule.ACTION_BROADCAST_REACTDATA));
        // Setting the current activity on both create and resume keeps it at the page last brought
        // to front, including a page reached again by going back.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MyActivityManager.getInstance().setCurrentActivty(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivty(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Both callbacks are empty, so the outcome of push registration is not acted on.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }
}
