package com.dalrevel.lorreno.business.util;

import android.os.Handler;

import com.dalrevel.lorreno.business.Business;
import com.lorreno.opensdk.LCOpenSDK_Api;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;

/**
 * Open-API calls. The outcome goes to the handler: what 0 with the token as obj; otherwise what 1 (HTTP error),
 * 2 (the API's error) or -1000 (the request failed), with the message as obj.
 */
public class OpenApiHelper {

    /**
     * Asks the open API at host for an access token of the app; phone, when given, names the user.
     */
    public static void getAccessToken(String host, String phone, String appId, String appSecret, Handler handler) {
        BaseRequest req = new BaseRequest("accessToken").addParam("appId", appId).addParam("appSecret", appSecret);
        if (phone != null && !phone.isEmpty()) {
            req.addParam("phone", phone);
        }
        try {
            LCOpenSDK_Api.setHost(host);
            BaseResponse resp = LCOpenSDK_Api.request(req, Business.DMS_TIMEOUT);
            if (resp.getCode() != Business.HttpCode.SC_OK) {
                handler.obtainMessage(1, "HTTP errorcode: " + resp.getCode() + ", error msg: " + resp.getDesc()).sendToTarget();
            } else if (!"0".equals(resp.getApiRetCode())) {
                handler.obtainMessage(2, "business errorcode: " + resp.getApiRetCode() + ", error msg: " + resp.getApiRetMsg()).sendToTarget();
            } else {
                handler.obtainMessage(0, resp.getData().get("accessToken")).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(-1000, "inner errorcode : -1000, error msg: " + e.getMessage()).sendToTarget();
        }
    }
}
