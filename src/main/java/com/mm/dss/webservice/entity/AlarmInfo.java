/*
 * Holds an alarm query result (device, unit, defense-zone and time-range filters, paging counters
 * and a list of AlarmBean entries) and fills itself from a JSONObject through
 * convertEntityFromObject. Scalar fields are read by key through JsonUtil, then the array under
 * "jsonStr" is walked and each element becomes one AlarmBean. The object is changed in place and
 * returned, so one instance can be reused, with each call replacing the earlier alarm list.
 */
package com.mm.dss.webservice.entity;

import com.mm.dss.webservice.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmInfo implements IConvertBetweenEntityAndJson, Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * '设备code',
	 */
	private String deviceCode = "";
	/*
	 * '设备通道号',
	 */
	private String channelNum = "";
	/*
	 * '单位',
	 */
	private String unitSeq = "";
	/*
	 * '告警防区',
	 */
	private String defenseLine = "";
	/*
	 * '侵害源',
	 */
	private String faultCause = "";
	/*
	 * '分页数目',
	 */
	private int pageSize = 0;
	/*
	 * '分页数',
	 */
	private int currentPage = 0;
	/*
	 * '总数',
	 */
	private int count = 0;
	/*
	 * '开始时间',
	 */
	private String beginTime = "";
	/*
	 * '结束时间',
	 */
	private String endTime = "";
	/*
	 * '单位类型',
	 */
	private String unitType = "";
	/*
	 * '告警列表',
	 */
	private List<AlarmBean> alarmBeans = null;

	public AlarmInfo() {
		super();
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getUnitSeq() {
		return unitSeq;
	}

	public void setUnitSeq(String unitSeq) {
		this.unitSeq = unitSeq;
	}

	public String getDefenseLine() {
		return defenseLine;
	}

	public void setDefenseLine(String defenseLine) {
		this.defenseLine = defenseLine;
	}

	public String getFaultCause() {
		return faultCause;
	}

	public void setFaultCause(String faultCause) {
		this.faultCause = faultCause;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	/**
	 * Returns null until convertEntityFromObject or setAlarmBeans runs; after a conversion it is
	 * always a list, possibly empty.
	 */
	public List<AlarmBean> getAlarmBeans() {
		return alarmBeans;
	}

	public void setAlarmBeans(List<AlarmBean> alarmBeans) {
		this.alarmBeans = alarmBeans;
	}

	/**
	 * Overwrites every scalar field from the same-named JSON key, then rebuilds the alarm list;
	 * returns this so the caller can cast the Object result back to AlarmInfo.
	 */
	@Override
	public Object convertEntityFromObject(JSONObject jsonObject) {
		deviceCode = JsonUtil.getStringFromJson(jsonObject, "deviceCode");
		channelNum = JsonUtil.getStringFromJson(jsonObject, "channelNum");
		unitSeq = JsonUtil.getStringFromJson(jsonObject, "unitSeq");
		defenseLine = JsonUtil.getStringFromJson(jsonObject, "defenseLine");
		faultCause = JsonUtil.getStringFromJson(jsonObject, "faultCause");
		pageSize = JsonUtil.getIntFromJson(jsonObject, "pageSize");
		currentPage = JsonUtil.getIntFromJson(jsonObject, "currentPage");
		count = JsonUtil.getIntFromJson(jsonObject, "count");
		beginTime = JsonUtil.getStringFromJson(jsonObject, "beginTime");
		endTime = JsonUtil.getStringFromJson(jsonObject, "endTime");
		unitType = JsonUtil.getStringFromJson(jsonObject, "unitType");
		// A new local list on each call, so alarms from an earlier conversion never carry over; it
		// shadows the field until setAlarmBeans stores it.
		List<AlarmBean> alarmBeans = new ArrayList<>();
		JSONArray jsonArray;
		try {
			// getJSONArray throws JSONException when "jsonStr" is absent or not an array, and
			// getJSONObject throws when an element is not an object; the catch keeps what was
			// built so far, e.g. three elements with the third a plain string give a list of two.
			jsonArray = jsonObject.getJSONArray("jsonStr");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				AlarmBean bean = new AlarmBean();
				bean.setAlarmType(JsonUtil.getStringFromJson(object, "alarmType"));
				bean.setAlarmContent(JsonUtil.getStringFromJson(object, "alarmContent"));
				bean.setAlarmTime(JsonUtil.getStringFromJson(object, "alarmTime"));
				alarmBeans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the catch, so the field is replaced even when parsing stopped early, possibly
		// with an empty list.
		setAlarmBeans(alarmBeans);
		return this;
	}

	@Override
	public JSONObject convertJsonObject() throws JSONException {
		return null;

	}

}
