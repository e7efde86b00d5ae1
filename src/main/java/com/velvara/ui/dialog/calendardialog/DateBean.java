package com.velvara.ui.dialog.calendardialog;

/**
 * One cell of the calendar dialog: the date (month zero-based, as Calendar has it), the text shown, the day
 * of the week (1 Sunday to 7 Saturday) and whether it can be picked, is picked, or has a record.
 */
public class DateBean {
    private int year;
    private int month;
    private int day;
    private String shownDay;
    private int dayOfWeek;
    private boolean enable;
    private boolean select;
    private boolean hadRecord;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHadRecord() {
        return hadRecord;
    }

    public void setHadRecord(boolean hadRecord) {
        this.hadRecord = hadRecord;
    }
}
