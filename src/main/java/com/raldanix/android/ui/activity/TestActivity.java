/*
 * Test screen that fills a list with one CalendarDay and shows it on a MyCalendar in MOTH mode. It
 * also has a toast-showing handler and a click method that starts a thread.
 */
package com.raldanix.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.myview.calendar.CalendarDay;
import com.raldanix.android.myview.calendar.MyCalendar;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends TitleBackActivity{
    MyCalendar calendar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // selectedDays must be filled before show receives it. Its field initializer has already
        // run at construction, before onCreate, so the list exists here.
        setDatas();
        calendar = (MyCalendar)findViewById(R.id.calendar);
        calendar.show(MyCalendar.Mode.MOTH, selectedDays, null);

    }
    List<CalendarDay> selectedDays = new ArrayList<>();

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String or the cast throws. The no-argument Handler binds to the
            // looper of the thread that constructs the activity.
            String s = (String) msg.obj;
            Toast.makeText(TestActivity.this, s, Toast.LENGTH_LONG).show();

        }
    };

    /**
     * 按钮点击函数，点击后启动一个空线程。
     * @param view
     */
    public void ttt(View view) {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                };
            };
            // 创建线程
            final Thread payThread = new Thread(payRunnable);
            // 启动线程
            payThread.start();
    }

    private void setDatas() {
        // Clearing first keeps exactly one entry in the list however often this runs.
        selectedDays.clear();
        CalendarDay day = new CalendarDay();
        day.y = 2017;
        day.m = 6;
        day.d = 19;
        selectedDays.add(day);
    }
}
