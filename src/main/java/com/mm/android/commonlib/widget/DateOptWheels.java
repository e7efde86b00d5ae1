/*
 * Shows a row of up to six wheels for picking a year-month-day date, an hour:minute:second time,
 * or both, and reports the choice as a zero-padded string. The XML type attribute decides which
 * wheels are hidden and which adapters are filled. The constructor inflates the views, fills the
 * wheels, applies the text size and then wires the listeners. A change to year or month rebuilds
 * the day wheel so its length fits that month. Any wheel change, and every setDate call, passes
 * the string and the caller's id to the registered listener.
 */
package com.mm.android.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velvara.logmodule.LogHelperEx;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.listener.OnItemSelectedListener;
import com.mm.android.commonlib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateOptWheels extends LinearLayout{

    @Retention(RetentionPolicy.SOURCE)
    public @interface DateOptType {
    }

    /**
     * Only values 0 and 1 are tested anywhere; any other type value, 2 included, gets the branches
     * that show both date and time.
     */
    private static final int TYPE_DATE = 0x0;
    private static final int TYPE_TIME = 0x1;
    private static final int TYPE_BOTH = 0x2;

    private Context mContext;
    private WheelView mYearWheel;    //年滚轮
    private WheelView mMonthWheel;   //月滚轮
    private WheelView mDayWheel;     //日滚轮
    private WheelView mHourWheel;    //时滚轮
    private WheelView mMinuteWheel;  //分滚轮
    private WheelView mSecondWheel;  //秒滚轮
    /**
     * The year bounds come from the current year in initData and can be replaced by
     * setMaxAndMinYear; setDate turns a year into an index with year - mMinYear.
     */
    private int mMaxYear;    //年滚轮最大值
    private int mMinYear;    //年滚轮最小值
    private int mDateOptType;
    /**
     * Caller-chosen value returned with each change, so one listener can serve several instances.
     */
    private int mWheelId;
    private OnDateWheelChangedListener mWheelListener;

    public DateOptWheels(Context context) {
        this(context, null);
    }

    public DateOptWheels(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateOptWheels(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The attributes are read first because initView needs mDateOptType to hide wheels; the
        // array is recycled only at the end of the constructor.
        TypedArray shared = context.obtainStyledAttributes(attrs, R.styleable.DateOptWheels);
        mDateOptType = shared.getInt(R.styleable.DateOptWheels_type, TYPE_DATE);
        float itemTextSize = shared.getDimensionPixelSize(R.styleable.DateOptWheels_text_size, 12);
        // A set attribute is already in pixels. When it is absent the size is 12, so a density of
        // 3.0 gives 36.
        if (!shared.hasValue(R.styleable.DateOptWheels_text_size)) {
            itemTextSize *= context.getResources().getDisplayMetrics().density;
        }

        // Views must exist before initData fills their adapters. Listeners are attached last, so
        // building the adapters does not reach the listener code.
        initView();
        initData();
        setWheelTextSize(itemTextSize);
        initListener();
        shared.recycle();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_wheel_select, this);
        mYearWheel = rootView.findViewById(R.id.wheel_year);
        mMonthWheel = rootView.findViewById(R.id.wheel_month);
        mDayWheel = rootView.findViewById(R.id.wheel_day);
        mHourWheel = rootView.findViewById(R.id.wheel_hour);
        mMinuteWheel = rootView.findViewById(R.id.wheel_minute);
        mSecondWheel = rootView.findViewById(R.id.wheel_second);

        // For TYPE_TIME the date wheels are hidden, but getCurrentDate and setDate never read them
        // in that case.
        if (mDateOptType == TYPE_TIME) {
            mYearWheel.setVisibility(GONE);
            mMonthWheel.setVisibility(GONE);
            mDayWheel.setVisibility(GONE);
        }

        if (mDateOptType == TYPE_DATE) {
            mHourWheel.setVisibility(GONE);
            mMinuteWheel.setVisibility(GONE);
            mSecondWheel.setVisibility(GONE);
        }
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());    //获取系统当前时间
        // The range runs from twenty years before the current year to one year after it. With a
        // current year Y the wheel holds 22 entries, Y-20 through Y+1, unless the 1970 floor below
        // shortens it.
        mMaxYear = calendar.get(Calendar.YEAR) + 1;    //给最大年限赋值为当前系统时间+1
        mMinYear = calendar.get(Calendar.YEAR) - 20;    //给最小年限赋值为当前系统时间-20
        mMinYear = mMinYear < 1970 ? 1970 : mMinYear;

        // In the combined mode only the date wheels get unit labels, because setTimeAdapter is
        // called with false.
        if (mDateOptType == TYPE_DATE) {
            setDateAdapter(true);
        } else if (mDateOptType == TYPE_TIME) {
            setTimeAdapter(true);
        } else {
            setDateAdapter(true);
            setTimeAdapter(false);
        }

    }

    private void initListener() {
        // A year change matters for February in leap years, so it rebuilds the day wheel just as a
        // month change does.
        mYearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDayWheel();
                notifyDate();
            }
        });
        mMonthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDayWheel();
                notifyDate();
            }
        });
        // Day, hour, minute and second wheels never change another wheel's length; they only
        // report the new value.
        mDayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyDate();
            }
        });
        mHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyDate();
            }
        });
        mMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyDate();
            }
        });
        mSecondWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyDate();
            }
        });
    }

    private void setDateAdapter(boolean isSetLabel) {
        List<String> yearDatas = getWheelData(mMinYear, mMaxYear);
        mYearWheel.setAdapter(new ArrayWheelAdapter(yearDatas, yearDatas.size()));
        mYearWheel.setCyclic(false);

        //初始化月滚轮
        List<String> monthDatas = getWheelData(1, 12);
        mMonthWheel.setAdapter(new ArrayWheelAdapter(monthDatas, monthDatas.size()));
        mMonthWheel.setCyclic(false);

        //初始化日滚轮
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());    //获取系统当前时间
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so case 1 is February and cases 3, 5, 8 and 10 are April,
        // June, September and November. This first day list follows the current month, and
        // refreshDayWheel corrects it once a month is selected.
        int currentMonth = calendar.get(Calendar.MONTH);

        int dayNum;
        switch (currentMonth) {
            case 1:
                dayNum = isLeapYear(currentYear) ? 29 : 28;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                dayNum = 30;
                break;
            default:
                dayNum = 31;
                break;
        }
        List<String> dayDatas = getWheelData(1, dayNum);
        mDayWheel.setAdapter(new ArrayWheelAdapter(dayDatas, dayDatas.size()));
        mDayWheel.setCyclic(false);

        if (isSetLabel) {
            mYearWheel.setLabel(mContext.getString(R.string.pickerview_year));
            mMonthWheel.setLabel(mContext.getString(R.string.pickerview_month));
            mDayWheel.setLabel(mContext.getString(R.string.pickerview_day));
        }
    }

    private void setTimeAdapter(boolean isSetLabel) {
        //初始化时滚轮
        List<String> hourDatas = getWheelData(0, 23);
        mHourWheel.setAdapter(new ArrayWheelAdapter(hourDatas, hourDatas.size()));
        mHourWheel.setCyclic(false);

        //初始化分滚轮
        List<String> minuteDatas = getWheelData(0, 59);
        mMinuteWheel.setAdapter(new ArrayWheelAdapter(minuteDatas, minuteDatas.size()));
        mMinuteWheel.setCyclic(false);

        //初始化秒滚轮
        mSecondWheel.setAdapter(new ArrayWheelAdapter(minuteDatas, minuteDatas.size()));
        mSecondWheel.setCyclic(false);

        if (isSetLabel) {
            mHourWheel.setLabel(mContext.getString(R.string.pickerview_hours));
            mMinuteWheel.setLabel(mContext.getString(R.string.pickerview_minutes));
            mSecondWheel.setLabel(mContext.getString(R.string.pickerview_seconds));
        }
    }

    /**
     * Builds the labels from start to end inclusive and pads single digits with a leading zero, so
     * (1, 3) gives "01", "02", "03". If start is greater than end the list is empty.
     */
    private List<String> getWheelData(int start, int end) {
        List<String> list = new ArrayList<>();
        int i = start;
        for (; i <= end; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    public String getCurrentDate() {
        String date;
        if (mDateOptType == TYPE_DATE) {
            // The day index is clamped to the last item. A selection left past the end of a
            // shorter month then reads as that month's final day and not as an out-of-range item.
            date = mYearWheel.getAdapter().getItem(mYearWheel.getCurrentItem())
                    + "-" + mMonthWheel.getAdapter().getItem(mMonthWheel.getCurrentItem())
                    + "-" + mDayWheel.getAdapter().getItem(
                    mDayWheel.getCurrentItem() >= mDayWheel.getAdapter().getItemsCount()
                            ? mDayWheel.getAdapter().getItemsCount() - 1 : mDayWheel.getCurrentItem());
        } else if (mDateOptType == TYPE_TIME) {
            date = mHourWheel.getAdapter().getItem(mHourWheel.getCurrentItem()) +
                    ":" + mMinuteWheel.getAdapter().getItem(mMinuteWheel.getCurrentItem()) +
                    ":" + mSecondWheel.getAdapter().getItem(mSecondWheel.getCurrentItem());
        } else {
            date = mYearWheel.getAdapter().getItem(mYearWheel.getCurrentItem())
                    + "-" + mMonthWheel.getAdapter().getItem(mMonthWheel.getCurrentItem())
                    + "-" + mDayWheel.getAdapter().getItem(
                    mDayWheel.getCurrentItem() >= mDayWheel.getAdapter().getItemsCount()
                            ? mDayWheel.getAdapter().getItemsCount() - 1 : mDayWheel.getCurrentItem())
                    + " " + mHourWheel.getAdapter().getItem(mHourWheel.getCurrentItem())
                    + ":" + mMinuteWheel.getAdapter().getItem(mMinuteWheel.getCurrentItem())
                    + ":" + mSecondWheel.getAdapter().getItem(mSecondWheel.getCurrentItem());
        }
        return date;
    }

    /**
     * Moves the wheels to the fields of timeStamp in the device's default time zone. It then
     * builds the string directly from those fields and sends it to the listener instead of reading
     * the wheels back.
     */
    public void setDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second;
        StringBuilder timeBuild = new StringBuilder();
        if (mDateOptType == TYPE_DATE) {
            year = calendar.get(Calendar.YEAR);    //年
            month = calendar.get(Calendar.MONTH);    //月，系统月从0开始
            day = calendar.get(Calendar.DATE);    //日
            // A year outside mMinYear..mMaxYear selects index 0, the minimum year. The string sent
            // below still carries the real year, not the shown one. With a minimum of Y, year Y+5
            // sits at index 5.
            if (year <= mMaxYear && year >= mMinYear) {    //将时间戳转换的年份设置进年滚轮中
                mYearWheel.setCurrentItem(year - mMinYear);
            } else {
                mYearWheel.setCurrentItem(0);
            }
            // The month wheel's items begin at "01", so the zero-based Calendar month serves
            // directly as the index.
            mMonthWheel.setCurrentItem(month);    //从0开始，刚从时间戳转换出来的系统month也是从0开始，所以可以直接设置进月滚轮
            // The day wheel takes the length of the month just set before its day is selected.
            refreshDayWheel();
            // Days are 1-based and the wheel is 0-based, so day 15 goes to index 14.
            mDayWheel.setCurrentItem(day - 1);
            timeBuild.append(year);
            timeBuild.append("-");
            // The month is shifted back to 1-based for the text, so Calendar month 2 prints as
            // "03".
            timeBuild.append(month + 1 < 10 ? "0" + (month + 1) : (month + 1));
            timeBuild.append("-");
            timeBuild.append(day < 10 ? "0" + day : day);
            LogHelperEx.i("DateOptWheels", "DateOptWheels---setDate--year---" + year + "---month---" + month + "---day---" + day);
        } else if (mDateOptType == TYPE_TIME) {
            // HOUR_OF_DAY gives 0 to 23, matching the hour wheel, so each field value equals its
            // wheel index.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            mHourWheel.setCurrentItem(hour);
            mMinuteWheel.setCurrentItem(minute);
            mSecondWheel.setCurrentItem(second);
            timeBuild.append(hour < 10 ? "0" + hour : hour);
            timeBuild.append(":");
            timeBuild.append(minute < 10 ? "0" + minute : minute);
            timeBuild.append(":");
            timeBuild.append(second < 10 ? "0" + second : second);
            LogHelperEx.i("DateOptWheels", "DateOptWheels---setDate--hour---" + hour + "---minute---" + minute + "---second---" + second);
        } else {
            year = calendar.get(Calendar.YEAR);    //年
            month = calendar.get(Calendar.MONTH);    //月，系统月从0开始
            day = calendar.get(Calendar.DATE);    //日
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            if (year <= mMaxYear && year >= mMinYear) {    //将时间戳转换的年份设置进年滚轮中
                mYearWheel.setCurrentItem(year - mMinYear);
            } else {
                mYearWheel.setCurrentItem(0);
            }
            mMonthWheel.setCurrentItem(month);    //从0开始，刚从时间戳转换出来的系统month也是从0开始，所以可以直接设置进月滚轮
            // The day wheel takes the length of the month just set before its day is selected.
            refreshDayWheel();
            mDayWheel.setCurrentItem(day - 1);
            mHourWheel.setCurrentItem(hour);
            mMinuteWheel.setCurrentItem(minute);
            mSecondWheel.setCurrentItem(second);
            timeBuild.append(year);
            timeBuild.append("-");
            timeBuild.append(month + 1 < 10 ? "0" + (month + 1) : (month + 1));
            timeBuild.append("-");
            timeBuild.append(day < 10 ? "0" + day : day);
            timeBuild.append(" ");
            timeBuild.append(hour < 10 ? "0" + hour : hour);
            timeBuild.append(":");
            timeBuild.append(minute < 10 ? "0" + minute : minute);
            timeBuild.append(":");
            timeBuild.append(second < 10 ? "0" + second : second);
        }
        // The listener is skipped when none has been registered. Otherwise it gets this string,
        // not getCurrentDate.
        if (mWheelListener != null) {
            mWheelListener.onDateChanged(mWheelId, timeBuild.toString());
        }
    }

    private void notifyDate() {
        if (mWheelListener != null) {
            mWheelListener.onDateChanged(mWheelId, getCurrentDate());
        }
    }

    //刷新天滚轮
    private void refreshDayWheel() {
        // The year is parsed from the selected label, not from mMinYear plus the index, so it
        // stays correct after setMaxAndMinYear replaces the adapter.
        String year = (String) mYearWheel.getAdapter().getItem(mYearWheel.getCurrentItem());    //获取到当前滚轮选中的年
        int month = mMonthWheel.getCurrentItem();    //获取到当前滚轮选中的月，从0开始
        int dayCurrent = mDayWheel.getCurrentItem();    //获取到当前天滚轮选中的天数
        int days = 0;

        switch (month) {    //根据月份判断该月有多少天，并赋值给天变量days
            case 1:
                days = isLeapYear(Integer.valueOf(year)) ? 29 : 28;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                days = 30;
                break;
            default:
                days = 31;
                break;
        }
        // The adapter is rebuilt even when the length is unchanged, and the previous day index is
        // then clamped. For example, index 30 ("31") followed by a switch to a 28-day February
        // gives 30 >= 27, so index 27 ("28") is selected.
        List<String> dayDatas = getWheelData(1, days);
        mDayWheel.setAdapter(new ArrayWheelAdapter(dayDatas, dayDatas.size()));    //生成了天数的集合的ArrayWheelAdapter，并设置进了天滚轮中
        mDayWheel.setCurrentItem(
                dayCurrent >= dayDatas.size() - 1 ? dayDatas.size() - 1 : dayCurrent);    //判断之前被选中的天是否还存在于当前的天滚轮中，如果不存在则将天滚轮设置选中之前设置的天中存在的最大天数
    }

    /**
     * Gregorian rule: 1900 is not a leap year because it divides by 100, while 2000 is, because it
     * divides by 400.
     */
    private boolean isLeapYear(int year) {
        //判断是否是闰年用于判断二月的天数，能被4整除并且不能被100整除或者能被400整除就是闰年
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Only the year adapter is replaced. The current selection index and the day wheel are left as
     * they are, and a year below 1970 throws before any field is changed.
     */
    public void setMaxAndMinYear(int minYear, int maxYear) {
        if (minYear < 1970 || maxYear < 1970){
            throw new IllegalArgumentException("Year cannot be early than 1970!");
        }
        mMinYear = minYear;
        mMaxYear = maxYear;
        List<String> yearDatas = getWheelData(mMinYear, mMaxYear);
        mYearWheel.setAdapter(new ArrayWheelAdapter(yearDatas, yearDatas.size()));
    }

    /**
     * The size goes to all six wheels, hidden ones included, so switching visibility later needs
     * no second call.
     */
    public void setWheelTextSize(float size) {
        mYearWheel.setTextSize(size);
        mMonthWheel.setTextSize(size);
        mDayWheel.setTextSize(size);
        mHourWheel.setTextSize(size);
        mMinuteWheel.setTextSize(size);
        mSecondWheel.setTextSize(size);
    }

    public interface OnDateWheelChangedListener {
        void onDateChanged(int wheelId, String date);
    }

    /**
     * A later call replaces the previous listener and id.
     */
    public void setOnDataWheelChangeListener(OnDateWheelChangedListener wheelChangedListener, int wheelId){
        mWheelListener = wheelChangedListener;
        mWheelId = wheelId;
    }

}
