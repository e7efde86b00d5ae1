/*
 * Maps reply JSON from the GIS service onto entity objects for DssServiceStubImp. Each method
 * creates a fresh entity and lets it fill itself from the JSON through its own converter. The list
 * methods do this once per array element, keeping array order.
 */
package com.mm.dss.webservice.moduleImp;

import com.mm.dss.webservice.entity.AlarmInfo;
import com.mm.dss.webservice.entity.CentralPortGpsInfo;
import com.mm.dss.webservice.entity.ChannelEntity;
import com.mm.dss.webservice.entity.GisInfoEntity;
import com.mm.dss.webservice.entity.GratingMapInfo;
import com.mm.dss.webservice.entity.RealtimeGpsInfoEntity;
import com.mm.dss.webservice.module.IRequestResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理从平台中webservice GIS服务模块中返回json对象的类 主要用于获取响应的json字符串，并解析到各个相应的实体类里去
 * 
 *
 */
public class RequestResultHandlerImp implements IRequestResultHandler {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static IRequestResultHandler instance = null;

	public static IRequestResultHandler getInstance() {
		if (null == instance) {
			instance = new RequestResultHandlerImp();
		}
		return instance;
	}

	@Override
	public ChannelEntity parseChannelEntity(JSONObject object)
			throws JSONException {
		// Null input returns null instead of an empty entity.
		if (null == object) {
			return null;
		}
		ChannelEntity queryChannel = new ChannelEntity();
		queryChannel.convertEntityFromObject(object);
		return queryChannel;
	}

	@Override
	public List<ChannelEntity> parseChannelsEntity(JSONArray array)
			throws JSONException {
		List<ChannelEntity> queryChannels = new ArrayList<ChannelEntity>();
		// An empty array gives an empty list. An element that is not a JSON object makes
		// getJSONObject throw JSONException, and the partly built list is dropped.
		for (int i = 0; i < array.length(); i++) {
			ChannelEntity queryChannel = new ChannelEntity();
			queryChannel.convertEntityFromObject(array.getJSONObject(i));
			queryChannels.add(queryChannel);
		}
		return queryChannels;
	}

	@Override
	public List<GisInfoEntity> parseGisInfoEntities(
			JSONArray array) throws JSONException {
		List<GisInfoEntity> gisInfoList = new ArrayList<GisInfoEntity>();
		for (int i = 0; i < array.length(); i++) {
			GisInfoEntity gisInfo = new GisInfoEntity();
			gisInfo.convertEntityFromJson(array.getJSONObject(i));
			gisInfoList.add(gisInfo);
		}
		return gisInfoList;
	}

	@Override
	public AlarmInfo parseAlarmInfoEntities(JSONObject object)
			throws JSONException {
		// There is no null check here: getAlarmInfo only passes an object parsed from a reply and
		// returns its own empty AlarmInfo when there is none.
		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.convertEntityFromObject(object);
		return alarmInfo;
	}

	@Override
	public RealtimeGpsInfoEntity parseRealtimeGpsInfoEntity(
			JSONObject mObject) throws JSONException {

		// As with alarms, getRealtimeGpsInfoByDeviceId handles a missing reply itself before
		// calling this.
		RealtimeGpsInfoEntity realtimeGpsInfo = new RealtimeGpsInfoEntity();
		realtimeGpsInfo.convertEntityFromJson(mObject);
		return realtimeGpsInfo;
	}

	@Override
	public CentralPortGpsInfo parseCentralPortGpsInfo(JSONObject mObject)
			throws JSONException {
		// getCentralPortGpsInfo passes null when there was no reply, and that yields null here.
		if (null == mObject) {
			return null;
		}

		CentralPortGpsInfo centralPortGpsInfo = new CentralPortGpsInfo();
		centralPortGpsInfo.convertEntityFromObject(mObject);
		return centralPortGpsInfo;
	}

	@Override
	public List<GratingMapInfo> parseGratingMapInfo(
			JSONArray array) throws JSONException {

		List<GratingMapInfo> gratingMapInfos = new ArrayList<GratingMapInfo>();
		// Builds one GratingMapInfo per element, in array order.
		for (int i = 0; i < array.length(); i++) {
			GratingMapInfo gratingMapInfo = new GratingMapInfo();
			gratingMapInfo.convertEntityFromObject(array.getJSONObject(i));
			gratingMapInfos.add(gratingMapInfo);
		}
		return gratingMapInfos;
	}

}
