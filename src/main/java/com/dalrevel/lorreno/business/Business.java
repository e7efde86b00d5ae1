/*
 * Holds one shared open-platform session. init sets the SDK host and client safe code and stores
 * the app ID, secret and host. adminlogin runs a background task that fetches an access token with
 * those values and reports it through the caller's Handler, and setToken and getToken keep the
 * result. It also holds the status-code constants the player compares against, and a request
 * wrapper that maps SDK responses to RetObject codes.
 */
package com.dalrevel.lorreno.business;

import android.os.Handler;
import android.util.Log;

import com.dalrevel.lorreno.business.util.OpenApiHelper;
import com.dalrevel.lorreno.business.util.TaskPoolHelper;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;

public class Business
{
    /**
     * The JVM initialises this holder class once, on first access, so getInstance returns the same
     * object on every thread without locking.
     */
    private static final class Instance
    {
        static Business instance = new Business();
    }

    public static Business getInstance()
    {
        return Instance.instance;
    }

    public static final String tag = "Business";

    private String mAppId;
    private String mAppSecret;
    private String mHost;

    /**
     * Starts empty rather than null, so getToken returns a string before any setToken.
     */
    private String mToken = "";


    public static final boolean isOversea = false;

    /**
     * Kept as strings, so the layout compares String.valueOf(code) with them.
     */
    public static class PlayerResultCode {
        public static final String STATE_PACKET_FRAME_ERROR = "0"; // 码流接收错误
        public static final String STATE_RTSP_TEARDOWN_ERROR = "1"; // 码流连接错误
        public static final String STATE_RTSP_DESCRIBE_READY = "2"; // 码流连接中
        public static final String STATE_RTSP_AUTHORIZATION_FAIL = "3"; // 码流鉴权失败
        public static final String STATE_RTSP_PLAY_READY = "4"; // 码流准备中
        public static final String STATE_RTSP_KEY_MISMATCH = "7"; // 密钥错误
    }

    // 云存储播放状态码
    public static class CloudStorageCode {
        public static final String HLS_DOWNLOAD_FAILD = "0";
        public static final String HLS_DOWNLOAD_BEGIN = "1";
        public static final String HLS_DOWNLOAD_END = "2";
        public static final String HLS_SEEK_SUCCESS = "3";
        public static final String HLS_SEEK_FAILD = "4";
        public static final String HLS_KEY_ERROR = "11";
    }

    // 云存储本地下载状态码
    public static class LocalDownloadCode {
        public static final String RTSP_DOWNLOAD_FRAME_ERROR = "0"; // 码流接收错误
        public static final String RTSP_DOWNLOAD_TEARDOWN = "1"; // 码流连接错误
        public static final String RTSP_DOWNLOAD_AUTHORIZATION_FAIL = "3"; // 码流鉴权失败
        public static final String RTSP_DOWNLOAD_BEGIN = "4"; // 码流准备中
        public static final String RTSP_DOWNLOAD_OVER = "5"; // 下载完成
        public static final String RTSP_DOWNLOAD_PAUSE = "6"; // 下载暂停
        public static final String RTSP_DOWNLOAD_KEY_MISMATH = "7"; // 密钥错误
    }

    /**
     * Result of request: mErrorCode 0 is success, 1 an HTTP failure, 2 an API error, -1000 an
     * exception; resp is null when the SDK call itself threw.
     */
    public static class RetObject
    {
        public int mErrorCode = 0;
        public String mMsg;
        public Object resp;
    }

    /**
     * Playback error code checked by LorreNoMediaPlayLayout; it shows the same message as the
     * stream errors.
     */
    public static final int RESULT_SOURCE_OPENAPI = 99;

    // 毫秒
    public static final int DMS_TIMEOUT = 60000;

    public final class HttpCode
    {
        public static final int SC_OK = 200;
        public static final int Bad_Request = 400;
        public static final int Unauthorized = 401;
        public static final int Forbidden = 403;
        public static final int Not_Found = 404;
        public static final int Precondition_Failed = 412;
        public static final int Internal_Server_Error = 500;
        public static final int Service_Unavailable = 503;
    }


    //初始化
    public boolean init(String appId, String appSecret, String host)
    {
        // The view manager calls this on every videoMessage, so the latest host and credentials
        // are the ones adminlogin reads.
        LCOpenSDK_Api.setHost(host);

        LCOpenSDK_Api.setClientSafeCode("<CLIENT_SAFE_CODE>");

        this.mAppId = appId;
        this.mAppSecret = appSecret;
        this.mHost = host;
        Log.d(tag, "Init OK");
        return true;
    }

    private Business.RetObject request(BaseRequest req)
    {
        // Default timeout of 15 seconds.
        return request(req, 15*1000);
    }

    private Business.RetObject request(BaseRequest req, int timeout)
    {
        Business.RetObject ret = new Business.RetObject();
        BaseResponse resp = null;
        try
        {
            resp = LCOpenSDK_Api.request(req, timeout);

            if (resp.getCode() == HttpCode.SC_OK)
            {
                // HTTP 200 with API code "0" keeps mErrorCode 0, and any other API code gives 2;
                // mMsg is filled either way, so callers must test mErrorCode.
                if (!resp.getApiRetCode().equals("0"))
                {
                    ret.mErrorCode = 2;
                }
                ret.mMsg = "business errorcode: " + resp.getApiRetCode() + ", error msg: "+resp.getApiRetMsg();
            }
            else
            {
                // Any non-200 status, e.g. 401, gives 1 with the status and description.
                ret.mErrorCode = 1;
                ret.mMsg =  "HTTP errorcode: " + resp.getCode() + ", error msg: "+resp.getDesc();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception in the try gives -1000 and logs the request body.
            ret.mErrorCode = -1000;
            ret.mMsg = "inner errorcode : " + ret.mErrorCode + ", error msg: "+e.getMessage();
            Log.d(tag, req.getBody()+ ret.mMsg);
        }
        ret.resp = resp;
        return ret;
    }

    public String getHost() {
        return mHost;
    }
    //setToken
    public void setToken(String token) {this.mToken = token;}
    //getToken
    public String getToken() {return mToken ;}
    /**
     * 企业管理员登录
     * @param handler
     */
    public void adminlogin(final Handler handler)
    {
         // Reads the credentials when the task runs, not when it is queued.
         TaskPoolHelper.addTask(new TaskPoolHelper.RunnableTask("real") {
             @Override
             public void run() {
                 String appId = Business.this.mAppId;
                 String secret = Business.this.mAppSecret;
                 String opsUrl = Business.this.mHost;

                 OpenApiHelper.getAccessToken(opsUrl, "", appId, secret, handler);
             }
         });

    }





}
