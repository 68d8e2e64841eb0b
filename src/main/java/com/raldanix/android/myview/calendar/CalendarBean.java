package com.raldanix.android.myview.calendar;

/**
 * price starts as an empty string, not null; day starts null.
 */
public class CalendarBean {
    public String price = "";
    public CalendarDay day;
    public boolean isYd;
    public boolean isSelect;
}
