/*
 * Shows one venue's detail page. onCreate binds the views, sizes the photo banner from the screen
 * width, then loadData sends two requests keyed by the "cd_id" intent extra. The detail reply
 * becomes fieldBean, which setView spreads over the banner, the price row, the base-info texts,
 * three horizontal icon lists and a purpose tag grid; the recommendation reply fills a fourth
 * horizontal list. fieldBean is the shared state that the description, booking, map, share and
 * select handlers read, and each of them does nothing while it is still null. setView draws the
 * price row first from the server's mode, and setPrice redraws it whenever select is called.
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

import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.FieldDetailBean;
import com.raldanix.android.beans.ShareBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldTjBean;
import com.raldanix.android.myview.gridview.SodukuGridView;
import com.raldanix.android.tools.ShareTools;
import com.raldanix.android.tools.glide.GlideImageLoader;
import com.raldanix.android.ui.activity.GaoDeNavigationActivity;
import com.raldanix.android.ui.adapter.field_detailed.IconAdapter;
import com.raldanix.android.ui.adapter.field_detailed.TuijianAdapter;
import com.youth.banner.Banner;

/**
 * 场地详情页
 */
public class FieldMainActivity extends TitleBackActivity implements View.OnClickListener {
    private RecyclerView cdfw;
    private RecyclerView cdtj;
    private Banner banner;
    private TextView yytime_value;
    private View cdxq_btn;
    private TextView yudingBtn;
    private TextView p1_tv;
    /**
     * jiage, p_tv and danwei are the value, label and unit of the first price line; jiage1, p1_tv
     * and danwei1 form the second line, which is filled only in day mode for the weekend price.
     */
    private TextView jiage, p_tv;
    private TextView jiage1;
    private TextView danwei;
    private TextView danwei1;
    private TextView title, chicun_value;
    private TextView zizu_value;
    private TextView mianji_value;
    private TextView renliu_value;
    private TextView dizhi_value;
    private TextView gaikuang_value;
    private RecyclerView wyyq;
    private RecyclerView zbpz;
    Http2request http2request;
    /**
     * Screen width in pixels, read once in onCreate and used by setBannerSize to give the banner a
     * fixed aspect ratio.
     */
    private int screenWidth;
    /**
     * Stays null until the detail request succeeds; every click handler that reads it checks for
     * null first.
     */
    FieldDetailBean fieldBean;
    private SodukuGridView gridView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_main);
        findViewById(R.id.backid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        screenWidth = ScreenUtils.getScreenWidth(this);
        http2request = new Http2request(this);
        // initView must run before setBannerSize, which needs the banner field, and before
        // loadData, whose callbacks write into the bound views.
        initView();
        setBannerSize();
        loadData();

    }

    /**
     * 获取场地详情/推荐场地
     */
    private void loadData() {
        // -1 marks a missing extra; the page then closes without sending either request.
        int cd_id = getIntent().getIntExtra("cd_id", -1);
        if (cd_id == -1) finish();
        else {
            // The two replies touch separate views and fields, so the order in which they arrive
            // does not matter.
            http2request.getChangdiInfo(cd_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // The reply's result payload is parsed as a single FieldDetailBean, which is
                    // kept in fieldBean before the page is drawn from it.
                    HttpJsonBean<FieldDetailBean> httpJsonBean = new HttpJsonBean<>(httpBean.result, FieldDetailBean.class);
                    fieldBean = httpJsonBean.getBean();
                    setView(fieldBean);
                }

            });
            http2request.getTuiJian(cd_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // Recommendations come back as a list, which feeds the cdtj strip through the
                    // same horizontal setup as the icon lists.
                    HttpJsonBean<FieldTjBean> httpJsonBean = new HttpJsonBean<>(httpBean.result, FieldTjBean.class);
                    tjAdapter = new TuijianAdapter(httpJsonBean.getBeanList());
                    setIconAdapter(tjAdapter, cdtj);
                }
            });
        }
    }

    private void setBannerSize() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Height follows a 194:264 ratio of the width. Multiplying before dividing keeps the
        // integer math from collapsing the ratio to 0; for example, a width of 1080 gives 209520 /
        // 264 = 793 pixels.
        params.height = screenWidth * 194 / 264;
        banner.setLayoutParams(params);
        // The loader is set here, before setView gives the banner its images and starts it.
        banner.setImageLoader(new GlideImageLoader());
    }

    /**
     * The adapters are kept as fields and created only after the matching data arrives.
     */
    IconAdapter wyyqAdapter, cdfwAdapter, zbpzAdapter;
    TuijianAdapter tjAdapter;

    private void initView() {
        gridView = (SodukuGridView) findViewById(R.id.gridView);
        banner = (Banner) findViewById(R.id.banner);
        yudingBtn = (TextView) findViewById(R.id.yudingBtn);
        // The booking button goes through the activity's own onClick, unlike the description
        // button, which has its own listener.
        yudingBtn.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        jiage = (TextView) findViewById(R.id.jiage);
        jiage1 = (TextView) findViewById(R.id.jiage1);
        p_tv = (TextView) findViewById(R.id.p_tv);
        p1_tv = (TextView) findViewById(R.id.p1_tv);
        danwei = (TextView) findViewById(R.id.danwei);
        danwei1 = (TextView) findViewById(R.id.danwei1);
        chicun_value = (TextView) findViewById(R.id.chicun_value);
        zizu_value = (TextView) findViewById(R.id.zizu_value);
        mianji_value = (TextView) findViewById(R.id.mianji_value);
        yytime_value = (TextView) findViewById(R.id.yytime_value);
        renliu_value = (TextView) findViewById(R.id.renliu_value);
        dizhi_value = (TextView) findViewById(R.id.dizhi_value);
        gaikuang_value = (TextView) findViewById(R.id.gaikuang_value);
        wyyq = (RecyclerView) findViewById(R.id.wyyq);
        cdfw = (RecyclerView) findViewById(R.id.cdfw);
        zbpz = (RecyclerView) findViewById(R.id.zbpz);
        cdtj = (RecyclerView) findViewById(R.id.cdtj);
        cdxq_btn = findViewById(R.id.cdxq_btn);
        cdxq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the full description text to FieldContentActivity; a tap before the details
                // have loaded does nothing.
                if (null == fieldBean) return;
                startActivity(new Intent(FieldMainActivity.this, FieldContentActivity.class).putExtra("content", fieldBean.content));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yudingBtn: {
                Bundle bundle = new Bundle();
                // Nothing to book until the details have loaded: SelectFieldActivity reads the
                // bean's prices.
                if (null == fieldBean) break;
                // The whole bean travels as a Serializable extra under "bean", so
                // SelectFieldActivity gets every price and detail without another request.
                bundle.putSerializable("bean", fieldBean);
                startActivity(new Intent(FieldMainActivity.this, SelectFieldActivity.class).putExtras(bundle));
                break;
            }
        }
    }

    /**
     * Switches the price display between day, week and month. A zero price for the chosen period
     * shows the negotiable mode 4 instead. The day view checks only the weekend price. Nothing
     * changes before the details have loaded.
     */
    public void select(View view) {
        if (null == fieldBean) return;
        switch (view.getId()) {
            case R.id.ri:
                if (fieldBean.getPrice().getFriday_sunday_price() == 0) {
                    setPrice(fieldBean, 4);//MODE 4代表面议模式
                } else
                    setPrice(fieldBean, 1);
                break;
            case R.id.zhou:
                if (fieldBean.getPrice().getWeek_price() == 0) {
                    setPrice(fieldBean, 4);
                } else
                    setPrice(fieldBean, 2);
                break;
            case R.id.yue:
                if (fieldBean.getPrice().getMonth_price() == 0) {
                    setPrice(fieldBean, 4);
                } else
                    setPrice(fieldBean, 3);
                break;
        }
    }

    /**
     * Hides all six price views first and then shows only those the mode needs, so switching from
     * day to week or month leaves no weekend line behind. Mode 1 fills both lines with per-day
     * prices, modes 2 and 3 fill only the first line with the week or month price, and any other
     * mode shows the negotiable text.
     */
    private void setPrice(FieldDetailBean bean, int mode) {
        p_tv.setVisibility(View.INVISIBLE);
        p1_tv.setVisibility(View.INVISIBLE);
        danwei.setVisibility(View.INVISIBLE);
        danwei1.setVisibility(View.INVISIBLE);
        jiage.setVisibility(View.INVISIBLE);
        jiage1.setVisibility(View.INVISIBLE);
        if (mode == 1) {
            jiage.setText(bean.getPrice().getMonday_thursday_price() + "");
            jiage.setVisibility(View.VISIBLE);
            p_tv.setText("平日:");
            p_tv.setVisibility(View.VISIBLE);
            jiage1.setText(bean.getPrice().getFriday_sunday_price() + "");
            jiage1.setVisibility(View.VISIBLE);
            p1_tv.setText("周末:");
            p1_tv.setVisibility(View.VISIBLE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText("元/天");
            danwei1.setVisibility(View.VISIBLE);
            danwei1.setText("元/天");
        } else if (mode == 2) {
            jiage.setText(bean.getPrice().getWeek_price() + "");
            jiage.setVisibility(View.VISIBLE);
            p_tv.setText("周租:");
            p_tv.setVisibility(View.VISIBLE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText("元/周");
        } else if (mode == 3) {
            jiage.setText(bean.getPrice().getMonth_price() + "");
            jiage.setVisibility(View.VISIBLE);
            p_tv.setText("月租:");
            p_tv.setVisibility(View.VISIBLE);
            danwei.setVisibility(View.VISIBLE);
            danwei.setText("元/月");
        } else {
            jiage.setText(" 面议");
            jiage.setVisibility(View.VISIBLE);
            // The label stays visible but empty, so the negotiable text keeps the first line's
            // layout.
            p_tv.setText("");
            p_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only sets texts and hides unused views; it never makes a view visible, so the initial
     * visibility comes from the layout. For example, mode 2 fills the first line with the week
     * price and hides all three second-line views.
     */
    public void setView(FieldDetailBean bean) {
        // The images must be set before start so the banner has pages to show.
        banner.setImages(bean.getPhoto());
        banner.start();
        //设置模式(日、周、月)
        title.setText(bean.getChangdi_title());
        if (bean.getPrice().getMode() == 1) {//按天显示
            jiage.setText(bean.getPrice().getMonday_thursday_price() + "");
            p_tv.setText("平日:");
            danwei.setText("元/天");
            jiage1.setText(bean.getPrice().getFriday_sunday_price() + "");
            p1_tv.setText("周末:");
            danwei1.setText("元/天");
        } else if (bean.getPrice().getMode() == 2) {//按周显示
            jiage.setText(bean.getPrice().getWeek_price() + "");
            p_tv.setText("周租:");
            danwei.setText("元/周");
            jiage1.setVisibility(View.INVISIBLE);
            p1_tv.setVisibility(View.INVISIBLE);
            danwei1.setVisibility(View.INVISIBLE);
        } else if (bean.getPrice().getMode() == 3) {
            jiage.setText(bean.getPrice().getMonth_price() + "");
            p_tv.setText("月租:");
            danwei.setText("元/月");
            jiage1.setVisibility(View.INVISIBLE);
            p1_tv.setVisibility(View.INVISIBLE);
            danwei1.setVisibility(View.INVISIBLE);

        } else {
            jiage.setText(" 面议");
            // This fallback labels the negotiable price "日租:", whereas setPrice's negotiable mode
            // leaves the label empty.
            p_tv.setText("日租:");
            danwei.setVisibility(View.INVISIBLE);
            jiage1.setVisibility(View.INVISIBLE);
            p1_tv.setVisibility(View.INVISIBLE);
            danwei1.setVisibility(View.INVISIBLE);
        }
        // For example, a width of 6 and a height of 3 show as "6m*3m".
        chicun_value.setText(bean.getBaseInfo().getWidth() + "m*" + bean.getBaseInfo().getHeight() + "m");
        zizu_value.setText(bean.getBaseInfo().getRent_time() + "天");
        mianji_value.setText(bean.getBaseInfo().getArea() + "m²");
        renliu_value.setText(bean.getBaseInfo().getPeople_flowrate() + "人");
        dizhi_value.setText(bean.getBaseInfo().getAddress());
        gaikuang_value.setText(bean.getBaseInfo().getShort_description());
        yytime_value.setText(bean.getBaseInfo().getBusiness_time());
        // Each of the three icon lists gets its own adapter built from a different list on the
        // bean.
        wyyqAdapter = new IconAdapter(bean.require);
        setIconAdapter(wyyqAdapter, wyyq);
        cdfwAdapter = new IconAdapter(bean.cd_service);
        setIconAdapter(cdfwAdapter, cdfw);
        zbpzAdapter = new IconAdapter(bean.zbpt);
        setIconAdapter(zbpzAdapter, zbpz);
        // With this ArrayAdapter constructor, field_tag_item must be a single TextView, into which
        // each purpose's toString() is written.
        gridView.setAdapter(new ArrayAdapter(this, R.layout.field_tag_item, bean.getCd_purpose()));

    }

    /**
     * Shared by all four horizontal strips, including the recommendations; each call attaches a
     * fresh layout manager because one cannot serve two RecyclerViews.
     */
    private void setIconAdapter(RecyclerView.Adapter adapter, RecyclerView rview) {
        rview.setAdapter(adapter);
        rview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 去地图
     */
    public void toMap(View v) {
        // Coordinates and address come from the loaded bean, so the map cannot open before the
        // details arrive.
        if (null == fieldBean) return;
        startActivity(new Intent(FieldMainActivity.this, GaoDeNavigationActivity.class)
                .putExtra("latitude", fieldBean.latitude)
                .putExtra("longitude", fieldBean.longitude)
                .putExtra("address", fieldBean.getBaseInfo().getAddress()));
    }

    /**
     * 分享
     */
    public void fx(View view) {
        if (null == fieldBean) return;
        // The link, title and text for sharing all come from the bean's share block.
        ShareBean shareBean = fieldBean.share;
        ShareTools.share(this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent());
    }
}
