/*
 * Holds three alarm strings set and read through plain accessors without checks, so a field stays
 * null until its setter is called.
 */
package com.mm.dss.webservice.entity;

/**
 * One alarm of an AlarmInfo reply: its type, content and time.
 */
public class AlarmBean {
	private String alarmType;
	private String alarmContent;
	private String alarmTime;

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getAlarmContent() {
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent) {
		this.alarmContent = alarmContent;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
}
