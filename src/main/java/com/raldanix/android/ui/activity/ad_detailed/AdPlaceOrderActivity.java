/*
 * Order confirmation screen. It reads the advert, the schedule text, the booking time and the
 * venue price from the intent sent by SelectAdActivity. From these it computes a service fee using
 * the advert's service percentage and shows the price, the fee and their sum. Submitting posts an
 * order with those same computed values and, on success, opens MainActivity.
 */
package com.raldanix.android.ui.activity.ad_detailed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.ad.AdDetailed;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.FloatUtil;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.ui.activity.MainActivity;

public class AdPlaceOrderActivity extends TitleBackActivity {

    TextView name, dangqi, chicun, mianji, cdjg_value, fwf_value, price;
    ImageView icon, mode;
    private AdDetailed adBean;
    Http2request http2request;
    /**
     * Both are set once in setView and reused by commit, so the submitted amounts match what is
     * shown.
     */
    float priceValue;
    float fwfValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_place_order);
        setBack();
        http2request = new Http2request(this);
        initView();
        setView();
    }

    private void setView() {
        // The bean extra must be present; this screen does not check it for null.
        adBean = (AdDetailed) getIntent().getSerializableExtra("bean");
        name.setText(adBean.getTitle());

        dangqi.setText("档期:" + getIntent().getStringExtra("date_str"));

        chicun.setText("尺寸:" + adBean.getLongX() + "m" + "*" + adBean.getWidth() + "m");


        // Defaults to 0 when no price extra is sent, which makes the fee and the total 0 as well.
        priceValue = getIntent().getFloatExtra("price", 0);
        // The fee is the price times the service fraction, passed through FloatUtil.float2price;
        // with price 1000 and percent 0.1 this gives 100, and the total shown is 1100.
        fwfValue = FloatUtil.float2price(priceValue * adBean.getService_percent());

        cdjg_value.setText("￥:" + FloatUtil.priceStr(priceValue));
        fwf_value.setText("￥:" + FloatUtil.priceStr(fwfValue));
        price.setText("" + FloatUtil.priceStr(priceValue + fwfValue));

        // The label only gets a percentage when one is set, for example 0.1 shows 10%; otherwise
        // the layout's own label stays.
        if (adBean.getService_percent() != 0) {
            ((TextView) findViewById(R.id.fwf)).setText("服务费(" + (int) (adBean.getService_percent() * 100) + "%)");
        }

        Glide.with(this).load(adBean.getAdvert_thumb()).centerCrop().into(icon);
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        dangqi = (TextView) findViewById(R.id.dangqi);
        chicun = (TextView) findViewById(R.id.danwei);
        mianji = (TextView) findViewById(R.id.mianji);
        cdjg_value = (TextView) findViewById(R.id.cdjg_value);
        fwf_value = (TextView) findViewById(R.id.fwf_value);
        price = (TextView) findViewById(R.id.price);
        icon = (ImageView) findViewById(R.id.icon);
        mode = (ImageView) findViewById(R.id.mode);
    }


    public void commit(View v) {
        // The order is only sent when LoginUtil.IsShowLogin returns true; otherwise the tap does
        // nothing here.
        if (LoginUtil.IsShowLogin(this)) {
            int id = UserInfoBean.getUserInfo(this).getUser_id();
            String token = UserInfoBean.getUserInfo(this).getToken();
            int advert_id = adBean.getAdvert_id();
            float price_cd = priceValue;
            float price_serve = fwfValue;
            // The booking time comes unchanged from the intent, as built by SelectAdActivity's
            // calendar.
            String buy_time = getIntent().getStringExtra("buy_time");
            // The advert's uid is sent as the receiving party of the order.
            int shou_id = adBean.getUid();
            http2request.addAdThemeOrder(id, token, price_cd, price_serve, advert_id, buy_time, shou_id, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    Toast.makeText(AdPlaceOrderActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // The success callback only shows the toast and starts MainActivity; this
                    // screen is not finished here.
                    startActivity(new Intent(AdPlaceOrderActivity.this, MainActivity.class));
                }
            });
        }

    }
}
