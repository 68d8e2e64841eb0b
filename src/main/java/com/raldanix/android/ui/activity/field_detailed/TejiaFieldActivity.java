/*
 * Shows one discounted venue whose id arrives as the int extra cd_id. It loads the venue detail
 * and a list of recommended venues with two independent requests, then fills the banner, texts,
 * icon lists and purpose grid from the detail. The detail is kept in fieldBean, which the
 * description button and toMap both read. Prices and the schedule text come from intent extras
 * (yj, xj, qq) rather than from the response, and booking sends the same cd_id as special_id.
 */
package com.raldanix.android.ui.activity.field_detailed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.FieldDetailBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldTjBean;
import com.raldanix.android.model.Fiels.OrderBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.gridview.SodukuGridView;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.tools.glide.GlideImageLoader;
import com.raldanix.android.ui.activity.map.DaoHangActivity;
import com.raldanix.android.ui.adapter.field_detailed.IconAdapter;
import com.raldanix.android.ui.adapter.field_detailed.TuijianAdapter;
import com.youth.banner.Banner;

/**
 * Implements OnClickListener for the booking button only; the back and description buttons use
 * their own anonymous listeners.
 */
public class TejiaFieldActivity extends TitleBackActivity implements View.OnClickListener{

    /*地址*/
    private TextView dizhi_value;
    /*场地面积*/
    private TextView mianji_value;
    /*最小租期*/
    private TextView zizu_value;
    /*场地尺寸*/
    private TextView chicun_value;
    /*预约时间*/
    private TextView yytime_value;
    /*人流量*/
    private TextView renliu_value;
    /*场地概况*/
    private TextView gaikuang_value;
    /*场地标题*/
    private TextView title;
    private Banner banner;
    /*场地用途*/
    private SodukuGridView gridView;
    /**
     * Detail response for the current venue, null until the getChangdiInfo callback stores it.
     */
    FieldDetailBean fieldBean;
    Http2request http2request;
    /**
     * Screen width in pixels, read once in onCreate and used only to derive the banner height.
     */
    private int screenWidth;
    /*原价*/
    private TextView jiage;
    /*现价*/
    private TextView jiage1;
    private TextView p_tv;
    private TextView p1_tv;
    private TextView danwei;
    private TextView danwei1;
    /*预订按钮*/
    private TextView yudingBtn;
    private View cdxq_btn;
    /*
     * 商家要求
     * */
    private RecyclerView wyyq;
    IconAdapter wyyqAdapter;
    /*
     * 场地服务
     * */
    private RecyclerView cdfw;
    IconAdapter cdfwAdapter;
    /*
     * 准备配置
     * */
    private RecyclerView zbpz;
    IconAdapter zbpzAdapter;
    /*
     * 推荐场地
     * */
    private RecyclerView cdtj;
    TuijianAdapter tjAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tejia_field);
        findViewById(R.id.backid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        screenWidth=ScreenUtils.getScreenWidth(this);
        http2request=new Http2request(this);
        // initView must run first because setBannerSize uses the banner it finds, and the image
        // loader is set before loadData can lead to setView starting the banner.
        initView();
        setBannerSize();
        loadData();
    }

    private void loadData(){
        // Without a venue id there is nothing to load, so the screen closes instead of sending a
        // request with -1.
        int cd_id=getIntent().getIntExtra("cd_id",-1);
        if (cd_id==-1) {
            finish();
        }else{
            // Both requests use the same id and do not depend on each other; whichever answers
            // first fills its own part of the screen, and the recommendation list never reads
            // fieldBean.
            http2request.getChangdiInfo(cd_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // The result is parsed as a single FieldDetailBean and stored before setView,
                    // so later taps on the description or the map can use it.
                    HttpJsonBean<FieldDetailBean> httpJsonBean=new HttpJsonBean<>(httpBean.result,FieldDetailBean.class);
                    fieldBean=httpJsonBean.getBean();
                    setView(fieldBean);
                }
            });
            http2request.getTuiJian(cd_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // Here the result is read as a list with one entry per recommended venue; it
                    // goes through setIconAdapter, so this list also scrolls horizontally.
                    HttpJsonBean<FieldTjBean> httpJsonBean=new HttpJsonBean<>(httpBean.result,FieldTjBean.class);
                    tjAdapter=new TuijianAdapter(httpJsonBean.getBeanList());
                    setIconAdapter(tjAdapter,cdtj);
                }
            });
        }
    }
    private void setBannerSize() {
        //设置ID轮播图的高度
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Keeps a 264:194 width-to-height ratio, multiplying before dividing to keep integer
        // precision; e.g. width 1080 gives 209520/264 = 793 pixels after truncation.
        params.height=screenWidth*194/264;
        banner.setLayoutParams(params);
        /*播放图加载*/
        banner.setImageLoader(new GlideImageLoader());
    }
    private void initView(){
        gridView= (SodukuGridView) findViewById(R.id.gridView);
        /*轮播图*/
        banner= (Banner) findViewById(R.id.banner);
        yudingBtn= (TextView) findViewById(R.id.yudingBtn);
        yudingBtn.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        /*价格*/
        jiage = (TextView) findViewById(R.id.jiage);
        jiage1 = (TextView) findViewById(R.id.jiage1);
        p_tv = (TextView) findViewById(R.id.p_tv);
        p1_tv = (TextView) findViewById(R.id.p1_tv);
        danwei = (TextView) findViewById(R.id.danwei);
        danwei1 = (TextView) findViewById(R.id.danwei1);
        /*场地尺寸*/
        chicun_value = (TextView) findViewById(R.id.chicun_value);
        /*最小租期*/
        zizu_value = (TextView) findViewById(R.id.zizu_value);
        /*场地面积*/
        mianji_value = (TextView) findViewById(R.id.mianji_value);
        /*预约时间*/
        yytime_value = (TextView) findViewById(R.id.yytime_value);
        /*人流量*/
        renliu_value = (TextView) findViewById(R.id.renliu_value);
        /*地址*/
        dizhi_value = (TextView) findViewById(R.id.dizhi_value);
        /*场地概况*/
        gaikuang_value = (TextView) findViewById(R.id.gaikuang_value);
        /*商家要求*/
        wyyq = (RecyclerView) findViewById(R.id.wyyq);
        /*场地服务*/
        cdfw = (RecyclerView) findViewById(R.id.cdfw);
        /*准备配置*/
        zbpz = (RecyclerView) findViewById(R.id.zbpz);
        /*推荐场地*/
        cdtj = (RecyclerView) findViewById(R.id.cdtj);
        TextView dq=(TextView)findViewById(R.id.dq);
        // The schedule label comes straight from the qq extra and is set once, not from the detail
        // response.
        dq.setText("档期："+getIntent().getStringExtra("qq"));
        cdxq_btn = findViewById(R.id.cdxq_btn);
        cdxq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes fieldBean.content, which exists only after the getChangdiInfo
                // callback has run; a tap before that does nothing.
                if (fieldBean==null) return;
                startActivity(new Intent(TejiaFieldActivity.this, FieldContentActivity.class)
                        .putExtra("content",fieldBean.content));
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.yudingBtn://预订按钮
                // The order is built and sent only when IsShowLogin returns true.
                if(LoginUtil.IsShowLogin(this)){
                    OrderBean bean=new OrderBean();
                    bean.id= UserInfoBean.getUserInfo(this).getUser_id();
                    // usertype is fixed at 2 and special_id reuses the cd_id extra, so the order
                    // refers to the venue on screen; the user id and token come from the saved
                    // user info.
                    bean.usertype=2;
                    bean.token= UserInfoBean.getUserInfo(this).getToken();
                    bean.special_id=getIntent().getIntExtra("cd_id",-1);
                    http2request.addTejiaOrder(bean, new Http2Interface() {
                        @Override
                        public void ok(String result, HttpBean httpBean) {
                            Toast.makeText(TejiaFieldActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }
    /*设置内容*/
    public void setView(FieldDetailBean bean){
        /*设置广告位*/
        banner.setImages(bean.getPhoto());
        banner.start();
        title.setText(bean.getChangdi_title());
        // Original and current prices are taken from the yj and xj extras, not from the bean.
        jiage.setText(getIntent().getStringExtra("yj"));
        jiage1.setText(getIntent().getStringExtra("xj"));
        // Plain concatenation: width 3 and height 4 give 3*4m, rent time 7 gives 7天, and area 50
        // gives 50m².
        chicun_value.setText(bean.getBaseInfo().getWidth()+"*"+bean.getBaseInfo().getHeight()+"m");
        zizu_value.setText(bean.getBaseInfo().getRent_time()+"天");
        mianji_value.setText(bean.getBaseInfo().getArea()+"m²");
        renliu_value.setText(bean.getBaseInfo().getPeople_flowrate());
        dizhi_value.setText(bean.getBaseInfo().getAddress());
        gaikuang_value.setText(bean.getBaseInfo().getShort_description());
        /*商家要求*/
        wyyqAdapter= new IconAdapter(bean.require);
        // Each icon list gets its own IconAdapter over the matching bean list: require, cd_service
        // and zbpt.
        setIconAdapter(wyyqAdapter,wyyq);
        /*场地服务*/
        cdfwAdapter=new IconAdapter(bean.cd_service);
        setIconAdapter(cdfwAdapter,cdfw);
        /*准备配置-自备配套*/
        zbpzAdapter=new IconAdapter(bean.zbpt);
        setIconAdapter(zbpzAdapter,zbpz);
        /*场地用途*/
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.field_tag_item,bean.getCd_purpose()));
    }
    /*设置回收视图*/
    private void setIconAdapter(RecyclerView.Adapter adapter, RecyclerView rview){
        // Shared by all four RecyclerViews; each call gives the view a new horizontal,
        // non-reversed LinearLayoutManager.
        rview.setAdapter(adapter);
        rview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
    }

    public void toMap(View v){
        // Address and coordinates live in fieldBean, so the map screen opens only after the detail
        // response; lat and lon are passed as extras alongside the address.
        if (fieldBean==null) return;
        startActivity(new Intent(this,DaoHangActivity.class).putExtra("address",fieldBean.getBaseInfo().getAddress()).putExtra("lat",fieldBean.latitude).putExtra("lon",fieldBean.longitude));
    }
}
