/*
 * Response holder that Gson fills from the result key into a list of GratingMapInfo; it reads no
 * errorCode key, and getData returns null when result is absent.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;
import com.mm.dss.webservice.entity.GratingMapInfo;

import java.util.List;

public class GetDeviceGratingMapResult {
    private List<GratingMapInfo> result;

    public static GetDeviceGratingMapResult fromJSON(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, GetDeviceGratingMapResult.class);
    }
    
    public List<GratingMapInfo> getData() {
		return result;
	}
}
