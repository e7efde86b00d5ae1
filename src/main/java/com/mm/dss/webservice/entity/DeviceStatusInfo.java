/*
 * Holds a device's live status as read-only getters: position, street, speed, heading, ACC, GPS
 * and online flags, last online and GPS times, and alarm, video, record and disk status strings;
 * only street has a setter. DeviceGisInfo is built from an instance of this class, copying the
 * position, heading and flags.
 */
package com.mm.dss.webservice.entity;

import java.io.Serializable;

public class DeviceStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deviceCode;
	private String deviceName;
	private double mapX;
	private double mapY;
	private String street;
	private int accState;
	private int orientation;
	private int onlineState;
	private float speed;
	/**
	 * Starts at -1 and no method here changes it, so getDirection on a fresh instance returns an
	 * empty string.
	 */
	private float angle = -1;
	private String lastOnlineTime;
	private String lastGPSReciptTime;
	private String alarmStatus;
	private String videoStatus;
	private String recordStatus;
	private String hddStatus;

	public String getName() {
		return deviceName;
	}

	public String getId() {
		return deviceCode;
	}

	/**
	 * Only the value 1 counts as online; 0, 2 or any other code gives false, and isGpsValid and
	 * isAccOn apply the same rule to their fields.
	 */
	public boolean isOnline() {
		if (onlineState == 1) {
			return true;
		}
		return false;
	}

	public String getLastOnlineTime() {
		return lastOnlineTime;
	}

	public boolean isGpsValid() {
		if (orientation == 1) {
			return true;
		}
		return false;
	}

	public String getLastGpsTime() {
		return lastGPSReciptTime;
	}

	public double getX() {
		return mapX;
	}

	public double getY() {
		return mapY;
	}

	public String getAlarmStatus() {
		return alarmStatus;
	}

	public float getSpeed() {
		return speed;
	}

	public float getAngle() {
		return angle;
	}

	public boolean isAccOn() {
		if (accState == 1) {
			return true;
		}
		return false;
	}

	public String getHDDStatus() {
		return hddStatus;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public String getVideoStatus() {
		return videoStatus;
	}

	public void setStreet(String strStreet) {
		street = strStreet;
	}

	public String getStreet() {
		return street;
	}

	/**
	 * Same 45-degree sectors as DeviceGisInfo: 200 gives 200-180=20, below 22.5, so "south", while
	 * 202.5 fails the south test at exactly 22.5 and gives 202.5-225=-22.5, which meets the >=
	 * bound, so "south-west".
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
