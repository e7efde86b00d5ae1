/*
 * Builds the request body for saving channel positions. Each ChannelEntity in the list becomes an
 * object with its channel number, device code, map coordinates, map id and unit sequence, gathered
 * in a channelList array beside a userId. The JSON is logged with indentation before it is
 * returned, and the reverse conversion yields null.
 */
package com.mm.dss.webservice.entity;

import com.velvara.logmodule.LogHelperEx;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUpdateEntity implements IConvertBetweenEntityAndJson, Serializable {
	private static final long serialVersionUID = 1L;
	private String userId = "";
	private List<ChannelEntity> channelList = null;

	public List<ChannelEntity> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ChannelEntity> channelList) {
		this.channelList = channelList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public Object convertEntityFromObject(JSONObject obj) {
		return null;
	}

	@Override
	public JSONObject convertJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray arr = new JSONArray();
		// A null list gives an empty object with no channelList or userId; an empty list still
		// gives an empty array plus userId.
		if (channelList == null) {
			return obj;
		}
		for (int i = 0; i < channelList.size(); i++) {
			JSONObject item = new JSONObject();
			ChannelEntity entity = channelList.get(i);
			
			// JSONObject.NULL keeps the key present as a JSON null, where a plain null would
			// remove it.
			item.put("channelClass", JSONObject.NULL);	
			item.put("channelNum", entity.getChannelNum());	
			item.put("deviceCode", entity.getDeviceCode());	
			item.put("mapX", entity.getMapX());	
			item.put("mapY", entity.getMapY());	
			item.put("mapId", entity.getMapId());	
			item.put("unitSeq", entity.getUnitSeq());	
			
			arr.put(item);
		}
		obj.put("channelList", arr);
		// The literal 1 is written here; the userId field is not read.
		obj.put("userId", 1);
		LogHelperEx.e(getClass().getSimpleName(), obj.toString(4));
		return obj;
	}
}
