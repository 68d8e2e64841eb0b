/*
 * Shows a month grid of rentable days, lets the user pick single days, whole weeks or whole months
 * depending on the mode, and prices the selection. Every change (arrow click, selection, show
 * call) runs through showView. showView rebuilds the month's days from timeUtil, marks each day as
 * booked or selected by comparing it with yudingDds and the flattened selectDds, attaches a price
 * string, and installs a fresh MyCalendarAdapter. Cell taps come back through onItemClick as an
 * index into showData, so showData must match what the adapter displays. After a show call or an
 * accepted tap, the total from getTotal is pushed to calendarCallBack if one is set.
 */
package com.raldanix.android.myview.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raldanix.android.R;
import com.raldanix.android.model.PriceBean;
import com.raldanix.android.tools.FloatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyCalendar extends RelativeLayout implements View.OnClickListener, OnItemClickListener {
    private RecyclerView gridView;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Cells of the month currently shown, including blank padding cells; rebuilt by changeMoth on
     * every redraw and kept in the same order as showData.
     */
    private ArrayList<CalendarDay> dds;
    //选择的日期
    private List<List<CalendarDay>> selectDds = new ArrayList<>();
    //价格
    private PriceBean price;
    //预订的对象日期
    private List<CalendarDay> yudingDds = new ArrayList<>();
    /**
     * Per-cell display state built from dds in showView; onItemClick indexes into it with the
     * position the adapter reports, so it must be the list last passed to setAdapter.
     */
    private List<CalendarBean> showData;
    //金额显示callback
    private CalendarCallBack calendarCallBack;
    /**
     * NONE makes onItemClick reject every tap until show or setMode picks another mode.
     */
    private Mode mode = Mode.NONE;

    public void setCalendarCallBack(CalendarCallBack calendarCallBack) {
        this.calendarCallBack = calendarCallBack;
    }

    public MyCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public List<List<CalendarDay>> getSelectDds() {
        return selectDds;
    }

    /**
     * 设置显示的模式
     *
     * @param mode
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        // Changing mode discards every selection, because getTotal prices groups from different
        // modes (single days, weeks, months) in different ways.
        selectDds.clear();
    }

    public Mode getMode() {
        return mode;
    }

    public void setYudingDds(List<CalendarDay> yudingDds) {
        this.yudingDds = yudingDds;
    }

    TextView title;
    ImageView left;
    ImageView right;

    public MyCalendar(Context context) {
        this(context, null);
    }

    public MyCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.my_calendar, this);
        gridView = (RecyclerView) view.findViewById(R.id.gridView);
        left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(this);
        right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.title);
    }

    /**
     * Resets the selection through setMode, stores the price and booked days, redraws at the
     * current monthOffset (showView(0) does not move it), and reports the total of the now-empty
     * selection.
     */
    public void show(Mode mode, List<CalendarDay> yudingDds, PriceBean price) {
        setMode(mode);
        this.price = price;
        setYudingDds(yudingDds);
        showView(0);
        if (calendarCallBack != null) {
            calendarCallBack.getMoney(getTotal());
        }
    }

    /**
     * Same as the PriceBean overload, but the one figure is used for both the Friday–Sunday and
     * the Monday–Thursday day price.
     */
    public void show(Mode mode, List<CalendarDay> yudingDds, float price) {
        setMode(mode);
        PriceBean priceBean = new PriceBean();
        priceBean.setFriday_sunday_price(price);
        priceBean.setMonday_thursday_price(price);
        this.price = priceBean;
        setYudingDds(yudingDds);
        showView(0);
        if (calendarCallBack != null) {
            calendarCallBack.getMoney(getTotal());
        }
    }

    /**
     * Month offset from the month timeUtil starts at; each arrow click moves it by one.
     */
    private int monthOffset = 0;

    private void showView(int i) {
        changeMoth(i);
        showData = new ArrayList<>();
        for (int position = 0; position < dds.size(); position++) {
            CalendarBean bean = new CalendarBean();
            bean.day = dds.get(position);
            bean.isYd = testHave(bean.day, yudingDds);
            // With no price data every day is marked booked, so selectDay always returns early;
            // this also keeps Float.parseFloat in selectDay from ever seeing the empty string that
            // getPrice returns in that case.
            if (price == null) {
                bean.isYd = true;
            }
            // Flattening the groups means a day counts as selected whichever group (single day,
            // week or month) holds it.
            bean.isSelect = testHave(bean.day, listListToList(selectDds));
            //获取价格
            bean.price = getPrice(mode, price, position);
            showData.add(bean);
        }
        setAdapter(showData);
    }

    /**
     * 获取日历的价格
     *
     * @param mode
     * @param price
     * @param position
     * @return
     */
    private String getPrice(MyCalendar.Mode mode, PriceBean price, int position) {
        String showPrice = "";
        switch (mode) {
            case DAY:
                // Without price data there is no price to show.
                if (price == null) break;
                //先去掉7的倍数，周五，周六，周日值一天的价格
                int weekday = position % 7;
                // The adapter lays cells under headers running Sunday to Saturday, so column 0 is
                // Sunday, 5 is Friday and 6 is Saturday; for example, position 12 gives 12 % 7 =
                // 5, a Friday, and takes the Friday–Sunday price.
                if (weekday == 0 || weekday == 5 || weekday == 6) {
                    showPrice = price.getFriday_sunday_price() + "";
                } else {
                    showPrice = price.getMonday_thursday_price() + "";
                }
                break;
            // Week and month cells show no per-day price; those periods are priced as a whole in
            // getTotal.
            case WEEK:
                showPrice = "";
                break;
            case MOTH:
                showPrice = "";
                break;
        }
        return showPrice;
    }

    /**
     * 判断List中是否预定了这个日期
     *
     * @param day
     * @param yudingDds
     * @return
     */
    private boolean testHave(CalendarDay day, List<CalendarDay> yudingDds) {
        // Compares with isSameDay; an empty list never matches.
        for (int i = 0; i < yudingDds.size(); i++) {
            if (day.isSameDay(yudingDds.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new adapter and layout manager are installed on every redraw instead of updating the old
     * adapter; the grid has 7 spans, one per weekday column.
     */
    private void setAdapter(List<CalendarBean> data) {
        MyCalendarAdapter adapter = new MyCalendarAdapter(data);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        gridView.setLayoutManager(new MyCalendarManager(mContext, 7));
        // The grid keeps its decoration across redraws, so it is added only once.
        if (gridView.getItemDecorationCount() == 0) gridView.addItemDecoration(new CalendarDecoration());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                showView(-1);
                break;
            case R.id.right:
                showView(1);
                break;
        }
    }

    /**
     * Any value other than -1 or 1 leaves monthOffset unchanged, which is how showView(0) redraws
     * the current month.
     */
    private void changeMoth(int i) {
        if (i == -1) {
            monthOffset--;
        } else if (i == 1) {
            monthOffset++;
        }
        // Builds the day list for the shifted month; the title is read from timeUtil's calendar
        // afterwards.
        dds = timeUtil.getlist(timeUtil.getN(), timeUtil.getY() + monthOffset);
        String titleTimeStr = new SimpleDateFormat("yyyy年M月").format(new Date(timeUtil.getCalendar().getTimeInMillis()));
        title.setText(titleTimeStr);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is an index into showData, not the adapter position: the adapter subtracts its
        // seven header cells before calling back.
        if (mode == Mode.NONE) {
            Toast.makeText(mContext, "请先选租期模式", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("yjz", "ss:" + position);
        if (showData.get(position).day.isBlank) {
            //空的日期，直接结束
            return;
        }
        CalendarBean bean = showData.get(position);
        switch (mode) {
            case DAY:
                selectDay(bean);
                break;
            case WEEK:
                selectLongDate(bean,true);
                break;
            case MOTH:
                selectLongDate(bean,false);
                break;
        }
        // Runs after every tap that passes the checks above, even one that changed nothing, so the
        // callback may receive the same amount again.
        if (calendarCallBack != null) {
            calendarCallBack.getMoney(getTotal());
        }
    }

    TimeUtil timeUtil = new TimeUtil(true);

    /**
     * Selects the whole week or month containing the tapped day and stores it as one group in
     * selectDds.
     */
    private void selectLongDate(CalendarBean bean, boolean isWeek) {
        if (bean.day.isBlank || bean.day.isEnd) {
            return;
        }
        ArrayList<CalendarDay> list ;
        //获取周期的时间
        if(isWeek){
            list = timeUtil.getWeekDd(bean.day);
        }else{
            list =  timeUtil.getMothDd(bean.day);
        }
        //判断list中是否有一个被预定了
        Log.e("yjz", JSON.toJSONString(list));
        // All or nothing: if any day of the period is booked, the period is refused and the
        // selection stays as it was.
        for (int i = 0; i < list.size(); i++) {
            if (testHave(list.get(i), yudingDds)) {
                Toast.makeText(mContext, "被预定了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //剔除已经选择过了的日期
        for (int i = 0; i < list.size(); i++) {
            CalendarDay newDd = list.get(i);
            for (int j = 0; j < selectDds.size(); j++) {
                if (testHave(newDd, selectDds.get(j))) {
                    selectDds.remove(j);
                }
            }
        }
        // The whole period goes in as one group; getTotal relies on this grouping, counting MOTH
        // groups and WEEK days.
        selectDds.add(list);
        showView(0);
    }


    /**
     * In DAY mode every group holds one day, because setMode clears the selection on a mode
     * change, so the flattened index i also indexes selectDds. Tapping a selected day removes it,
     * and tapping any other day adds it as a new one-day group.
     */
    private void selectDay(CalendarBean bean) {
        //已预定、空白或已结束的日期不能选
        if (bean.isYd || bean.day.isBlank||bean.day.isEnd) {
            return;
        }
        List<CalendarDay> list = listListToList(selectDds);
        if (testHave(bean.day, list)) {
            //2,如果已经选择，那么就会删除
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSameDay(bean.day)) {
                    selectDds.remove(selectDds.get(i));
                }
            }
        } else {
            List<CalendarDay> days = new ArrayList<>();
            // The shown price string is stored on the day so getTotal can sum it later without
            // recomputing it; the string is non-empty here because days without price data are
            // marked booked and never reach this line.
            bean.day.price = Float.parseFloat(bean.price);
            days.add(bean.day);
            selectDds.add(days);
        }
        showView(0);
    }

    /**
     * Concatenates the groups in order into a new list, so sorting or changing the result leaves
     * the structure of selectDds alone.
     */
    private List<CalendarDay> listListToList(List<List<CalendarDay>> list) {
        List<CalendarDay> rtList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                rtList.add(list.get(i).get(j));
            }
        }
        return rtList;
    }

    /**
     * DAY sums the stored per-day prices. WEEK charges the week price per full 7 days selected, so
     * 14 days give 2 × the week price. MOTH charges the month price per group. NONE, or WEEK or
     * MOTH without a PriceBean, gives 0 before rounding through FloatUtil.float2price.
     */
    public float getTotal() {
        float total = 0;
        List<CalendarDay> list = listListToList(selectDds);
        if (mode == Mode.DAY) {
            for (int i = 0; i < list.size(); i++) {
                total += list.get(i).price;
            }
        } else if (mode == Mode.WEEK && price != null) {
            int n = list.size() / 7;
            total = n * price.getWeek_price();
        } else if (mode == Mode.MOTH && price != null) {
            total = selectDds.size() * price.getMonth_price();
        }
        total = FloatUtil.float2price(total);
        return total;
    }

    public int getUnit() {
        if (mode == Mode.DAY) {
            return 1;
        } else if (mode == Mode.WEEK) {
            return 2;
        } else if (mode == Mode.MOTH) {
            return 3;
        }
        return 0;
    }

    /**
     * Timestamps of every selected day, in group order rather than sorted.
     */
    public List<Long> getDateList() {
        List<CalendarDay> list = listListToList(selectDds);
        List<Long> rtList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            rtList.add(list.get(i).getTimestamp());
        }
        return rtList;
    }

    /**
     * Joins getDateList with commas and no trailing separator, so two days give "t1,t2" and an
     * empty selection gives an empty string.
     */
    public String getBuy_time() {
        String time = "";
        List<Long> list = getDateList();
        for (int i = 0; i < list.size(); i++) {
            time += (i == 0) ? "" + String.valueOf(list.get(i)) : "," + String.valueOf(list.get(i));
        }
        return time;
    }

    /**
     * Sorts a flattened copy, so selectDds keeps its own order. Two or more days give
     * "first~last", one day gives that date alone, and none gives an empty string; gaps between
     * the first and last day do not appear.
     */
    public String getDangqi() {
        String dangqi = "";
        List<CalendarDay> list = listListToList(selectDds);
        Collections.sort(list);
        if (list.size() > 1) {
            dangqi += list.get(0).getDateString() + "~" + list.get(list.size() - 1).getDateString();
        } else if (list.size() == 1) {
            dangqi += list.get(0).getDateString();
        }
        return dangqi;
    }


    /**
     * Receives the selection's total after show and after each tap that passes onItemClick's
     * checks.
     */
    public interface CalendarCallBack {
        void getMoney(float money);
    }

    public enum Mode {
        DAY, WEEK, MOTH, NONE
    }
}
