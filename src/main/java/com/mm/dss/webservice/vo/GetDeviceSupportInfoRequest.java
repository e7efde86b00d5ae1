/*
 * Request body carrying one device code, which encode serializes through Gson as a single
 * deviceCode key.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;

public class GetDeviceSupportInfoRequest {
    private String deviceCode;

    public GetDeviceSupportInfoRequest(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String encode() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
