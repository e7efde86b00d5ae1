/*
 * Response holder that Gson fills from the JSON keys errorCode and result; getData returns the
 * DeviceGisInfo list, or null when the response has no result key.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;
import com.mm.dss.webservice.entity.DeviceGisInfo;

import java.util.List;

public class GetDeviceGisInfosByIdResult {
    private int errorCode;
    private List<DeviceGisInfo> result;

    public static GetDeviceGisInfosByIdResult fromJSON(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, GetDeviceGisInfosByIdResult.class);
    }
    
    public List<DeviceGisInfo> getData() {
		return result;
	}
}
