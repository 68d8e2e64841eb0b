package com.raldanix.android.myview.calendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the day lists behind MyCalendar. getN and getY give the year and month (zero-based) the
 * calendar started on; getCalendar gives the month last built by getlist.
 */
public class TimeUtil {
    private final boolean markPast;
    private final int n, y;
    private final Calendar today = Calendar.getInstance();
    private Calendar calendar = Calendar.getInstance();

    /**
     * @param markPast when true, days before today get isEnd.
     */
    public TimeUtil(boolean markPast) {
        this.markPast = markPast;
        n = calendar.get(Calendar.YEAR);
        y = calendar.get(Calendar.MONTH);
        today.clear();
        today.set(n, y, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getN() {
        return n;
    }

    public int getY() {
        return y;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * One month as a Sunday-first grid: blank days (isBlank) pad the first week, so index % 7 is
     * the weekday. The month may be out of 0-11; it rolls into the next or previous year.
     */
    public ArrayList<CalendarDay> getlist(int year, int month) {
        calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        ArrayList<CalendarDay> list = new ArrayList<>();
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            list.add(new CalendarDay());
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            list.add(day(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), d, list.size()));
        }
        return list;
    }

    /**
     * The Sunday-to-Saturday week holding date.
     */
    public ArrayList<CalendarDay> getWeekDd(CalendarDay date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.y, date.m, date.d);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        ArrayList<CalendarDay> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), i));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Every day of the month holding date.
     */
    public ArrayList<CalendarDay> getMothDd(CalendarDay date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.y, date.m, 1);
        ArrayList<CalendarDay> list = new ArrayList<>();
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            list.add(day(date.y, date.m, d, d - 1));
        }
        return list;
    }

    private CalendarDay day(int year, int month, int d, int index) {
        CalendarDay dd = new CalendarDay();
        dd.y = year;
        dd.m = month;
        dd.d = d;
        dd.isBlank = false;
        dd.index = index;
        if (markPast) {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(year, month, d);
            dd.isEnd = day.before(today);
        }
        return dd;
    }
}
