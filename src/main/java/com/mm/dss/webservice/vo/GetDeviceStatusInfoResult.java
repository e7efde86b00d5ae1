/*
 * Response holder that Gson fills from the keys errorCode and result; getData returns the single
 * DeviceStatusInfo, or null when result is absent.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;
import com.mm.dss.webservice.entity.DeviceStatusInfo;

public class GetDeviceStatusInfoResult {
    private int errorCode;
    private DeviceStatusInfo result;

    public static GetDeviceStatusInfoResult fromJSON(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, GetDeviceStatusInfoResult.class);
    }
    
    public DeviceStatusInfo getData() {
		return result;
	}
}
