/*
 * Inflates the day-of-week layout into a DayOfWeekHolder tied to the calendar view, then binds
 * each Day together with its position.
 */
package com.velvara.ui.cosmocalendar.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.ui.cosmocalendar.adapter.viewholder.DayOfWeekHolder;
import com.velvara.ui.cosmocalendar.model.Day;
import com.velvara.ui.cosmocalendar.view.CalendarView;

import ui.dahua.com.uiframe.R;

public class DayOfWeekDelegate extends BaseDelegate{

  public DayOfWeekDelegate(CalendarView calendarView) {
    this.calendarView = calendarView;
  }

  /**
   * viewType is not used, so every call inflates the same layout.
   */
  public DayOfWeekHolder onCreateDayHolder(ViewGroup parent, int viewType) {
    // With attachToRoot false, parent only supplies layout params and the caller attaches the
    // view.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_day_of_week, parent, false);

    return new DayOfWeekHolder(view, calendarView);
  }

  public void onBindDayHolder(Day item, DayOfWeekHolder holder, int position) {
    holder.bind(item, position);
  }


}
