/*
 * Carries the filter for a channel query and turns it into a JSONObject request body. The filter
 * covers the user, a comma-separated channel type list, map id, channel class, a rectangle of
 * min/max longitude and latitude, a name, paging and an org-type marker. convertJsonObject writes
 * the core keys, but when map info is ignored it returns a separate two-key object instead.
 * convertJsonObjectEx keeps the user and paging keys in that case, drops only the rectangle, and
 * skips empty optional filters. Both read the fields at call time, so set filters first; the
 * reverse conversion returns null.
 */
package com.mm.dss.webservice.entity;

import com.mm.dss.webservice.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryChannelsEntity implements IConvertBetweenEntityAndJson, Serializable{

	private static final long serialVersionUID = 1L;
	/** 用户所属Org Id */
	private String org = "";
	/** 设备类型 */
	private String deviceType = "";
	/** 设备码 */
	private String deviceCode = null;
	/** 视频通道名称*/
	private String name = "";
	/** 用户Id */
	private String userId = "";
	/** 通道类型, 类型之间都用“,”隔开 */
	private String type = "0,1,2,3";
	private String channelClass = null;
	/**
	 * channelClass and mapId start as null, and org.json's put with a null value removes the key,
	 * so both are absent from the output until they are set.
	 */
	private String mapId = null;
	/** 区域min经度*/
	private double minMapX = 0f;
	/** 区域max经度*/
	private double maxMapX = 0f;
	/** 区域min纬度*/
	private double minMapY = 0f;
	/** 区域max纬度*/
	private double maxMapY = 0f;
	/** 所属厂商 */
	private String manufacture = "";
	/** 所属安全线 */
	private String defenseLineStr= "";
	
	private String faultCause = "";
	
	/***超高抓拍相机类型 */
	private String hdFlag = "";
	
	/***探测类型 */
	private String radiateType = "";
	
	/***智能分析类型*/
	private String targetType = "";
	
	private String carName = "";
	
	/***当前页码*/
	private int currentPage = 1;
	
	/***每页条数*/
	private int pageSize = -1;
	
	/***车牌号码*/
	private String carNum = "";
	
	/***是否忽略设备的经纬度信息*/
	private boolean isIgnoreMapInfo = false;
	
	/** 标识当前是按什么来区分的 */
	private String orgType = "1";
	/** 用户所在电子地图窗口大小*/
	private int windowWidth;
	private int windowHeight;
	
	@Override
	public JSONObject convertJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		// An empty userId is sent as "1"; for example, setUserId(null) stores "", so the request
		// carries "1". userId, the bounds, name and paging pass through JsonUtil.getParamObject,
		// while type, mapId, channelClass and orgType are put as they are.
		object.put("userId", JsonUtil.getParamObject(userId.equals("") ? "1" : userId));
		object.put("type", type);
		object.put("mapId", mapId);
		object.put("channelClass", channelClass);
		
		// Returning here discards the object built so far. The result from getSearchJsonObject
		// holds only isIgnoreMapInfo and name, so userId, type, mapId, channelClass, paging and
		// orgType are not sent in this case.
		if (isIgnoreMapInfo) {
			return getSearchJsonObject();			
		}
		
		object.put("minMapX", JsonUtil.getParamObject(minMapX));
		object.put("minMapY", JsonUtil.getParamObject(minMapY));
		object.put("maxMapX", JsonUtil.getParamObject(maxMapX));
		object.put("maxMapY", JsonUtil.getParamObject(maxMapY));
		object.put("name", JsonUtil.getParamObject(name));
		// Only reached when the flag is false, so this always writes false.
		object.put("isIgnoreMapInfo", isIgnoreMapInfo);
		object.put("currentPage", JsonUtil.getParamObject(currentPage));
		object.put("pageSize", JsonUtil.getParamObject(pageSize));
		object.put("orgType", orgType);
		return 	object;
	}
	
	/**
	 * Unlike convertJsonObject, ignoring map info removes only the four bounds here; the user,
	 * filters, paging and orgType are still sent.
	 */
	public JSONObject convertJsonObjectEx() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("userId", JsonUtil.getParamObject(userId.equals("") ? "1" : userId));
		object.put("mapId", mapId);
		// Null or empty filters are left out rather than sent blank. type defaults to "0,1,2,3",
		// so it is present unless it has been cleared.
		if (type != null && !type.equals("")) {
			object.put("type", type);	
		}
		
		if (channelClass != null && !channelClass.equals("")) {
			object.put("channelClass", channelClass);
		}
		
		if (name != null && !name.equals("")) {
			object.put("name", JsonUtil.getParamObject(name));
		}
		
		// The flag is written in both cases, while the bounds are sent only when it is false.
		object.put("isIgnoreMapInfo", isIgnoreMapInfo);
		if (!isIgnoreMapInfo) {
			object.put("minMapX", JsonUtil.getParamObject(minMapX));
			object.put("minMapY", JsonUtil.getParamObject(minMapY));
			object.put("maxMapX", JsonUtil.getParamObject(maxMapX));
			object.put("maxMapY", JsonUtil.getParamObject(maxMapY));
		}
		
		
		object.put("currentPage", JsonUtil.getParamObject(currentPage));
		object.put("pageSize", JsonUtil.getParamObject(pageSize));
		object.put("orgType", orgType);
		return 	object;
	}
	
	/**
	 * Reached only from convertJsonObject when isIgnoreMapInfo is true, so the flag written here
	 * is always true.
	 */
	private JSONObject getSearchJsonObject() throws JSONException{
		JSONObject object = new JSONObject();
		object.put("isIgnoreMapInfo", isIgnoreMapInfo);
		object.put("name", JsonUtil.getParamObject(name));
		return object;
	}

	@Override
	public Object convertEntityFromObject(JSONObject obj) {
		return null;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// Null is stored as "" so the userId.equals("") checks in both converters cannot throw;
		// the other setters store null as given.
		this.userId = (userId == null ? "" : userId);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public double getMinMapX() {
		return minMapX;
	}

	public void setMinMapX(double minMapX) {
		this.minMapX = minMapX;
	}

	public double getMaxMapX() {
		return maxMapX;
	}

	public void setMaxMapX(double maxMapX) {
		this.maxMapX = maxMapX;
	}

	public double getMinMapY() {
		return minMapY;
	}

	public void setMinMapY(double minMapY) {
		this.minMapY = minMapY;
	}

	public double getMaxMapY() {
		return maxMapY;
	}

	public void setMaxMapY(double maxMapY) {
		this.maxMapY = maxMapY;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public String getDefenseLineStr() {
		return defenseLineStr;
	}

	public void setDefenseLineStr(String defenseLineStr) {
		this.defenseLineStr = defenseLineStr;
	}

	public String getFaultCause() {
		return faultCause;
	}

	public void setFaultCause(String faultCause) {
		this.faultCause = faultCause;
	}

	public String getHdFlag() {
		return hdFlag;
	}

	public void setHdFlag(String hdFlag) {
		this.hdFlag = hdFlag;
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

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public void setIgnoreMapInfo(boolean isIgnoreMapInfo) {
		this.isIgnoreMapInfo = isIgnoreMapInfo;
	}
	
	public boolean getIgnoreMapInfo() {
		return this.isIgnoreMapInfo;
	}

	public String getChannelClass() {
		return channelClass;
	}

	public void setChannelClass(String channelClass) {
		this.channelClass = channelClass;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public int getWindowWidth() {
		return windowWidth;
	}

	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}

	public int getWindowHeight() {
		return windowHeight;
	}

	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

}
