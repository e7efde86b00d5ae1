/*
 * Uploads a list of local files one by one to the FTP server described by the alarm entity's FTP
 * info, and deletes each local file after a successful upload. A toast is shown at the start,
 * before each file and with the final result. The static TaskEnd flag is false while
 * doInBackground runs and is set back to true in onPostExecute; TaskIsEnd exposes it. sendRN is
 * separate from the upload: it builds an alarm map and posts a "one_key_alarm" event to JavaScript
 * three seconds later.
 */
package com.dalrevel.ftptool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talberel.eventbus.EventBusModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.dalrevel.MainApplication;
import com.dalrevel.Util.FileStorageUtil;
import com.talberel.basecommon.MyActivityManager;
import com.dalrevel.entity.GroupInfo;
import com.dalrevel.entity.OneKeyAlarmEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTask extends AsyncTask<String, Integer, String> {
    /**
     * Holds the result of the most recent upload.
     */
    private boolean flag = false;
    private Toast mToast;
    private String[] filePaths = null;
    /**
     * The last path segment of the current file, which is used as the remote file name.
     */
    private String oldFileName = null;
    /**
     * The outcome text for the latest file; doInBackground writes it and onProgressUpdate shows
     * it.
     */
    private String fileResultStr = "";
    /**
     * Counts the non-empty paths; it is filled in by onPreExecute.
     */
    private int totalNum = 0;
    private Context context;
    private String strUpTime;
    private OneKeyAlarmEntity oneKeyEntity;
    private int type;
    private GroupInfo selectGroupInfo;
    private String alarmDescribe;
    /**
     * This flag is static, so it is shared by every instance. It is true when no upload is
     * running.
     */
    public static boolean TaskEnd = true;

    public MyTask(String[] str, Context context, String strUpTime, OneKeyAlarmEntity oneKeyEntity, int type, GroupInfo selectGroupInfo, String alarmDescribe) {
        this.filePaths = str;
        this.context = context;
        this.strUpTime = strUpTime;
        this.oneKeyEntity = oneKeyEntity;
        this.type = type;
        this.selectGroupInfo = selectGroupInfo;
        this.alarmDescribe = alarmDescribe;
    }

    public static boolean TaskIsEnd() {
        return TaskEnd;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        TaskEnd = true;
    }

    /**
     * Builds a map with SelectAlarmType "1", alarmInfosInfo holding the description and three URL
     * strings, and SelectGroupInfo holding the cluster id and name. selectGroupInfo must not be
     * null, there must be a current activity, and context must be the MainApplication instance for
     * the cast below.
     */
    public void sendRN(String videoUrls, String imageUrls, String audioUrls) {
        final WritableMap mapGroup = new WritableNativeMap();
        mapGroup.putString("clusterId", selectGroupInfo.getClusterId());
        mapGroup.putString("clusterName", selectGroupInfo.getClusterName());

        final WritableMap alarmInfo = new WritableNativeMap();
        alarmInfo.putString("alarmDescribe", alarmDescribe);
        alarmInfo.putString("videoUrls", videoUrls);
        alarmInfo.putString("imageUrls", imageUrls);
        alarmInfo.putString("audioUrls", audioUrls);

        final WritableMap map = new WritableNativeMap();
        map.putString("SelectAlarmType", "1");
        map.putMap("alarmInfosInfo", alarmInfo);
        map.putMap("SelectGroupInfo", mapGroup);

        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        // The post goes to the current activity's decor view, so the event is sent on the main
        // thread after 3000 ms.
        currentActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainApplication)context).getReactInstanceManager().getCurrentReactContext()
                        .getNativeModule(EventBusModule.class).postEventToJS("one_key_alarm", map);
            }
        }, 3000);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // For an empty or null list this only shows a toast. doInBackground still runs and then
        // fails on filePaths[0], which leads to "上传失败！".
        if (filePaths == null || filePaths.length == 0) {
            Toast.makeText(context, "请检查网络……", Toast.LENGTH_SHORT).show();
        } else {
            for (String s : filePaths) {
                if (!TextUtils.isEmpty(s)) {
                    totalNum++;
                }
            }
            Toast.makeText(context, "开始上传", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        // Stage 0 is published at the start and shows no toast; stage 1 carries the 1-based index
        // of the file.
        if (values[0] == 0) {

        } else if (1 == values[0]) {
            Toast.makeText(context, "文件" + values[1] + " " + fileResultStr, Toast.LENGTH_SHORT).show();

        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected String doInBackground(String... params) {
        String resultStr = "";
        TaskEnd = false;
        publishProgress(0);
        try {
            String filename = null, fileDir = null;
            // Only the first entry is checked for null.
            if (filePaths[0] == null) {
                return resultStr = "上传失败，数据为空！";
            }
            String ftpurl = oneKeyEntity.getFtpInfo().getURL();
            System.out.println("8712 + ftpUrl:" + ftpurl);
            // Removes the first six characters. A URL shorter than that throws, and the catch
            // below then returns "上传失败！".
            String szServer = ftpurl.substring(6, ftpurl.length());//去掉地址前缀
            if (!szServer.equals("")) {
                // The FTP port is fixed at 21.
                int ftpPort = 21;
                String szName = oneKeyEntity.getFtpInfo().getUserName(), szPwd = oneKeyEntity.getFtpInfo().getPassWord();

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String date = sDateFormat.format(new Date());
                int length = filePaths.length;
                for (int i = 0; i <= length - 1; i++) {
                    File file = null;
                    InputStream in = null;
                    // A leading "/" is added to each path. For example, "sdcard/a.jpg" becomes
                    // "/sdcard/a.jpg", and "a.jpg" becomes the remote name.
                    filename = "/" + filePaths[i];
                    System.out.println("8712 + 文件名字:" + filename);
                    if (filename == null) {
                        break;
                    }
                    String result[] = filename.split("/");
                    oldFileName = result[result.length - 1];
                    file = new File(filename);
                    in = new FileInputStream(file);
                    // Every branch sets fileDir to "/Android/", whatever the file name or type.
                    if (filename.indexOf(".record.amr") != -1) {
                        if (type == 0) {
                            fileDir = "/Android/";
                        } else {
                            fileDir = "/Android/";
                        }
                    } else {
                        if (type == 0) {
                            fileDir = "/Android/";

                        } else {
                            fileDir = "/Android/";
                        }
                    }
                    // Progress is published before the upload, with the file number counted from
                    // 1.
                    publishProgress(1, i + 1);
                    flag = ImageTools.uploadFile(szServer, ftpPort, szName, szPwd, fileDir, oldFileName, in);
                    System.out.println("8712 + flag:" + flag);
                    if (flag) {
                        fileResultStr = "上传成功！";
                        date = sDateFormat.format(new Date());
                        if (!filename.substring(filename.lastIndexOf("/")).equals("record.amr")) {
                            FileStorageUtil.createFilePath(null, filename);
                            File file1 = new File(filename);
                            if (!file1.exists()) {
                            } else {
                                if (file1.isDirectory()) {//处理文件夹
                                    // Only the direct entries of a directory are deleted; the
                                    // directory itself is left in place.
                                    File files[] = file1.listFiles();
                                    for (File f : files) {
                                        f.delete();
                                    }
                                } else {
                                    file1.delete();
                                }
                            }
                        }
                    } else {
                        fileResultStr = "上传失败！";
                    }
                    // This is set after every file, so the final message is "上传结束！" even if some
                    // uploads failed; per-file outcomes appear only in the toasts.
                    resultStr = "上传结束！";

                }

            } else {
                // Reached when the URL is exactly six characters long.
                resultStr = "上传失败， IP信息为空！";
            }
        } catch (Exception e) {
            // Any exception ends the remaining uploads and produces the failure message.
            e.printStackTrace();
            resultStr = "上传失败！";
        }

        return resultStr;
    }

}
