package com.raldanix.android.myview.calendar;

/**
 * price starts as an empty string, not null; dd1 starts null.
 */
public class CalendarBean {
    public String price = "";
    public Dd1 dd1;
    public boolean isYd;
    public boolean isSelect;
}
