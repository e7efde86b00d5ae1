package com.lorreno.opensdk.api.client;

import java.util.Map;

/**
 * Stand-in for the open-API SDK's response: the HTTP code and description, the API's return code and message,
 * and the returned data.
 */
public class BaseResponse {
    private final int code;
    private final String desc;
    private final String apiRetCode;
    private final String apiRetMsg;
    private final Map<String, String> data;

    public BaseResponse(int code, String desc, String apiRetCode, String apiRetMsg, Map<String, String> data) {
        this.code = code;
        this.desc = desc;
        this.apiRetCode = apiRetCode;
        this.apiRetMsg = apiRetMsg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getApiRetCode() {
        return apiRetCode;
    }

    public String getApiRetMsg() {
        return apiRetMsg;
    }

    public Map<String, String> getData() {
        return data;
    }
}
