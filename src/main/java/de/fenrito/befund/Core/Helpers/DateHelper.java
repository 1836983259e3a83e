/*
 * Turns a DatePicker's selection into a Date and splits a Date back into year, month and day. Both
 * directions go through a Calendar in the device's default time zone. The month getter is
 * one-based, while DatePicker and Calendar count from 0.
 */
package de.fenrito.befund.Core.Helpers;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class DateHelper
{
    /**
     * The date the picker shows, at midnight in the device's time zone.
     */
    public static Date getDateFromDatePicker(DatePicker datePicker)
    {
        Calendar calendar = Calendar.getInstance();
        // getInstance() starts at the current moment, so clear() drops the hours, minutes, seconds
        // and milliseconds. Without it, two calls for the same picked day would give different
        // Dates.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    public static int GetFullYearFromDate(Date date)
    {
        return ToCalendar(date).get(Calendar.YEAR);
    }

    /**
     * 1 for January: callers subtract 1 for the picker.
     */
    public static int GetFullMonthFromDate(Date date)
    {
        return ToCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int GetFullDayFromDate(Date date)
    {
        return ToCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar ToCalendar(Date date)
    {
        // Each call gets a new Calendar, so the getters share no mutable state and can run on any
        // thread.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
