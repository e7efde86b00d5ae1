/*
 * Request body listing device codes; encode lets Gson serialize the private field, so the JSON key
 * is deviceCodes.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;

import java.util.List;

public class GetDeviceGisInfosByIdRequest {
    private List<String> deviceCodes;

    public GetDeviceGisInfosByIdRequest(List<String> deviceCodes) {
        this.deviceCodes = deviceCodes;
    }

    public String encode() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
