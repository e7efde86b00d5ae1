/*
 * Holds a map marker for a device (position, plate, heading, speed, state and alarm text) and
 * converts it to and from a flat JSONObject using the same fourteen keys in both directions.
 * convertJsonObject writes every field, mapX and mapY as numbers and the rest as strings, and
 * convertEntityFromJson reads them back in place and returns this. The interface method
 * convertEntityFromObject returns null, so parsing must go through convertEntityFromJson.
 */
package com.mm.dss.webservice.entity;

import com.mm.dss.webservice.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GisInfoEntity implements IConvertBetweenEntityAndJson {

	private String deviceCode = "";// 设备code'
	private String type = "";// 类型，‘汽车类型 1 固定高点 2 移动高点 3 警务通设备 4 报警求助’
	private String unitSeq = "";// 单位，
	/**
	 * Starts at 0 rather than -1, so an unset position is written as 0 by convertJsonObject.
	 */
	private double mapX = 0;// 地图坐标X经度
	private double mapY = 0;// 地图坐标Y维度
	private String carNum = "";// '车牌号码 ',
	/**
	 * Kept as a string, unlike the float angle in DeviceGisInfo, so no compass conversion happens
	 * here; it passes through JSON as it is.
	 */
	private String angle = "";// '汽车朝向角度',
	private String manufacture = "";// '厂家',
	private String orgName = "";// '设备所属USO节点名称',
	private String org = "";// '设备所属USO节点code',
	private String state = "";// '在线状态',
	private String unitType = "";// '单位类型',
	private String alarmDataStr = "";// '告警描述',
	private String speed = "";// 汽车速度

	public GisInfoEntity() {
		super();
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnitSeq() {
		return unitSeq;
	}

	public void setUnitSeq(String unitSeq) {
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

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getAlarmDataStr() {
		return alarmDataStr;
	}

	public void setAlarmDataStr(String alarmDataStr) {
		this.alarmDataStr = alarmDataStr;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	/**
	 * Every field starts as "" or 0, so on a fresh instance each key is present in the output;
	 * org.json's put removes a key when given null, so a field set to null through its setter is
	 * left out instead.
	 */
	@Override
	public JSONObject convertJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("deviceCode", deviceCode);
		jsonObject.put("unitSeq", unitSeq);
		jsonObject.put("type", type);
		jsonObject.put("mapX", mapX);
		jsonObject.put("mapY", mapY);
		jsonObject.put("manufacture", manufacture);
		jsonObject.put("orgName", orgName);
		jsonObject.put("org", org);
		jsonObject.put("carNum", carNum);
		jsonObject.put("angle", angle);
		jsonObject.put("state", state);
		jsonObject.put("unitType", unitType);
		jsonObject.put("alarmDataStr", alarmDataStr);
		jsonObject.put("speed", speed);
		return jsonObject;
	}

	/**
	 * Returns null without reading its argument, so a caller holding the
	 * IConvertBetweenEntityAndJson type gets no entity from this path.
	 */
	@Override
	public Object convertEntityFromObject(JSONObject jsonObject) {
		return null;
	}

	/**
	 * Reads the same keys convertJsonObject writes, so that method's output can be fed back here;
	 * mapX and mapY go through getDoubleFromJson and every other key through getStringFromJson.
	 */
	public Object convertEntityFromJson(JSONObject jsonObject) {
		deviceCode = JsonUtil.getStringFromJson(jsonObject, "deviceCode");
		unitSeq = JsonUtil.getStringFromJson(jsonObject, "unitSeq");
		type = JsonUtil.getStringFromJson(jsonObject, "type");
		mapX = JsonUtil.getDoubleFromJson(jsonObject, "mapX");
		mapY = JsonUtil.getDoubleFromJson(jsonObject, "mapY");
		manufacture = JsonUtil.getStringFromJson(jsonObject, "manufacture");
		orgName = JsonUtil.getStringFromJson(jsonObject, "orgName");
		org = JsonUtil.getStringFromJson(jsonObject, "org");
		carNum = JsonUtil.getStringFromJson(jsonObject, "carNum");
		angle = JsonUtil.getStringFromJson(jsonObject, "angle");
		state = JsonUtil.getStringFromJson(jsonObject, "state");
		unitType = JsonUtil.getStringFromJson(jsonObject, "unitType");
		alarmDataStr = JsonUtil.getStringFromJson(jsonObject, "alarmDataStr");
		speed = JsonUtil.getStringFromJson(jsonObject, "speed");
		return this;
	}

}
