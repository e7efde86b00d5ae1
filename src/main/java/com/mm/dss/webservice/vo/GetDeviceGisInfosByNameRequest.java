/*
 * Request body for a paged lookup by device name; encode uses Gson, so the JSON keys are name,
 * deviceName, currentPage and pageSize, taken directly from the fields.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;

@SuppressWarnings("unused")
public class GetDeviceGisInfosByNameRequest {
    private String name;
    private String deviceName;
    private int currentPage;
    private int pageSize;

    public GetDeviceGisInfosByNameRequest(String name, String deviceName,
                                          int currentPage, int pageSize) {
        this.name = name;
        this.deviceName = deviceName;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public String encode() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
