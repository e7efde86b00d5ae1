/*
 * Holds the CalendarView that subclasses assign in their constructors.
 */
package com.velvara.ui.cosmocalendar.view.delegate;

import com.velvara.ui.cosmocalendar.view.CalendarView;

/**
 * 申明处理view展示
 */

public class BaseDelegate{
	protected CalendarView calendarView;


}
