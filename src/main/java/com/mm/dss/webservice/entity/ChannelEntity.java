/*
 * Describes one channel with its device, location, owner and vehicle attributes, and converts to
 * and from JSON. convertJsonObject emits only the two keys that identify a channel, channelNum and
 * deviceCode, while convertEntityFromObject copies 21 keys from a response into the fields and
 * returns the same instance. Fields that no JSON key feeds, such as the detection ranges, camera
 * model or IP address, change only through their setters and keep their values across a
 * conversion. Numeric fields start at -1 and the rest at null, so before any conversion or setter
 * call the getters return those.
 */
package com.mm.dss.webservice.entity;

import com.mm.dss.webservice.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEntity implements IConvertBetweenEntityAndJson, Serializable {
	/**
	 * Fixed at 1; Java serialization compares this value when reading an object back, so changing
	 * it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String channelClass = null;// 专业类型
	/**
	 * Sent by convertJsonObject and overwritten by convertEntityFromObject; stays -1 on an
	 * instance that has neither been parsed nor set.
	 */
	private int channelNum = -1;// 通道号
	private String deviceCode = null;// 设备ID
	private int deviceType = -1;// 设备类型
	private String deviceName = null;// 设备名称
	private String belongedDeviceType = null;// 设备所属环节
	private String belongedDeviceCategory = null;// 设备所属视频、音频编码
	/**
	 * Read as an int by convertEntityFromObject from the "type" key, separately from deviceType,
	 * though both arrive in the same response.
	 */
	private int type = -1;// 设备类型，例如车辆中的固定监控，救护摄像机
	private String unitSeq = null;// 设备所属车辆、固定设备
	/**
	 * Boxed Double, unlike the int fields, so setMapX(null) is accepted; unboxing a null getMapX
	 * or getMapY result into a double throws NullPointerException.
	 */
	private Double mapX = -1.0;// 设备位置
	private Double mapY = -1.0;// 设备位置
	private String name = null;// 名称
	private String hdFlag = null;// 是否高清 1：高清 0：非高清
	private String manufacture = null;// 厂家
	private String orgName = null;// 设备所属USO节点名称
	private String org = null;// 设备所属USO节点code
	private String resSubType = null;// DD定义的详细设备类型
	private String radiateType = null;// 雷达详细类型
	private String targetType = null;// 红外对射详情
	private String faultCause = null;// 周界告警归属
	private String defenseLineStr = null;// 防区
	private String shineRange = null;// 探测范围
	private String shineDistance = null;// 探测距离
	private String shineAngle = null;// 对射角度
	private int state = -1;// 在线状态
	private String direction = null;// 方向
	private String sn = null;// sn标示
	private String cameraModel = null;// 摄像机模式
	private String cameraManfac = null;// 摄像机厂家
	private String supportViewDomain = null;// 支持的视频域
	private String devIp = null;// IP地址
	private String location = null;// 地点
	private String maintainCount = null;// 监控点ID
	private String carName = null;// 车辆名称
	private String userId = null;// 用户ID
	private String mapId = null;// 地图ID
	private String carNum = null;// 车牌号
	private String channelId = null;// 通道ID

	public ChannelEntity() {
		super();
	}

	/**
	 * Builds the object identifying this channel from channelNum and deviceCode only, each passed
	 * through JsonUtil.getParamObject before being put; no other field is written, whatever it
	 * holds.
	 */
	@Override
	public JSONObject convertJsonObject() throws JSONException {
		JSONObject rootObject = new JSONObject();
		rootObject.put("channelNum", JsonUtil.getParamObject(channelNum));
		rootObject.put("deviceCode", JsonUtil.getParamObject(deviceCode));
		return rootObject;
	}

	/**
	 * Overwrites just the 21 fields named by the keys it reads, so on a reused instance the
	 * remaining fields keep values from earlier setter calls; returns this so the caller can cast
	 * the Object result back.
	 */
	@Override
	public Object convertEntityFromObject(JSONObject rootJson) {
		// The helper chosen per key fixes the field type: channelNum, deviceType, type and state
		// use getIntFromJson, mapX and mapY getDoubleFromJson, the rest getStringFromJson, so
		// changing a field's type means changing its helper here too.
		channelNum = JsonUtil.getIntFromJson(rootJson, "channelNum");
		deviceCode = JsonUtil.getStringFromJson(rootJson, "deviceCode");
		deviceType = JsonUtil.getIntFromJson(rootJson, "deviceType");
		unitSeq = JsonUtil.getStringFromJson(rootJson, "unitSeq");
		type = JsonUtil.getIntFromJson(rootJson, "type");
		mapX = JsonUtil.getDoubleFromJson(rootJson, "mapX");
		mapY = JsonUtil.getDoubleFromJson(rootJson, "mapY");
		name = JsonUtil.getStringFromJson(rootJson, "name");
		location = JsonUtil.getStringFromJson(rootJson, "location");
		hdFlag = JsonUtil.getStringFromJson(rootJson, "hdFlag");
		manufacture = JsonUtil.getStringFromJson(rootJson, "manufacture");
		maintainCount = JsonUtil.getStringFromJson(rootJson, "maintainCount");
		orgName = JsonUtil.getStringFromJson(rootJson, "orgName");
		org = JsonUtil.getStringFromJson(rootJson, "org");
		userId = JsonUtil.getStringFromJson(rootJson, "userId");
		mapId = JsonUtil.getStringFromJson(rootJson, "mapId");
		carName = JsonUtil.getStringFromJson(rootJson, "carName");
		state = JsonUtil.getIntFromJson(rootJson, "state");
		carNum = JsonUtil.getStringFromJson(rootJson, "carNum");
		deviceName = JsonUtil.getStringFromJson(rootJson, "deviceName");
		// Goes through setChannelId rather than a direct assignment, so anything added to that
		// setter also runs during parsing.
		setChannelId(JsonUtil.getStringFromJson(rootJson, "channelId"));
		return this;
	}

	public String getChannelClass() {
		return channelClass;
	}

	public void setChannelClass(String channelClass) {
		this.channelClass = channelClass;
	}

	public int getChannelNum() {
		return channelNum;
	}

	/**
	 * The value set here is what convertJsonObject sends next, together with deviceCode.
	 */
	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	/**
	 * Together with channelNum this is the whole output of convertJsonObject, so it needs setting
	 * before that call.
	 */
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getBelongedDeviceType() {
		return belongedDeviceType;
	}

	public void setBelongedDeviceType(String belongedDeviceType) {
		this.belongedDeviceType = belongedDeviceType;
	}

	public String getBelongedDeviceCategory() {
		return belongedDeviceCategory;
	}

	public void setBelongedDeviceCategory(String belongedDeviceCategory) {
		this.belongedDeviceCategory = belongedDeviceCategory;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUnitSeq() {
		return unitSeq;
	}

	public void setUnitSeq(String unitSeq) {
		this.unitSeq = unitSeq;
	}

	public Double getMapX() {
		return mapX;
	}

	/**
	 * Accepts null because the field is boxed; callers of getMapX must then check before unboxing.
	 */
	public void setMapX(Double mapX) {
		this.mapX = mapX;
	}

	public Double getMapY() {
		return mapY;
	}

	public void setMapY(Double mapY) {
		this.mapY = mapY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHdFlag() {
		return hdFlag;
	}

	public void setHdFlag(String hdFlag) {
		this.hdFlag = hdFlag;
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

	public String getResSubType() {
		return resSubType;
	}

	public void setResSubType(String resSubType) {
		this.resSubType = resSubType;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getRadiateType() {
		return radiateType;
	}

	public void setRadiateType(String radiateType) {
		this.radiateType = radiateType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getFaultCause() {
		return faultCause;
	}

	public void setFaultCause(String faultCause) {
		this.faultCause = faultCause;
	}

	public String getDefenseLineStr() {
		return defenseLineStr;
	}

	public void setDefenseLineStr(String defenseLineStr) {
		this.defenseLineStr = defenseLineStr;
	}

	public String getShineRange() {
		return shineRange;
	}

	public void setShineRange(String shineRange) {
		this.shineRange = shineRange;
	}

	public String getShineDistance() {
		return shineDistance;
	}

	public void setShineDistance(String shineDistance) {
		this.shineDistance = shineDistance;
	}

	public String getShineAngle() {
		return shineAngle;
	}

	public void setShineAngle(String shineAngle) {
		this.shineAngle = shineAngle;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCameraModel() {
		return cameraModel;
	}

	public void setCameraModel(String cameraModel) {
		this.cameraModel = cameraModel;
	}

	public String getCameraManfac() {
		return cameraManfac;
	}

	public void setCameraManfac(String cameraManfac) {
		this.cameraManfac = cameraManfac;
	}

	public String getSupportViewDomain() {
		return supportViewDomain;
	}

	public void setSupportViewDomain(String supportViewDomain) {
		this.supportViewDomain = supportViewDomain;
	}

	public String getDevIp() {
		return devIp;
	}

	public void setDevIp(String devIp) {
		this.devIp = devIp;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMaintainCount() {
		return maintainCount;
	}

	public void setMaintainCount(String maintainCount) {
		this.maintainCount = maintainCount;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
