/*
 * Represents one calendar date as y, a zero-based month m and day d, plus display flags and a
 * price. It converts to yyyy-MM-dd and yyyy.MM.dd strings, to local-midnight milliseconds
 * (getLong) or seconds (getTimestamp), and back from epoch seconds. isNextDate builds date strings
 * and tests adjacency through getSpecifiedDayAfter. compareTo orders days by a packed
 * y*10000+m*100+d key.
 */
package com.raldanix.android.myview.calendar;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class CalendarDay implements Comparable{
    public int y;
    /**
     * Zero-based: 0 is the first month, because every string and ZonedDateTime conversion adds 1.
     */
    public int m;
    public int d;
    /**
     * A new day starts blank, including one built by timestampToDay.
     */
    public boolean isBlank = true;
    public float price;
    public boolean isEnd;
    int index;

    public boolean isSameDay(CalendarDay day) {
        // Compares only the date fields, not the flags or the price.
        return m == day.m && y == day.y && d == day.d;
    }

    private String getM() {
        // Shifts to a one-based, two-digit month: m=0 gives "01", m=8 gives "09", and m=11 gives
        // "12".
        return m < 9 ? "0" + (m + 1) : "" + (m + 1);
    }

    public String getString() {
        return y + "-" + getM() + "-" + getD();
    }

    private String getD() {
        // Pads to two digits: d=5 gives "05".
        return d < 10 ? "0" + d : "" + d;
    }

    /**
     * Uses only the two arguments, not this day's fields.
     */
    public boolean isNextDate(CalendarDay day, CalendarDay next) {
        String dayString = day.y + "-" + day.getM() + "-" + day.getD();
        String nextString = next.y + "-" + next.getM() + "-" + next.getD();

        // Adjacency is decided by string equality after rolling dayString forward one day, so
        // month and year boundaries are handled by Calendar.
        String dayAfter = getSpecifiedDayAfter(dayString);

        return dayAfter.equals(nextString);
    }

    public long getLong() {
        // Local midnight, parsed in the default time zone, so the result is epoch milliseconds.
        String midnight = y + "-" + getM() + "-" + getD() + " 00:00:00";
        // Stays 0 if parsing fails, so a 0 result can also mean an unparseable date.
        long time = 0;
        try {
            time = dateToStamp(midnight);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getSpecifiedDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so day 31 plus one rolls into day 1 of the next month,
        // and the last day of the year rolls into the next year.
        c.set(Calendar.DATE, day + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        return dayAfter;
    }

    public long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    @Override
    public int compareTo(Object o) {
        CalendarDay other=(CalendarDay)o;
        // m*100+d never exceeds 1131, which is below 10000, so the key orders by year, then month,
        // then day. For example, month 11 day 31 (key y*10000+1131) sorts before month 0 day 1 of
        // y+1.
        int key=y*10000+m*100+d,otherKey=other.y*10000+other.m*100+other.d;

        if (key<otherKey) return -1;
        else if (key==otherKey) return 0;
        return 1;
    }

    /**
     * 获取 yyyy.MM.dd 格式的日期
     */
    public String getDateString() {
        String month="", day;
        int monthNumber=m+1;
            // Adds 1 to make the month one-based: m=0 gives "01", m=9 gives "10".
            if (monthNumber>9) month+=monthNumber;else month+="0" + monthNumber;

        if (d>9)day=""+d;
        else day=""+"0"+d;

        return y +"." +month+"." + day;
    }
    public long getTimestamp() {
        // Midnight in the device's current zone, with the month converted from zero-based.
        ZonedDateTime zonedDateTime = ZonedDateTime.of(y,m+1,d,0,0,0,0, ZonedDateTime.now().getZone());
        // Seconds, unlike getLong, which returns milliseconds.
        return zonedDateTime.toInstant().getEpochSecond();
    }

    public static CalendarDay timestampToDay(long timestamp){
        // Expects epoch seconds, matching getTimestamp, and multiplies by 1000 for milliseconds.
        Instant instant=Instant.ofEpochMilli(timestamp*1000);
        ZonedDateTime zt = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
        CalendarDay day=new CalendarDay();
        day.y=zt.getYear();
        // Converts back to the zero-based month.
        day.m=zt.getMonthValue()-1;
        day.d=zt.getDayOfMonth();
        Log.e("yjz", JSON.toJSONString(day));
        return day;
    }
}
