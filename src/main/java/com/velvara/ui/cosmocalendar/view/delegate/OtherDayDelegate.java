/*
 * Inflates the other-day layout into an OtherDayHolder tied to the calendar view and binds Day
 * items. Unlike the day-of-week delegate, it keeps its own calendar field.
 */
package com.velvara.ui.cosmocalendar.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.ui.cosmocalendar.adapter.viewholder.OtherDayHolder;
import com.velvara.ui.cosmocalendar.model.Day;
import com.velvara.ui.cosmocalendar.view.CalendarView;

import ui.dahua.com.uiframe.R;

public class OtherDayDelegate {

  private CalendarView calendarView;

  public OtherDayDelegate(CalendarView calendarView) {
    this.calendarView = calendarView;
  }

  public OtherDayHolder onCreateDayHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_other_day, parent, false);

    return new OtherDayHolder(view, calendarView);
  }

  public void onBindDayHolder(Day item, OtherDayHolder holder, int position) {
    // position is not passed on to the holder.
    holder.bind(item);
  }



}
