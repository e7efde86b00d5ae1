/*
 * Response holder for device support details: fromJSON hands the raw string to Gson, which sets
 * errorCode and result from matching keys, and getData returns the DeviceSupportInfo, or null when
 * result is absent.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;
import com.mm.dss.webservice.entity.DeviceSupportInfo;

public class GetDeviceSupportInfoResult {
    private int errorCode;
    private DeviceSupportInfo result;

    public static GetDeviceSupportInfoResult fromJSON(String response) {
        GetDeviceSupportInfoResult data = new GetDeviceSupportInfoResult();
        
        Gson gson = new Gson();
        return gson.fromJson(response, GetDeviceSupportInfoResult.class);
    }
    
    public DeviceSupportInfo getData() {
		return result;
	}
}
