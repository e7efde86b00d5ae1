/*
 * Plain data holder for one channel record: it extends DataInfo and adds twenty-four private
 * fields, each exposed through a matching getter and setter with no validation, conversion or side
 * effects. Values are only stored and returned, so a field that was never set reads as null for
 * the String fields and 0 for the three int fields. Device, channel, organization, login and GPS
 * values are all kept as strings, including the port and the coordinates, so any parsing is left
 * to the caller.
 */
package com.android.business.entity.pda;

import com.android.business.entity.DataInfo;

public class FaceChannelInfo extends DataInfo{

	public String getPaasId() {
		return paasId;
	}
	public void setPaasId(String paasId) {
		this.paasId = paasId;
	}
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDomainId() {
		return domainId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getCameraType() {
		return cameraType;
	}
	public void setCameraType(String cameraType) {
		this.cameraType = cameraType;
	}
	/**
	 * The enabled flag is held as a String, while the related anaylseType is an int; the class
	 * does no mapping between the two.
	 */
	public String getAnaylseEnabled() {
		return anaylseEnabled;
	}
	public void setAnaylseEnabled(String anaylseEnabled) {
		this.anaylseEnabled = anaylseEnabled;
	}
	public String getChannelSeq() {
		return channelSeq;
	}
	public void setChannelSeq(String channelSeq) {
		this.channelSeq = channelSeq;
	}
	public String getUnitSeq() {
		return unitSeq;
	}
	public void setUnitSeq(String unitSeq) {
		this.unitSeq = unitSeq;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getDevicePort() {
		return devicePort;
	}
	public void setDevicePort(String devicePort) {
		this.devicePort = devicePort;
	}
	/**
	 * isOnline is an int, not a boolean; the getter returns whatever value was last set, or 0 if
	 * none was.
	 */
	public int getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}
	public int getAnaylseType() {
		return anaylseType;
	}
	public void setAnaylseType(int anaylseType) {
		this.anaylseType = anaylseType;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	 * Returns the password exactly as stored, in plain text; nothing in this class masks or
	 * encodes it.
	 */
	public String getLoginPassword() {
		return loginPassword;
	}
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	/**
	 * gpsY and gpsX are separate strings, so converting them to numbers and handling empty or
	 * malformed values happens outside this class.
	 */
	public String getGpsY() {
		return gpsY;
	}
	public void setGpsY(String gpsY) {
		this.gpsY = gpsY;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getGpsX() {
		return gpsX;
	}
	public void setGpsX(String gpsX) {
		this.gpsX = gpsX;
	}
	public int getDeviceCategory() {
		return deviceCategory;
	}
	public void setDeviceCategory(int deviceCategory) {
		this.deviceCategory = deviceCategory;
	}
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	private String paasId;
	private String deviceCode;
	private String domainId;
	private String deviceType;
	private String deviceName;
	private String cameraType;
	private String anaylseEnabled;
	private String channelSeq;
	private String unitSeq;
	private String orgName;
	private String devicePort;
	/**
	 * The int fields isOnline, anaylseType and deviceCategory start at 0, which cannot be told
	 * apart from an explicitly set 0.
	 */
	private int isOnline;
	private int anaylseType;
	private String loginName;
	private String loginPassword;
	private String deviceIp;
	private String gpsY;
	private String channelType;
	private String channelName;
	private String channelId;
	private String orgCode;
	private String gpsX;
	private int deviceCategory;
	private String channelCode;
}
