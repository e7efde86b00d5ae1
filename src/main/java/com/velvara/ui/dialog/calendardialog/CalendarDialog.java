/*
 * Shows a month calendar dialog anchored to the bottom of the screen. It has a 6×7 grid of day
 * cells, buttons that step one month back or forward, and an optional title row that the caller
 * supplies. Two Calendars hold the state: calendar is the month on screen, and calendarSelect is
 * the selected date, whose cell is marked as selected each time the day list is rebuilt. Each
 * month change rebuilds the list, passes it to CalendarRVAdapter and reports the year, the 1-based
 * month and the list through OnClickListener. Taps on day cells come back from the adapter and are
 * passed on as onDateSelect.
 */
package com.velvara.ui.dialog.calendardialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.dahua.com.uiframe.R;

public class CalendarDialog extends DialogFragment {

    private View mDialogView;

    private LinearLayout lly_calendar_title;
    private ImageView iv_calendar_last_month;
    private ImageView iv_calendar_next_month;
    private TextView tv_calendar_month;
    private RecyclerView rv_calendar_days;

    private GridLayoutManager gridLayoutManager;
    private CalendarRVAdapter calendarRVAdapter;
    private CalendarRVAdapter.OnItemClickListener onItemClickListener;

    private View titleView; //标题View
    private Calendar calendar; //显示月的日历
    private Calendar calendarSelect; //选中的日历
    private List<DateBean> dateBeans;  //当前日历所有日期数据

    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenScale = 0f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null && getActivity().getWindowManager() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        mScreenScale = dm.density;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Called before the view is attached to the dialog, so the dialog has no title bar and
        // shows only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        mDialogView = inflater.inflate(R.layout.layout_calendar_dialog, null);
        lly_calendar_title = mDialogView.findViewById(R.id.lly_calendar_title);
        // The title row is filled only when setTitleView was called first; otherwise it keeps the
        // visibility the layout gives it.
        if (titleView != null) {
            lly_calendar_title.setVisibility(View.VISIBLE);
            // Shown again, the title view still sits in the previous window's title row.
            if (titleView.getParent() != null) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            lly_calendar_title.addView(titleView);
        }
        iv_calendar_last_month = mDialogView.findViewById(R.id.iv_calendar_last_month);
        iv_calendar_next_month = mDialogView.findViewById(R.id.iv_calendar_next_month);
        tv_calendar_month = mDialogView.findViewById(R.id.tv_calendar_month);
        rv_calendar_days = mDialogView.findViewById(R.id.rv_calendar_days);

