/*
 * Dispatches commands that the React side sends as broadcasts with action
 * EventBusModule.ACTION_BROADCAST_REACTDATA. The "tag" extra picks a branch and the "data" extra
 * carries its payload. Each branch acts through the activity reported by MyActivityManager:
 * finishing it, launching the UHF or NFC screens, opening a video URI, starting AlarmService now
 * or scheduling it for 08:00, or registering again with the cloud push service.
 */
package com.dalrevel.reactmodule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talberel.basecommon.MyActivityManager;
import com.talberel.eventbus.EventBusModule;
import com.dalrevel.MainApplication;
import com.dalrevel.activities.MagicUHFActivity;
import com.dalrevel.activities.ReadNFCActivity;
import com.dalrevel.push.AlarmService;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactBroadcastreceiver extends BroadcastReceiver{
    /**
     * TAG is the extra that names the command and DATA the extra that holds its payload string.
     */
    private static final String TAG = "tag";
    private static final String DATA = "data";
    /**
     * 监听页面关闭
     */
    private static final String CLOSE_NEW_VIEW = "close_new_view";
    private static final String USER_LOGOUT = "Logout";
    private static final String DEVICE_MANAGE_SCAN = "device_manage_scan";
    private static final String FAULT_REPORT = "fault_report";
    private static final String FAULT_REPORT_DEVICE = "fault_report_device";
    private static final String ALARM_DETAIL_INFO= "alarm_detail_info";
    private static final String CHECK_VIDEO="CHECK_VIDEO";
    private static final String UHF_RFID ="UHF_RFID";
    private static final String UHF_RFID_REPORT ="UHF_RFID_REPORT";
    private static final String UHF_RFID_POINT ="UHF_RFID_POINT";
    private static final String UHF_RFID_LIST="UHF_RFID_LIST";
    private static final String UHF_RFID_ADMIN="UHF_RFID_ADMIN";
    private static final String NFC_BIND_LIST = "NFC_BIND_LIST";
    private static final String NFC_INSPECT_POINT = "NFC_INSPECT_POINT";
    private static final String NFC_INSPECT_RESULT = "NFC_INSPECT_RESULT";
    private static final String LOGIN_FINISH = "login_finish";
    private static final String loginSuccessToNative = "loginSuccessToNative";
    private static final String LC_MEDIA_PLAER= "LC_MEDIA_PLAER";
    private static final String ONE_KEY_ALARM="one_key_alarm";
    private static final String EnableTimeService="EnableTimeService";
    private static final String requestDevideIdAgain="requestDevideIdAgain";

    private String reactEnter;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once up front; the UHF_RFID_POINT and NFC_INSPECT_POINT branches forward it
        // unchanged as "infos", while CHECK_VIDEO reads the same extra again and parses it.
        String data = intent.getStringExtra(DATA);
        final Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        // Every branch needs an activity to finish, launch from or use as a context, so a
        // broadcast arriving with none current is dropped with no retry.
        if(currentActivity == null) return;
        if(EventBusModule.ACTION_BROADCAST_REACTDATA.equals(intent.getAction())){
            // equals is called on the constant, so a missing tag extra matches no branch, and the
            // first matching branch is the only one run.
            if(CLOSE_NEW_VIEW.equals(intent.getStringExtra(TAG))){
                //关闭activity
                currentActivity.finish();
            }else if(DEVICE_MANAGE_SCAN.equals(intent.getStringExtra(TAG))){
            }else if (ONE_KEY_ALARM.equals(intent.getStringExtra(TAG))){//一键报警

            }else if(FAULT_REPORT.equals(intent.getStringExtra(TAG))){//故障报修
            }else if(FAULT_REPORT_DEVICE.equals(intent.getStringExtra(TAG))){
            }else if(LOGIN_FINISH.equals(intent.getStringExtra(TAG))){
                // LOGIN_FINISH and USER_LOGOUT set the shared MainApplication.isFinish flag: false
                // after login finishes, true on logout once the current activity has been told to
                // finish.
                MainApplication.isFinish=false;
            }else if(USER_LOGOUT.equals(intent.getStringExtra(TAG))){
                currentActivity.finish();
                MainApplication.isFinish=true;
            } else if(UHF_RFID.equals(intent.getStringExtra(TAG))){
                // Each UHF branch opens MagicUHFActivity and passes its own command tag as the
                // UHF_RFID_TAG extra; only the point branch also forwards the payload.
                Intent intent2 = new Intent(currentActivity, MagicUHFActivity.class);
                intent2.putExtra("UHF_RFID_TAG",UHF_RFID);
                currentActivity.startActivity(intent2);
            }else  if(UHF_RFID_REPORT.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, MagicUHFActivity.class);
                intent2.putExtra("UHF_RFID_TAG",UHF_RFID_REPORT);
                currentActivity.startActivity(intent2);
            }else  if(UHF_RFID_POINT.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, MagicUHFActivity.class);
                intent2.putExtra("infos",data);
                intent2.putExtra("UHF_RFID_TAG",UHF_RFID_POINT);
                currentActivity.startActivity(intent2);
            }else  if(UHF_RFID_LIST.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, MagicUHFActivity.class);
                intent2.putExtra("UHF_RFID_TAG",UHF_RFID_LIST);
                currentActivity.startActivity(intent2);
            }else  if(ALARM_DETAIL_INFO.equals(intent.getStringExtra(TAG))){
            }else if(UHF_RFID_ADMIN.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, MagicUHFActivity.class);
                intent2.putExtra("UHF_RFID_TAG",UHF_RFID_ADMIN);
                currentActivity.startActivity(intent2);
            } else if(NFC_INSPECT_RESULT.equals(intent.getStringExtra(TAG))){
                // The NFC branches follow the same pattern with ReadNFCActivity and the same
                // UHF_RFID_TAG key; only NFC_INSPECT_POINT forwards the payload as "infos".
                Intent intent2 = new Intent(currentActivity, ReadNFCActivity.class);
                intent2.putExtra("UHF_RFID_TAG",NFC_INSPECT_RESULT);
                currentActivity.startActivity(intent2);
            }else if(NFC_INSPECT_POINT.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, ReadNFCActivity.class);
                intent2.putExtra("infos",data);
                intent2.putExtra("UHF_RFID_TAG",NFC_INSPECT_POINT);
                currentActivity.startActivity(intent2);
            }else if(NFC_BIND_LIST.equals(intent.getStringExtra(TAG))){
                Intent intent2 = new Intent(currentActivity, ReadNFCActivity.class);
                intent2.putExtra("UHF_RFID_TAG",NFC_BIND_LIST);
                currentActivity.startActivity(intent2);
            } else  if(CHECK_VIDEO.equals(intent.getStringExtra(TAG))){
                try {
                    // The payload must be a JSON object whose "data" field holds the video URI;
                    // bad JSON or a missing field throws JSONException, which is printed, and
                    // nothing is opened.
                    JSONObject jBj = new JSONObject(intent.getStringExtra(DATA));
                    String videoPath  = jBj.getString("data");
                    // An empty path is skipped, so no viewer is launched with an empty URI.
                    if(videoPath.length() > 0) {
                        Log.e("30837 videoPath",videoPath);
                        Uri uri = Uri.parse(videoPath);
                        String type = "video/mp4";
                        // The type is always video/mp4, so the system chooses among apps
                        // registered for that type whatever the file really is.
                        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                        mediaIntent.setDataAndType(uri, type);
                        currentActivity.startActivity(mediaIntent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(loginSuccessToNative.equals(intent.getStringExtra(TAG))){
                Log.e("50536 通知","发送通知");
                // Starts AlarmService at once; its onStartCommand sends the checkTimeToPrompt
                // event to JS and posts the notification from a worker thread.
                Intent mIntent = new Intent(currentActivity, AlarmService.class);
                currentActivity.startService(mIntent);

            }else if(LC_MEDIA_PLAER.equals(intent.getStringExtra(TAG))){

            }else if(EnableTimeService.equals(intent.getStringExtra(TAG))){
                Intent mIntent = new Intent(currentActivity, AlarmService.class);
                mIntent.setAction("VIDEO_TIMER");
                // Request code 0 gives the same PendingIntent each time, so am.set
                // replaces any alarm set earlier.
                PendingIntent sender = PendingIntent.getService(currentActivity, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
                // triggerAtTime is an offset on the elapsedRealtime clock, worked out from the
                // wall-clock hour and minute so that the alarm lands on the next 08:00.
                long triggerAtTime;
                long interval;
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // At exactly 08:00 the alarm fires at once.
                if (hour == 8 && minute == 0) {
                    triggerAtTime = SystemClock.elapsedRealtime() +0*60*1000+0*60*60*1000;
                }else {
                    // The hour count is one short because 60-minute adds the partial hour back.
                    // For example, 6:30 gives 1 h + 30 min, 7:00 gives 0 h + 60 min, and 9:15
                    // gives 22 h + 45 min, which is 08:00 the next day.
                    if(hour < 8) {//用 早八的时间减去现在的时间
                        hour = 7-hour;
                    }else {//如果大于等于8点,用 31 -当前时间
                        hour = 31-hour;
                    }
                    minute = 60-minute;
                    // The largest case, 8:01, gives 23 h + 59 min = 86,340,000 ms, which fits in
                    // an int before being widened to long. Seconds are ignored, so 6:30:45 fires
                    // at 08:00:45.
                    interval = minute*60*1000+hour*60*60*1000;
                    triggerAtTime = SystemClock.elapsedRealtime() + interval;
                }

                // ELAPSED_REALTIME does not wake the device, so if it is asleep at 08:00 the
                // service starts at its next wake-up. set is one-shot, so each EnableTimeService
                // broadcast yields a single firing.
                am.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, sender);
            }
            else if(requestDevideIdAgain.equals(intent.getStringExtra(TAG))){
                // Registers this device again with the cloud push service using the receiver's
                // context; both callbacks are empty, so success and failure look the same here.
                PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }
                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }
        }
    }

}
