/*
 * Date selection screen for booking one advert. It takes the AdDetailed passed from the detail
 * page, shows its thumbnail, title and daily price, and drives a day-mode calendar. The calendar
 * reports running totals back through getMoney. On submit, at least one day must be selected; the
 * calendar's total, schedule text and booking time are then forwarded with the advert to
 * AdPlaceOrderActivity.
 */
package com.raldanix.android.ui.activity.ad_detailed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.model.ad.AdDetailed;
import com.raldanix.android.myview.calendar.CalendarDay;
import com.raldanix.android.myview.calendar.MyCalendar;
import com.raldanix.android.tools.FloatUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAdActivity extends TitleBackActivity implements View.OnClickListener, MyCalendar.CalendarCallBack {

    TextView name, jiage, jiage1, danwei, danwei1;
    ImageView icon;
    AdDetailed adBean;

    private MyCalendar calendar;

    /**
     * Booked days handed to the calendar; nothing in this screen adds to the list.
     */
    private List<CalendarDay> yudings = new ArrayList<>();
    private ScrollView scrollView;
    private TextView djmxTv, cdytTv, jsdwTv;
    /**
     * Updated only from the calendar's getMoney callback.
     */
    public TextView priceTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ad);
        setBack();
        adBean = (AdDetailed) getIntent().getSerializableExtra("bean");
        // A missing bean closes the screen before any view is bound, which is what lets initView
        // rely on adBean.
        if (adBean == null) {
            finish();
        } else {
            initView();
            Glide.with(this).load(adBean.getAdvert_thumb()).into(icon);
            name.setText(adBean.getTitle());
            // Concatenating with "" shows the price as text rather than passing a number to
            // setText.
            jiage.setText("" + adBean.getPrice());
        }

    }

    private void initView() {

        name = (TextView) findViewById(R.id.name);
        jiage = (TextView) findViewById(R.id.jiage);
        jiage1 = (TextView) findViewById(R.id.jiage1);
        danwei = (TextView) findViewById(R.id.danwei);
        danwei1 = (TextView) findViewById(R.id.danwei1);
        icon = (ImageView) findViewById(R.id.icon);

        calendar = (MyCalendar) findViewById(R.id.calendar);
        // Needs adBean for the daily price, so initView is only reached after the null
        // check. The booked-days list starts empty.
        calendar.show(MyCalendar.Mode.DAY, yudings, adBean.getPrice());
        // Registers this activity so that price changes in the calendar reach getMoney.
        calendar.setCalendarCallBack(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        priceTv = (TextView) findViewById(R.id.priceTv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    public void commit(View view) {
        if (checkParams()) {
            Intent it = new Intent(this, AdPlaceOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", adBean);
            it.putExtras(bundle);
            // These three extras are read by AdPlaceOrderActivity as price, schedule text and
            // booking time; the key names must match there.
            it.putExtra("price", calendar.getTotal());
            it.putExtra("date_str", calendar.getDangqi());
            it.putExtra("buy_time", calendar.getBuy_time());

            startActivity(it);
        }
    }

    private boolean checkParams() {
        // An empty selection shows a toast and blocks submission; any non-empty selection passes.
        if (calendar.getSelectDds().size() == 0) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void getMoney(float price) {
        // The total is formatted with FloatUtil.priceStr, the same formatting used on the order
        // screen.
        priceTv.setText("￥：" + FloatUtil.priceStr(price));
    }
}