        // Without setCalendar the dialog opens on the current month with today already selected.
        // After setCalendar, the given month and selection are kept, and so is any month stepped
        // to before the view was recreated.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendarSelect = (Calendar) calendar.clone();
        }

        dateBeans = getSelectMonthDateBeans(calendar);
        // Seven columns match the Sunday-first weeks built by getSelectMonthDateBeans.
        gridLayoutManager = new GridLayoutManager(getContext(), 7);
        calendarRVAdapter = new CalendarRVAdapter(getContext());
        calendarRVAdapter.setDateBeans(dateBeans);

        rv_calendar_days.setLayoutManager(gridLayoutManager);
        rv_calendar_days.setAdapter(calendarRVAdapter);
        // Calendar.MONTH is 0-based, so adding 1 and zero-padding makes March show as the year
        // followed by -03.
        tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1));
        initListener();
        return mDialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void initListener() {
        iv_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so January minus one month becomes December
                // of the year before. The object set by setCalendar is stored as given, so the
                // caller's Calendar moves too.
                calendar.add(Calendar.MONTH, -1);
                tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                dateBeans = getSelectMonthDateBeans(calendar);
                calendarRVAdapter.setDateBeans(dateBeans);
                calendarRVAdapter.notifyDataSetChanged();
                // The listener gets a 1-based month, while the DateBeans keep 0-based months from
                // Calendar.MONTH.
                if (onClickListener != null) {
                    onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
                }
            }
        });
        iv_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, 1);
                tv_calendar_month.setText(calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                dateBeans = getSelectMonthDateBeans(calendar);
                calendarRVAdapter.setDateBeans(dateBeans);
                calendarRVAdapter.notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
                }
            }
        });
        onItemClickListener = new CalendarRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, DateBean dateBean) {
                // Kept, so the grid of this month highlights the tapped day again after navigation.
                calendarSelect.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
                // Only cells with a shown day reach onDateSelect; padding cells carry no day text.
                if (onClickListener != null && dateBean != null && !TextUtils.isEmpty(dateBean.getShownDay())) {
                    onClickListener.onDateSelect(dateBean);
                }
            }
        };
        calendarRVAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Builds the 42 beans for the month held by the given calendar. It works on a clone set to day
     * 1, so the caller's day of month is left alone. Cells before the first day and after the last
     * are disabled and left empty, and the cells in between get year, 0-based month, day, weekday
     * and the selected flag.
     */
    private List<DateBean> getSelectMonthDateBeans(Calendar calendar) {
        List<DateBean> dateBeans = new ArrayList<>();
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so week is the Sunday-first column of day
        // 1. For a month starting on a Wednesday (4), week is 3, so cells 0 to 2 stay blank and
        // day 1 lands in cell 3.
        int week = ((c.get(Calendar.DAY_OF_WEEK) - 1) % 7);
        int currentMonthTotalDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Six rows of seven always fit: a 31-day month that starts in the last column needs
        // 6+31=37 cells.
        for (int i = 0; i < 42; i++) {
            DateBean dateBean = new DateBean();
            //设置上个月天数,不可点击
            if (i < week) {
                dateBean.setEnable(false);
                //设置下个月天数,不可点击
            } else if (i >= week + currentMonthTotalDays) {
                dateBean.setEnable(false);
                //设置本月份天数
            } else {
                dateBean.setYear(calendar.get(Calendar.YEAR));
                dateBean.setMonth(calendar.get(Calendar.MONTH));
                // Cell index minus the blank count, plus one, gives the day: cell 3 with week 3 is
                // day 1.
                dateBean.setShownDay(String.valueOf(i - week + 1));
                dateBean.setDay(i - week + 1);
                // Column 0 is Sunday, so column plus one equals Calendar's weekday numbers. The
                // adapter compares this value with SUNDAY and SATURDAY.
                dateBean.setDayOfWeek(i%7+1);
                dateBean.setEnable(true);

                //设置选中状态
                if (dateBean.getYear() == calendarSelect.get(Calendar.YEAR)
                        && dateBean.getMonth() == calendarSelect.get(Calendar.MONTH)
                        && dateBean.getDay() == calendarSelect.get(Calendar.DATE)) {
                    dateBean.setSelect(true);
                } else {
                    dateBean.setSelect(false);
                }
            }
            dateBeans.add(dateBean);
        }
        return dateBeans;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * The given Calendar is stored by reference and becomes the displayed month. Selection is
     * taken from a clone, so stepping months does not move the selected date.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        calendarSelect = (Calendar) calendar.clone();
    }

    /**
     * Needs the adapter, which exists only after onCreateView. Call it after changing beans from
     * the list passed to onMonthChanged, because the adapter binds that same list.
     */
    public void notifyDataChanged() {
        calendarRVAdapter.notifyDataSetChanged();
    }

    /**
     * Reports the month on screen again, with the list the adapter currently binds, without
     * changing the month.
     */
    public void refreshMonthInfo() {
        if (onClickListener != null) {
            onClickListener.onMonthChanged(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dateBeans);
        }
    }
    //////////////////////////////////////用户交互回调////////////////////////////////////////////////////

    public interface OnClickListener {

        void onDateSelect(DateBean dateBean);

        void onMonthChanged(int currentYear, int currentMonth, List<DateBean> dateBeans);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
