package com.lorreno.opensdk;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud open-API SDK (a sign-in service; not to be had here). A run registers the apps a host
 * knows with addApp(host, appId, appSecret). request answers the method "accessToken" (params appId, appSecret)
 * on the host set last: a new token for a known app with its secret, API code "1" otherwise; another method
 * gets HTTP 404, and a host with no apps cannot be reached.
 */
public class LCOpenSDK_Api {
    private static final Map<String, Map<String, String>> APPS = new HashMap<>();
    private static String host;
    private static String clientSafeCode;

    public static synchronized void addApp(String host, String appId, String appSecret) {
        Map<String, String> apps = APPS.get(host);
        if (apps == null) {
            apps = new HashMap<>();
            APPS.put(host, apps);
        }
        apps.put(appId, appSecret);
    }

    public static synchronized void setHost(String host) {
        LCOpenSDK_Api.host = host;
    }

    public static synchronized void setClientSafeCode(String code) {
        clientSafeCode = code;
    }

    public static synchronized BaseResponse request(BaseRequest req, int timeout) throws IOException {
        Map<String, String> apps = APPS.get(host);
        if (apps == null) {
            throw new IOException("cannot reach " + host);
        }
        if (!"accessToken".equals(req.getMethod())) {
            return new BaseResponse(404, "no method " + req.getMethod(), null, null, null);
        }
        Object secret = req.getParam("appSecret");
        if (secret == null || !secret.equals(apps.get(String.valueOf(req.getParam("appId"))))) {
            return new BaseResponse(200, "OK", "1", "appId or appSecret is wrong", null);
        }
        String token = UUID.randomUUID().toString();
        return new BaseResponse(200, "OK", "0", "success", Collections.singletonMap("accessToken", token));
    }
}
