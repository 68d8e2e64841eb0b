/*
 * Shows a rental field passed in the intent extra "bean" and collects the booking choices needed
 * to place an order. onCreate binds the views, fills them from the bean, builds the list of rental
 * units from the prices that are above zero, and opens MyCalendar in the first unit's mode with
 * the already booked days. Pickers switch the unit or the field purpose. A SiteModelActivity round
 * trip supplies modeId and path. commit() runs checkParams() and then passes the bean, the
 * calendar's unit, dates and total, the purpose and the model to PlaceOrderActivity. The calendar
 * reports its running total back through getMoney().
 */
package com.raldanix.android.ui.activity.field_detailed;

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
import com.raldanix.android.beans.FieldDetailBean;
import com.raldanix.android.model.PriceBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.myview.calendar.CalendarDay;
import com.raldanix.android.myview.calendar.MyCalendar;
import com.raldanix.android.myview.selectcity.OptionsPickerView;
import com.raldanix.android.tools.FloatUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectFieldActivity extends TitleBackActivity implements View.OnClickListener,MyCalendar.CalendarCallBack{

    /**
     * Read once in setView() and reused by every later step, including the extras in commit().
     */
    FieldDetailBean fieldDetailBean;

    //计算单位选择
    private OptionsPickerView jsdwPickerView;
    /**
     * 计算单位的list
     */
    private ArrayList<IdNameBean> jsdwMetaList;
    /**
     * 计算单位选择按钮
     */
    private TextView jsdwTv;

    /**
     * 场地用途
     */
    private TextView cdytTv;
    /**
     * Only ever written by getMoney(), so it shows the calendar's latest total.
     */
    public TextView priceTv;
    /**
     * 日历
     */
    private MyCalendar calendar;
    private ScrollView scrollView;
    /**
     * 订单明细
     */
    private TextView djmxTv;



    //单价角标
    TextView name,jiage,jiage1,danwei,danwei1;
    ImageView icon;

    /**
     * Stays 0 until SiteModelActivity returns a model, and checkParams() treats 0 as "no model
     * chosen".
     */
    private int modeId;
    /**
     * Image of the chosen model, as returned by SiteModelActivity, passed on unchanged in
     * commit().
     */
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_field);
        setBack();
        // initView() has to run before setView(), because setView() writes straight into the views
        // found here.
        initView();
        setView();
        initPicker();
    }

    private void setView() {
        fieldDetailBean = (FieldDetailBean)getIntent().getSerializableExtra("bean");
        // finish() does not stop this method, so the else branch is what keeps the null bean from
        // being read.
        if(fieldDetailBean == null)finish();
        else{
            Glide.with(this).load(fieldDetailBean.changdi_thumb).into(icon);
            name.setText(fieldDetailBean.getChangdi_title());
            // This badge only lasts when no rental unit exists. Otherwise setRili() below calls
            // setJiage() and redraws the badge for the first unit.
            int mode = fieldDetailBean.getPrice().getMode();
            if(mode == 1){
                jiage.setText(""+fieldDetailBean.getPrice().getMonday_thursday_price());
                jiage1.setText(""+fieldDetailBean.getPrice().getFriday_sunday_price());
            }else if(mode == 2){
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText(""+fieldDetailBean.getPrice().getWeek_price());
            }else if(mode == 3){//月
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText(""+fieldDetailBean.getPrice().getMonth_price());
            } else{//面议
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText("面议");
                danwei.setVisibility(View.INVISIBLE);
            }
            //计算单位的
            setDanweiList(fieldDetailBean);
            // The first unit becomes the default. For example, with the weekday price at 0 and
            // week 500 and month 1800, the list is week (id 2) then month (id 3), so the calendar
            // opens in WEEK mode.
            if(jsdwMetaList.size() > 0){
                setRili(jsdwMetaList.get(0),fieldDetailBean);
            }else{
                calendar.setVisibility(View.GONE);
            }
            // Puts the page back at the top once the calendar has been filled.
            scrollView.smoothScrollTo(0,0);
            setChangDiYongTus(fieldDetailBean);
        }
    }

    /**
     * 设置日历
     * @param idNameBean
     * @param bean
     */
    private void setRili(IdNameBean idNameBean,FieldDetailBean bean) {
        // Reads the schedule from the field rather than from the bean parameter. Every caller
        // passes that same field.
        List<CalendarDay>yudings = getCalendarDays(fieldDetailBean.cd_schedule);
        // The ids come from setDanweiList(). Any other id leaves the calendar as it was but still
        // sets the label and the badge.
        switch (idNameBean.id){
            case 1:
                calendar.show(MyCalendar.Mode.DAY,yudings,bean.getPrice());
                break;
            case 2:
                calendar.show(MyCalendar.Mode.WEEK,yudings,bean.getPrice());
                break;
            case 3:
                calendar.show(MyCalendar.Mode.MOTH,yudings,bean.getPrice());
                break;
        }
        jsdwTv.setText(idNameBean.name);

        setJiage(idNameBean.id);
    }

    /**
     * Every price view is made visible first, so a switch from week back to day brings the second
     * price back. Each case then hides what it does not use.
     */
    private void setJiage(int what){
        jiage1.setVisibility(View.VISIBLE);
        danwei1.setVisibility(View.VISIBLE);
        danwei.setVisibility(View.VISIBLE);
        danwei1.setVisibility(View.VISIBLE);
        switch (what){
            case 1:
                jiage.setText(""+fieldDetailBean.getPrice().getMonday_thursday_price());
                jiage1.setText(""+fieldDetailBean.getPrice().getFriday_sunday_price());
                danwei.setText("元/天");
                break;
            case 2:
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText(""+fieldDetailBean.getPrice().getWeek_price());
                danwei.setText("元/周");
                break;
            case 3:
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText(""+fieldDetailBean.getPrice().getMonth_price());
                danwei.setText("元/月");
                break;
            default:
                jiage1.setVisibility(View.INVISIBLE);
                danwei1.setVisibility(View.INVISIBLE);
                jiage.setText("面议");
                danwei.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 把时间戳转换为日期list
     * @param cd_schedule
     * @return
     */
    private List<CalendarDay> getCalendarDays(List<Long> cd_schedule) {
        List<CalendarDay>rt = new ArrayList<CalendarDay>();
        for(int i = 0 ; i < cd_schedule.size() ; i ++){
            rt.add(CalendarDay.timestampToDay(cd_schedule.get(i)));
        }
        return rt;
    }

    /**
     * Only the listeners are set here. The data is loaded again each time in onClick(), just
     * before show().
     */
    private void initPicker() {
        jsdwPickerView =  new OptionsPickerView(this);
        jsdwPickerView.setOnoptionsSelectListener(jsdwOptionListener);

        cdytPickerView =  new OptionsPickerView(this);
        cdytPickerView.setOnoptionsSelectListener(cdytOptionListener);
    }

    /**
     * 计算单位
     */
    private OptionsPickerView.OnOptionsSelectListener jsdwOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // options1 indexes jsdwMetaList, the same list the picker was given in onClick().
            setRili(jsdwMetaList.get(options1),fieldDetailBean);
        }
    };


    private OptionsPickerView cdytPickerView;
    private List<String>changdiyongtus;
    /**
     * 场地用途
     */
    private OptionsPickerView.OnOptionsSelectListener cdytOptionListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // options1 indexes changdiyongtus, the same list the picker was given in onClick().
            cdytTv.setText(changdiyongtus.get(options1)); //text里面要放String
        }
    };

    /**
     * 初始化view
     */
    private void initView() {
        name = (TextView)findViewById(R.id.name);
        jiage = (TextView)findViewById(R.id.jiage);
        jiage1 = (TextView)findViewById(R.id.jiage1);
        danwei = (TextView)findViewById(R.id.danwei);
        danwei1 = (TextView)findViewById(R.id.danwei1);
        icon = (ImageView)findViewById(R.id.icon);
        jsdwTv = (TextView)findViewById(R.id.jsdwTv);
        jsdwTv.setOnClickListener(this);
        cdytTv = (TextView)findViewById(R.id.cdytTv);
        cdytTv.setOnClickListener(this);
        calendar = (MyCalendar)findViewById(R.id.calendar);
        calendar.setCalendarCallBack(this);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        djmxTv = (TextView)findViewById(R.id.djmxTv);
        djmxTv.setOnClickListener(this);
        priceTv = (TextView)findViewById(R.id.priceTv);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cdytTv:
                cdytPickerView.setPicker((ArrayList)changdiyongtus);  //一级选择器
                cdytPickerView.setCyclic(false);
                cdytPickerView.show();
                break;
            case R.id.jsdwTv:
                jsdwPickerView.setPicker(jsdwMetaList);  //一级选择器
                jsdwPickerView.setCyclic(false);
                jsdwPickerView.show();
                break;
            case R.id.djmxTv:
                // Request code 1 is not checked on return. onActivityResult() acts only on result
                // code 100.
                startActivityForResult(new Intent(this,SiteModelActivity.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 100:
                // Falls back to -1 when "id" is missing. A cancelled SiteModelActivity sets no
                // result, so nothing here runs and modeId keeps its earlier value.
                modeId = data.getIntExtra("id",-1);
                path = data.getStringExtra("path");
                break;
        }
    }

    /**
     * 设置计算单位
     * @param bean
     */
    public void setDanweiList(FieldDetailBean bean){
        // Rebuilt from scratch, in the fixed order day, week, month. Day rental needs both the
        // weekday and the weekend price above 0. For example, weekday 100, weekend 0 and week 500
        // gives week only.
        jsdwMetaList = new ArrayList<>();
        PriceBean price = bean.getPrice();

        if(price.getFriday_sunday_price() > 0 && price.getMonday_thursday_price() > 0){
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.name = "日租";
            idNameBean.id = 1;
            jsdwMetaList.add(idNameBean);
        }
        if(price.getWeek_price() > 0){
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.name = "周租";
            idNameBean.id = 2;
            jsdwMetaList.add(idNameBean);
        }
        if(price.getMonth_price() > 0){
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.name = "月租";
            idNameBean.id = 3;
            jsdwMetaList.add(idNameBean);
        }
    }

    /**
     * 设置场地用途
     * @param bean
     */
    public void setChangDiYongTus(FieldDetailBean bean){
        changdiyongtus = bean.getCd_purpose();
    }

    public void commit(View view) {
        //验证参数
        if(checkParams()){
            Intent it = new Intent(this,PlaceOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",fieldDetailBean);
            it.putExtras(bundle);
            // The unit comes from the calendar's current mode, not from the text of jsdwTv.
            it.putExtra("unit",danweiToId());
            it.putExtra("unitName",danweiToName());
            it.putExtra("cd_purpose",cdytTv.getText().toString());
            it.putExtra("model_id",modeId);
            it.putExtra("buy_time",calendar.getBuy_time());
            it.putExtra("price",calendar.getTotal());
            it.putExtra("date_str",calendar.getDangqi());
            it.putExtra("path",path);
            startActivity(it);
        }
    }

    /**
     * The name follows the same mode-to-label mapping as setDanweiList().
     */
    private String danweiToName(){
        MyCalendar.Mode mode = calendar.getMode();
        // Mode NONE returns an empty name. checkParams() blocks commit before that can happen.
        String rtName = "";
        switch (mode){
            case DAY:
                rtName = "日租";
                break;
            case WEEK:
                rtName = "周租";
                break;
            case MOTH:
                rtName =  "月租";
                break;
        }
        return rtName;
    }

    /**
     * Maps the calendar mode back to the unit ids used in setDanweiList(). NONE gives -1.
     */
    private int danweiToId(){
        MyCalendar.Mode mode = calendar.getMode();
        int rtId = -1;
        switch (mode){
            case DAY:
                rtId = 1;
                break;
            case WEEK:
                rtId = 2;
                break;
            case MOTH:
                rtId =  3;
                break;
        }
        return rtId;
    }

    /**
     * 验证参数;
     *
     * @return
     */
    private boolean checkParams() {
        // Checks run in a fixed order and only the first failure is shown. For example, with no
        // purpose and no model chosen, only the purpose message appears.
        boolean result = false;
        if(calendar.getMode() == MyCalendar.Mode.NONE)Toast.makeText(this, "没有选择计算单位", Toast.LENGTH_SHORT).show();
        else if(cdytTv.getText().toString().equals("")){
            Toast.makeText(this, "请选择场地用途", Toast.LENGTH_SHORT).show();
        }else if(modeId == 0){
            Toast.makeText(this, "请选择搭建模型", Toast.LENGTH_SHORT).show();
        }else if(calendar.getSelectDds().size() == 0)Toast.makeText(this, "请选择预定时间", Toast.LENGTH_SHORT).show();
        else result = true;
        return result;
    }

    @Override
    public void getMoney(float price) {
        priceTv.setText("￥：" + FloatUtil.priceStr(price));
    }
}
