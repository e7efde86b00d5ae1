/*
 * Hosts the React Native screen and bridges device features into it. At startup it detects UHF
 * RFID and NFC hardware and passes the RFID flag and the push device id as launch props. Once the
 * React context exists, it posts reader support and the push id to JS as events. onStop and
 * onResume track trips to and from the background, and a return to the foreground starts
 * certification when the certificate center needs it; the certification result comes back through
 * onActivityResult and is emitted to JS. It also drives cloud text-to-speech, a keep-alive
 * service, a wake-up alarm for the next 8:00, and forwards push and alarm intents to JS.
 */
package com.dalrevel;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.velvara.logmodule.LogHelperEx;
import com.velvara.unlock.RNDhUnlockModule;
import com.talberel.certify.util.CertificateCenter;
import com.talberel.dhagreement.DHAgreementHelper;
import com.talberel.eventbus.EventBusModule;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalrevel.Util.CheckRootedUtil;
import com.dalrevel.activities.DevBeep;
import com.dalrevel.push.ACDKeepAliveService;
import com.dalrevel.push.AlarmService;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.olc.uhf.UhfAdapter;
import com.olc.uhf.tech.ISO1800_6C;

import java.util.Calendar;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {
    public static String voicerCloud = "xiaoyan";//在线合成发音人
    /**
     * Minimum SDK level (26) at which startkeepAliveService starts the keep-alive service; below
     * it the service is not started.
     */
    public static int ANDROID_BUILD_VERSION = 26;
    /**
     * Result codes compared in onActivityResult: 1000 and 1001 end a certification started with
     * RESUEST_CODE_VERIFY, and 1002 ends gesture setup under REQUEST_CODE_SET_GESTURE.
     */
    public static int RESULT_CERTIFY_SUCCESS = 1000;
    public static int RESULT_CERTIFY_FAIL = 1001;
    public static int RESULT_PASSWORD_RESULT_CODE = 1002;
    public static String voicerLocal = "xiaoyan";//在线合成发音人

    private AppCompatActivity appCompatActivity;
    private SpeechSynthesizer mTts;
    /**
     * Set in onCreate only when the UHF manager's ISO1800_6C object is an instance of that type;
     * otherwise it stays null.
     */
    private ISO1800_6C uhf_6c;
    /**
     * Set before super.onCreate so getLaunchOptions can pass it as the takeOnRFID launch prop;
     * sendReaderSupport also sends it again.
     */
    private boolean takeRFID = false;
    private boolean background;
    /**
     * Set by onStop when the app is no longer in the foreground; onResume reads it together with
     * background and clears both to detect a return from the background.
     */
    private boolean flag;
    Handler mHandler = new Handler();
    /**
     * 验证结果码
     */
    private int RESUEST_CODE_VERIFY = 100;
    /**
     * 设置手势码 ：结果码
     */
    private int REQUEST_CODE_SET_GESTURE = 101;
    /**
     * Starts true and is only read and written through getPlayState and setPlayState.
     */
    public boolean isPlay = true;
    private boolean isActive = true;
    /**
     * Set after super.onCreate, so it is not part of the launch props and reaches JS only through
     * sendReaderSupport.
     */
    private boolean takeNfc = false;
    /**
     * Polls the push service's device id. While the id is null or empty, the runnable reposts
     * itself every second. Once the id is available, it posts it to JS as an onAppProps event, or
     * sends nothing if no React context exists at that moment.
     */
    Runnable sendPushId = new Runnable() {
        @Override

        public void run() {
            String clientPushId = PushServiceFactory.getCloudPushService().getDeviceId();
            Log.i("TAG", "clientPushId:" + clientPushId);
            if (clientPushId != null && clientPushId.length() > 0) {
                WritableMap params = new WritableNativeMap();
                params.putString("clientPushId", clientPushId);
                ReactInstanceManager instanceManager = getReactInstanceManager();
                ReactContext reactContext = instanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    EventBusModule eventBusModule = reactContext.getNativeModule(EventBusModule.class);
                    eventBusModule.postEventToJS("onAppProps", params);
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reports RFID and NFC capability to JS as an isSupRFIDorNFC event. It is scheduled once, one
     * second after the React context is initialised, and sends nothing if the context is gone by
     * then.
     */
    Runnable sendReaderSupport = new Runnable() {
        @Override
        public void run() {
            WritableMap params = new WritableNativeMap();
            params.putBoolean("takeOnRFID", takeRFID);
            params.putBoolean("takeOnNFC", takeNfc);
            ReactInstanceManager instanceManager = getReactInstanceManager();
            ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext != null) {
                EventBusModule eventBusModule = reactContext.getNativeModule(EventBusModule.class);
                eventBusModule.postEventToJS("isSupRFIDorNFC", params);
            }
        }
    };

    /**
     * Assigned in the constructor, so getMainActivity returns the most recently constructed
     * instance, or null before the first one.
     */
    private static MainActivity mainActivity;
    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public MainActivity() {
        mainActivity = this;
    }

    private NfcAdapter mNfcAdapter;

    @Override
    protected String getMainComponentName() {
        return "DalreVel";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MyReactDelegate(this, getMainComponentName());
    }

    /**
     * Delegate that supplies the initial props handed to the React root component when it is
     * created.
     */
    class MyReactDelegate extends ReactActivityDelegate{
        public MyReactDelegate(MainActivity activity, @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }

        @Nullable
        @Override
        protected Bundle getLaunchOptions() {
            // Props always include takeOnRFID. clientPushId is added only if the push service
            // already has a non-empty device id; otherwise JS receives it later through
            // sendPushId.
            Bundle initialProps = new Bundle();
            initialProps.putBoolean("takeOnRFID",takeRFID);
            String clientPushId = PushServiceFactory.getCloudPushService().getDeviceId();
            Log.i("TAG", "clientPushId:" + clientPushId);
            if (clientPushId != null && clientPushId.length() > 0) {
                initialProps.putString("clientPushId", clientPushId);
            }
            return initialProps;
        }
    }

    /**
     * Static, so this state and the two timestamps below are shared across instances; only
     * onResume and onStop change them.
     */
    private static int sAppState;//0正常运行 1后台到前台 2前台到后台
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;
    public static final int STATE_NORMAL = 0;
    private static long backToFrontTime;
    private static long frontToBackTime;

    public boolean getPlayState() {
        return isPlay;
    }

    public void setPlayState(boolean state) {
        this.isPlay = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The synthesizer is created first; mTtsInitListener only logs its init code.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // A non-null UHF manager means RFID is supported, and in that case the beeper is
        // initialised as well.
        if(UhfAdapter.getUhfManager(getApplicationContext())!=null){
            Log.e("50536","支持");
            takeRFID = true;
            if (UhfAdapter.getUhfManager(getApplicationContext()).getISO1800_6C() instanceof ISO1800_6C) {
                uhf_6c = UhfAdapter.getUhfManager(getApplicationContext()).getISO1800_6C();
            }
            DevBeep.init(this);
        }else{
            takeRFID = false;
            Log.e("50536","不支持");
        }
        // the launch props (takeOnRFID) are read in super.onCreate
        super.onCreate(savedInstanceState);

        // A null default adapter means the device has no NFC hardware.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            takeNfc = false;
        } else {
            takeNfc = true;
        }
        // Both runnables need a live React context, so they are scheduled only after it is
        // initialised, each delayed by one second.
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                mHandler.postDelayed(sendPushId, 1000);
                mHandler.postDelayed(sendReaderSupport, 1000);
            }
        });
        // 启动保活服务
        startkeepAliveService(getApplicationContext());
        // On a rooted device the user only sees a short toast, and startup continues.
        boolean rootState = CheckRootedUtil.isRooted();
        if (rootState) {
            Toast.makeText(this, R.string.remind_mobile_root, Toast.LENGTH_SHORT).show();
        }
        // Asset URLs of the service and privacy agreement pages, stored on the shared agreement
        // helper.
        DHAgreementHelper.helper.DHServiceProtocolPath = "file:///android_asset/software_license_agreement_of_Zhejiang_Dahua_Technology.html";
        DHAgreementHelper.helper.DHPrivacyProtocolPath = "file:///android_asset/privacy_agreement.html";
        // The certificate center is initialised here, before onResume can call needCertify and
        // startCertify on it.
        CertificateCenter.Companion.instance().init(this, "testKey");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With neither flag set this is a plain resume, such as the first start, so the state is
        // normal and no certification runs.
        if (!background && !flag) {
            sAppState = STATE_NORMAL;
        } else {
            // The flags are cleared first so that a later resume without another trip to the
            // background counts as normal.
            background = false;
            flag = false;
            sAppState = STATE_BACK_TO_FRONT;
            backToFrontTime = System.currentTimeMillis();
            // canShowAd always returns true, so certification starts whenever the certificate
            // center reports it is needed; its result arrives in onActivityResult with
            // RESUEST_CODE_VERIFY.
            if(canShowAd() && CertificateCenter.Companion.instance().needCertify()){
                CertificateCenter.Companion.instance().startCertify(this, RESUEST_CODE_VERIFY);
            }
        }
    }
    /**
     * Text requested while speech is in progress is dropped, not queued.
     */
    public void speakTTS(String text) {
        if(mTts.isSpeaking()){
            return;
        }
        initTts(text);
    }

    private void initTts(String text) {
        // Uses the cloud engine with the voice named in voicerLocal; mSynListener logs any
        // completion error.
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicerLocal);
        mTts.startSpeaking(text, mSynListener);
    }
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("50536 code", code + "");
        }
    };

    /**
     * Only onCompleted does any work, logging the error description when synthesis fails; the
     * other callbacks are empty.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {

        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                LogHelperEx.e("tts",error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    // 获取发音人资源路径
    private String getResourcePath() {
        // Builds a semicolon-separated pair: the common synthesis resource path, then the selected
        // voice's own .jet path, both under the assets tts folder.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(this, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        tempBuffer.append(ResourceUtil.generateResourcePath(this, ResourceUtil.RESOURCE_TYPE.assets, "tts/" + voicerLocal + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * Schedules AlarmService with action VIDEO_TIMER for the next 8:00 by the device clock, using
     * an elapsed-realtime wake-up alarm. Because the intent and request code 0 stay the same, a
     * new call replaces the alarm set by an earlier one.
     */
    public void setAlarmManager() {
        Intent i = new Intent(this, AlarmService.class);
        i.setAction("VIDEO_TIMER");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        // 距离下一个 8 点的时长
        long newtime = hour > 8 || hour == 8 && minute > 0 ? (1000 * 60 * 60) * (24 + 7 - hour) + (60 - minute) * 1000 * 60 : (1000 * 60 * 60) * (7 - hour) + (60 - minute) * 1000 * 60;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + newtime,
                pendingIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, this marks the application as finished, stops the keep-alive
        // service, releases the synthesizer and finally destroys the React instance.
        MainApplication.isFinish = true;
        stopKeepAliveService(getApplicationContext());
        mTts.destroy();
        getReactInstanceManager().destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app has left the foreground or the screen is off, this records the time and
        // sets flag, so the next onResume treats the resume as a return from the background.
        if (!isCurAppTop(this)) {
            sAppState = STATE_FRONT_TO_BACK;
            frontToBackTime = System.currentTimeMillis();
            flag = true;
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebroadcasts every configuration change as an intent with action onConfigurationChanged,
        // carrying the new Configuration as an extra.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("50536","onNewIntent");
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        try {
            System.out.println("50536 进入了");
            WritableMap params = Arguments.createMap();

            // An ALARM extra triggers a checkTimeToPrompt event carrying the still-empty map;
            // processing then continues with the push fields below.
            if (intent.getStringExtra("ALARM") != null) {
                Log.e("50536 ", intent.getStringExtra("ALARM"));
                ReactInstanceManager instanceManager = getReactInstanceManager();
                ReactContext reactContext = instanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    EventBusModule eventBusModule = reactContext.getNativeModule(EventBusModule.class);
                    eventBusModule.postEventToJS("checkTimeToPrompt", params);
                }
            }

            // Intents without a messageType extra carry no push message and stop here.
            if (intent.getStringExtra("messageType") == null) {
                return;
            }

            // Copies the five push fields as strings into the map, which is then posted to JS as a
            // push event.
            params.putString("eventId", intent.getStringExtra("eventId"));
            params.putString("messageType", intent.getStringExtra("messageType"));
            params.putString("content", intent.getStringExtra("content"));
            params.putString("eventStatus", intent.getStringExtra("eventStatus"));
            params.putString("createTime", intent.getStringExtra("createTime"));

            ReactInstanceManager instanceManager = getReactInstanceManager();
            ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext != null) {
                EventBusModule eventBusModule = reactContext.getNativeModule(EventBusModule.class);
                eventBusModule.postEventToJS("push", params);
            }
        } catch (Exception e) {
            // Any exception while building or posting the events is logged and not rethrown.
            Log.e("50536", String.valueOf(e));
        }

    }

    /**
     * 开启保活服务
     *
     * @param context
     */
    private void startkeepAliveService(Context context) {
        // The service is started only on API 26 (Android 8.0) and above.
        if (Build.VERSION.SDK_INT >= ANDROID_BUILD_VERSION) {
            Intent intent = new Intent(context, ACDKeepAliveService.class);
            context.startService(intent);
        }
    }

    /**
     * 停掉服务
     *
     * @param context
     */
    private void stopKeepAliveService(Context context) {
        // The service is stopped regardless of API level; calling stopService on a service that is
        // not running has no effect.
        Intent intentAlive = new Intent(context, ACDKeepAliveService.class);
        context.stopService(intentAlive);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code and result code. Certification success emits verifySuccess.
        // Certification failure first clears the stored gesture password, then emits verifyFailed.
        // Any other combination of codes is ignored.
        if (requestCode == RESUEST_CODE_VERIFY && resultCode == RESULT_CERTIFY_SUCCESS) {
            //通行验证成功
            sendData("verifySuccess");
        } else if (requestCode == RESUEST_CODE_VERIFY && resultCode == RESULT_CERTIFY_FAIL) {
            //验证失败
            CertificateCenter.Companion.instance().setGesturePswd("");
            sendData("verifyFailed");
        } else if (requestCode == REQUEST_CODE_SET_GESTURE && resultCode == RESULT_PASSWORD_RESULT_CODE) {
            // When gesture setup ends with 1002 and the stored gesture password is empty,
            // hasSkipSet is set. gestureSettingSuccess is emitted in both cases.
            if (StringUtil.isEmpty(CertificateCenter.Companion.instance().getGesturePswd())) {
                RNDhUnlockModule.hasSkipSet = true;
            }
            sendData("gestureSettingSuccess");
        } else if (requestCode == REQUEST_CODE_SET_GESTURE && resultCode == 0) {
            // Result code 0, the value of RESULT_CANCELED, also sets hasSkipSet but emits nothing
            // to JS.
            RNDhUnlockModule.hasSkipSet = true;
        }
    }

    /**
     * Unlike the EventBusModule events, this result goes through the device event emitter as
     * dhUnlockRecieve, with the value under the key onDhUnlockResult. Nothing is sent without a
     * React context.
     */
    public void sendData(String params) {
        WritableMap map = new WritableNativeMap();
        map.putString("onDhUnlockResult", params);
        ReactInstanceManager instanceManager = getReactInstanceManager();
        ReactContext reactContext = instanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("dhUnlockRecieve", map);
        }
    }

    /**
     * Returns false for a null context or when the screen is off. Otherwise it returns true only
     * if this process's importance is IMPORTANCE_FOREGROUND.
     */
    public static boolean isCurAppTop(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Always returns true, so the certification check in onResume depends only on needCertify.
     */
    public static boolean canShowAd() {
        return true;
    }
}
