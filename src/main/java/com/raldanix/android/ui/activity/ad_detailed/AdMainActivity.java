/*
 * Shows one advert's detail page. The advert id from the launching intent drives two network
 * requests: one result fills the banner, title, price, type, size and address, and the other fills
 * a horizontal row of recommended adverts. The loaded AdDetailed is kept in adBean, which both the
 * booking button and sharing read; the button hands it on to SelectAdActivity. onCreate must bind
 * the views and size the banner before loadData runs, because both request callbacks write into
 * those views.
 */
package com.raldanix.android.ui.activity.ad_detailed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.ShareBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.ad.AdDetailed;
import com.raldanix.android.model.ad.AdTjBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.tools.ShareTools;
import com.raldanix.android.tools.glide.GlideImageLoader;
import com.raldanix.android.ui.adapter.field_detailed.AdTuijianAdapter;
import com.youth.banner.Banner;

import java.util.List;

public class AdMainActivity extends TitleBackActivity implements View.OnClickListener {

    private Banner banner;
    /**
     * Stays null until the detail request succeeds; setView, onClick and fx all read it.
     */
    private AdDetailed adBean;

    RecyclerView ggtj;
    TextView yudingBtn;
    private TextView title, jiage, chicun_value, dizhi_value, type_value;
    Http2request http2request;
    AdTuijianAdapter tjAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_main);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before setBannerSize, which derives the banner height from it.
        screenWidth = ScreenUtils.getScreenWidth(this);
        http2request = new Http2request(this);
        initView();
        setBannerSize();

        loadData();
    }


    private void loadData() {
        // -1 is the default when the extra is absent, and that is treated as no advert, so the
        // page closes without any request.
        int advert_id = getIntent().getIntExtra("advert_id", -1);
        if (advert_id == -1) {
            finish();
        } else {
            // Both requests are issued one after the other, and each callback fills only its own
            // part of the page.
            http2request.advertDetail(advert_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    HttpJsonBean<AdDetailed> httpJsonBean = new HttpJsonBean<>(httpBean.result, AdDetailed.class);
                    // Stored in the field before setView runs, because setView reads the field as
                    // well as its argument.
                    adBean = httpJsonBean.getBean();

                    setView(adBean);
                }
            });

            http2request.recommend_ad_list(advert_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    HttpJsonBean<AdTjBean> httpJsonBean = new HttpJsonBean<>(httpBean.result, AdTjBean.class);
                    // The adapter is rebuilt from the parsed list on each response, and the list
                    // is laid out horizontally.
                    tjAdapter = new AdTuijianAdapter(httpJsonBean.getBeanList());
                    ggtj.setAdapter(tjAdapter);
                    ggtj.setLayoutManager(new LinearLayoutManager(AdMainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                }
            });
        }
    }

    private int screenWidth;

    private void setBannerSize() {
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 194 / 264 = 793 px.
        params.height = screenWidth * 194 / 264;
        banner.setLayoutParams(params);
        // Set here so that banner.start in setView has a loader for the photo list.
        banner.setImageLoader(new GlideImageLoader());
    }

    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        ggtj = (RecyclerView) findViewById(R.id.ggtj);
        title = (TextView) findViewById(R.id.title);
        jiage = (TextView) findViewById(R.id.jiage);
        chicun_value = (TextView) findViewById(R.id.chicun_value);
        dizhi_value = (TextView) findViewById(R.id.dizhi_value);
        type_value = (TextView) findViewById(R.id.type_value);
        yudingBtn = (TextView) findViewById(R.id.yudingBtn);
        yudingBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yudingBtn:
                Bundle bundle = new Bundle();
                // Passes whatever adBean holds at tap time; before the detail arrives that is
                // null, and SelectAdActivity closes itself when its bean is null.
                bundle.putSerializable("bean", adBean);
                startActivity(new Intent(this, SelectAdActivity.class).putExtras(bundle));
                break;

        }
    }

    public void setView(AdDetailed bean) {
        // Concatenating with "" turns the price into text, so the call does not go to a setText
        // overload that takes a number.
        jiage.setText(bean.getPrice() + "");
        title.setText(bean.getTitle());
        banner.setImages(bean.getPhoto());
        banner.start();


        // The type name is looked up from the shared meta list by matching the advert's type id.
        List<IdNameBean> adTypes = MetaBean.getInstance(this).adtype;
        IdNameBean adIdBean = Finder.findFromList(adTypes, new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.id == adBean.getType_id();
            }
        });
        // When Finder gives null the type text is cleared rather than left at its layout value.
        if (adIdBean != null) {
            type_value.setText(adIdBean.name);
        } else {
            type_value.setText("");
        }


        // Shown as length then width, each followed by "m", joined by "*".
        chicun_value.setText(adBean.getLongX() + "m" + "*" + adBean.getWidth() + "m");
        dizhi_value.setText(adBean.getAlladdress());
    }


    public void fx(View view) {
        // Shares using the share data that came with the loaded advert; nothing before it has loaded.
        if (adBean == null) return;
        ShareBean shareBean=adBean.share;
        ShareTools.share(this, shareBean.getUrl(), shareBean.getTitle(), shareBean.getContent());
    }
}
