/*
 * Carries a device's map position, speed, heading and online, ACC and GPS flags, copied once from
 * a DeviceStatusInfo in the constructor and read-only afterwards, with getDirection turning the
 * heading into a compass label.
 */
package com.mm.dss.webservice.entity;

import java.io.Serializable;

public class DeviceGisInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceCode;
	private String deviceName;
	private double mapX;
	private double mapY;
	private float speed;
	/**
	 * Starts at -1, which getDirection turns into an empty string; it stays -1 when the
	 * constructor receives null.
	 */
	private float angle = -1;
	private int orientation;
	private int accState;
	private int onlineState;
	private String lastOnlineTime;

	public DeviceGisInfo(DeviceStatusInfo statusInfo) {
		if (statusInfo == null) {
			return;
		}
		deviceCode = statusInfo.getId();
		deviceName = statusInfo.getName();
		mapX = statusInfo.getX();
		mapY = statusInfo.getY();
		speed = statusInfo.getSpeed();
		angle = statusInfo.getAngle();
		// The three booleans are stored as 1 or 0 and read back by isGpsSuccess, isAccOn and
		// isOnline, which treat only 1 as true.
		orientation = statusInfo.isGpsValid() ? 1 : 0;
		accState = statusInfo.isAccOn() ? 1 : 0;
		onlineState = statusInfo.isOnline() ? 1 : 0;
		lastOnlineTime = statusInfo.getLastOnlineTime();
	}

	public String getName() {
		return deviceName;
	}

	public String getId() {
		return deviceCode;
	}

	public double getX() {
		return mapX;
	}

	public double getY() {
		return mapY;
	}

	public float getSpeed() {
		return speed;
	}

	public float getAngle() {
		return angle;
	}

	public String getLastOnlineTime() {
		return lastOnlineTime;
	}

	public boolean isOnline() {
		if (onlineState == 1) {
			return true;
		}
		return false;
	}

	public boolean isAccOn() {
		if (accState == 1) {
			return true;
		}
		return false;
	}

	public boolean isGpsSuccess() {
		if (orientation == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Each label covers 45 degrees centred on its bearing, open at the top: 100 gives 100-90=10,
	 * inside [-22.5, 22.5), so "east"; 350 gives 350-360=-10, so "north", as does any angle from 0
	 * up to 22.5. Only a NaN angle fails every test and falls through to its string form.
	 */
	public String getDirection() {
		if (angle < 0) {
			return "";
		} else if (angle - 360 >= -22.5 || angle - 0 < 22.5) {
			// north wraps around 360 degrees
			return "north";
		} else if (angle - 45 >= -22.5 && angle - 45 < 22.5) {
			return "north-east";
		} else if (angle - 90 >= -22.5 && angle - 90 < 22.5) {
			return "east";
		} else if (angle - 135 >= -22.5 && angle - 135 < 22.5) {
			return "south-east";
		} else if (angle - 180 >= -22.5 && angle - 180 < 22.5) {
			return "south";
		} else if (angle - 225 >= -22.5 && angle - 225 < 22.5) {
			return "south-west";
		} else if (angle - 270 >= -22.5 && angle - 270 < 22.5) {
			return "west";
		} else if (angle - 315 >= -22.5 && angle - 315 < 22.5) {
			return "north-west";
		} else
			return "" + angle;
	}
}
