package com.lorreno.opensdk.api.client;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the open-API SDK's request (the cloud service is not to be had here): a method and its
 * parameters; the body is their JSON.
 */
public class BaseRequest {
    private final String method;
    private final Map<String, Object> params = new HashMap<>();

    public BaseRequest(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public BaseRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public String getBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("method", method);
        body.put("params", new JSONObject(params));
        return new JSONObject(body).toString();
    }
}
