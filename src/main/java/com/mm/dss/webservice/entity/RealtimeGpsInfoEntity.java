/*
 * Holds one realtime GPS report for a device unit and moves it to and from JSON. A report covers
 * position, angle, speed, alarm text, channel sequence, altitude, satellite count, antenna and
 * positioning status. convertEntityFromJson fills this same instance through JsonUtil getters and
 * returns it. convertJsonObject writes every field out under the field's own name. The two
 * directions use different keys for position and alarm text, so the output of one is not read back
 * unchanged by the other.
 */
package com.mm.dss.webservice.entity;

import com.mm.dss.webservice.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeGpsInfoEntity implements IConvertBetweenEntityAndJson {

	private String deviceCode = "";
	private int unitType = 0;
	private int unitSeq = 0;
	/**
	 * mapX and mapY hold the position. They are filled from the gpsX and gpsY keys on input and
	 * written under mapX and mapY on output.
	 */
	private double mapX = 0.0f;
	private double mapY = 0.0f;
	private int    angle = 0;
	private double speed = 0.0f;
	private String alarmDataStr = "";
	private int channelSeq = 0;
	private int height = 0;     //海拔高度
	private int starCount = 0;  //卫星数
	private int antennaStatus = 0; //天线状态
	private int orientationStatus = 0; //定位状态
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public int getUnitSeq() {
		return unitSeq;
	}
	public void setUnitSeq(int unitSeq) {
		this.unitSeq = unitSeq;
	}
	public double getMapX() {
		return mapX;
	}
	public void setMapX(double mapX) {
		this.mapX = mapX;
	}
	public double getMapY() {
		return mapY;
	}
	public void setMapY(double mapY) {
		this.mapY = mapY;
	}
	public int getAngle() {
		return angle;
	}
	public void setAngle(int angle) {
		this.angle = angle;
	}
	public int getUnitType() {
		return unitType;
	}
	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}
	public String getAlarmDataStr() {
		return alarmDataStr;
	}
	public void setAlarmDataStr(String alarmDataStr) {
		this.alarmDataStr = alarmDataStr;
	}
	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public int getChannelSeq() {
		return channelSeq;
	}
	public void setChannelSeq(int channelSeq) {
		this.channelSeq = channelSeq;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getStarCount() {
		return starCount;
	}
	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}
	public int getAntennaStatus() {
		return antennaStatus;
	}
	public void setAntennaStatus(int antennaStatus) {
		this.antennaStatus = antennaStatus;
	}
	public int getOrientationStatus() {
		return orientationStatus;
	}
	public void setOrientationStatus(int orientationStatus) {
		this.orientationStatus = orientationStatus;
	}
	@Override
	public JSONObject convertJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("deviceCode", deviceCode);
		obj.put("unitSeq", unitSeq);
		obj.put("mapX", mapX);
		obj.put("mapY", mapY);
		obj.put("angle", angle);
		obj.put("unitType", unitType);
		obj.put("alarmDataStr", alarmDataStr);
		obj.put("speed", speed);
		obj.put("channelSeq", channelSeq);
		obj.put("height", height);
		obj.put("starCount", starCount);
		obj.put("antennaStatus", antennaStatus);
		obj.put("orientationStatus", orientationStatus);
		return obj;
	}
	
	/**
	 * Overwrites all thirteen fields in place and returns this, so one instance reused across
	 * reports keeps only the latest one. What an absent key yields is decided by JsonUtil.
	 */
	public Object convertEntityFromJson(JSONObject obj) {
		deviceCode = JsonUtil.getStringFromJson(obj, "deviceCode");
		unitSeq = JsonUtil.getIntFromJson(obj, "unitSeq");
		// Input keys are gpsX and gpsY, not the mapX and mapY keys that convertJsonObject writes.
		mapX = JsonUtil.getDoubleFromJson(obj, "gpsX");
		mapY = JsonUtil.getDoubleFromJson(obj, "gpsY");
		angle = JsonUtil.getIntFromJson(obj, "angle");
		unitType = JsonUtil.getIntFromJson(obj, "unitType");
		// The input key is alarmDateStr, while convertJsonObject writes alarmDataStr.
		alarmDataStr = JsonUtil.getStringFromJson(obj, "alarmDateStr");
		speed = JsonUtil.getDoubleFromJson(obj, "speed");
		channelSeq = JsonUtil.getIntFromJson(obj, "channelSeq");
		height = JsonUtil.getIntFromJson(obj, "height");
		starCount = JsonUtil.getIntFromJson(obj, "starCount");
		antennaStatus = JsonUtil.getIntFromJson(obj, "antennaStatus");
		orientationStatus = JsonUtil.getIntFromJson(obj, "orientationStatus");
		return this;
	}
	
	@Override
	public Object convertEntityFromObject(JSONObject obj) {
		return null;
	}

}
