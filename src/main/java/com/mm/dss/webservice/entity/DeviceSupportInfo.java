/*
 * Groups a vehicle's CarInfo with its driver and attendant lists; each getter hands back the same
 * reference its setter stored.
 */
package com.mm.dss.webservice.entity;

import java.util.List;

/**
 * 设备扩展信息：车辆及相关人员信息
 */
public class DeviceSupportInfo {
	// 设备名称
	private String deviceName;
	// 设备编号
	private String deviceCode;
	// 车辆信息
	private CarInfo carInfo;
	// 司机列表
	private List<PersonInfo> driverInfos;
	// 乘务列表
	private List<PersonInfo>attendantInfos;

	public void setCarInfo(CarInfo carInfo) {
		this.carInfo = carInfo;
	}

	public CarInfo getCarInfo() {
		return carInfo;
	}

	public void setDevierInfos(List<PersonInfo> lstDriverInfo) {
		driverInfos = lstDriverInfo;
	}

	public List<PersonInfo> getDevierInfos() {
		return driverInfos;
	}

	/**
	 * This one-argument overload assigns the attendant list, which the no-argument overload
	 * returns.
	 */
	public void getChengwuInfos(List<PersonInfo> lstChengwuInfo) {
		attendantInfos = lstChengwuInfo;
	}

	public List<PersonInfo> getChengwuInfos() {
		return attendantInfos;
	}

}
