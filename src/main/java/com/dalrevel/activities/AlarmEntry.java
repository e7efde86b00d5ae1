/*
 * Holds four strings with plain getters and setters and no checks, so a field stays null until its
 * setter runs.
 */
package com.dalrevel.activities;

/**
 * One alarm of the alarm list: its type, details, address and time, as shown.
 */
public class AlarmEntry {
    private String alarmType;
    /**
     * The accessors keep the same spelling as the fields (Detial, Adress), so a caller has to use
     * those exact names.
     */
    private String alarmDetial;
    private String alarmAdress;
    private String alarmTime;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmDetial() {
        return alarmDetial;
    }

    public void setAlarmDetial(String alarmDetial) {
        this.alarmDetial = alarmDetial;
    }

    public String getAlarmAdress() {
        return alarmAdress;
    }

    public void setAlarmAdress(String alarmAdress) {
        this.alarmAdress = alarmAdress;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
