/*
 * Shows a booking summary and submits it as an order. onCreate binds the views, then setView reads
 * the FieldDetailBean and the booking extras (date text, unit name, price, image path) from the
 * launching intent. It works out the service fee from the bean's service_percent and shows the
 * venue price, the fee and their sum. commit sends nothing unless LoginUtil.IsShowLogin returns
 * true; it then copies the user's id and token, the bean's ids, the intent's unit, model, time and
 * purpose, and the stored priceValue and fwfValue into an OrderBean and posts it. On success it
 * shows a toast and opens MainActivity.
 */
package com.raldanix.android.ui.activity.field_detailed;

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
import com.raldanix.android.beans.FieldDetailBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.OrderBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.FloatUtil;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.ui.activity.MainActivity;

public class PlaceOrderActivity extends TitleBackActivity {

    ImageView mode, icon;
    TextView name, dangqi, danwei, mianji, cdjg_value, fwf_value, price;
    private FieldDetailBean fieldDetailBean;
    Http2request http2request;
    /**
     * Both values are set once in setView and reused by commit, so the order carries exactly the
     * amounts shown on screen.
     */
    float priceValue, fwfValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        setBack();
        http2request = new Http2request(this);
        initView();
        setView();
    }

    private void setView() {
        // The "bean" extra is required, because the next lines read from it straight away.
        fieldDetailBean = (FieldDetailBean) getIntent().getSerializableExtra("bean");
        name.setText(fieldDetailBean.getChangdi_title());
        dangqi.setText("档期:" + getIntent().getStringExtra("date_str"));
        danwei.setText("单位:" + getIntent().getStringExtra("unitName"));
        mianji.setText("面积:" + fieldDetailBean.getBaseInfo().getArea() + "m²");
        // A missing "price" extra falls back to 0, which makes the fee and the total 0 as well.
        priceValue = getIntent().getFloatExtra("price", 0);
        // The fee is the price times the bean's service percent, passed through
        // FloatUtil.float2price; for example, 1000 × 0.1 gives 100 before that step.
        fwfValue = FloatUtil.float2price(priceValue * fieldDetailBean.service_percent);
        cdjg_value.setText("￥:" + FloatUtil.priceStr(priceValue));
        fwf_value.setText("￥:" + FloatUtil.priceStr(fwfValue));
        // The total is the sum of the two stored floats, formatted once by priceStr.
        price.setText(FloatUtil.priceStr(priceValue + fwfValue) + "元");
        // The layout's own fee label is replaced only when a percent is set. The cast drops any
        // fraction, so 0.15 shows as "服务费(15%)".
        if (fieldDetailBean.service_percent != 0) {
            TextView fwf=(TextView)findViewById(R.id.fwf);
            fwf.setText("服务费("+(int)(fieldDetailBean.service_percent*100)+"%)");
        }
        Glide.with(this).load(fieldDetailBean.changdi_thumb).centerCrop().into(icon);
        // The second image comes from the "path" intent extra rather than from the bean.
        Glide.with(this).load(getIntent().getStringExtra("path")).centerCrop().into(mode);
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        dangqi = (TextView) findViewById(R.id.dangqi);
        danwei = (TextView) findViewById(R.id.danwei);
        mianji = (TextView) findViewById(R.id.mianji);
        cdjg_value = (TextView) findViewById(R.id.cdjg_value);
        fwf_value = (TextView) findViewById(R.id.fwf_value);
        price = (TextView) findViewById(R.id.price);
        icon = (ImageView) findViewById(R.id.icon);
        mode = (ImageView) findViewById(R.id.mode);
    }

    /**
     * 提交订单
     */
    public void commit(View v) {
        // Everything below runs only when IsShowLogin returns true; otherwise commit does nothing.
        if(LoginUtil.IsShowLogin(this)) {
            OrderBean order = new OrderBean();
            order.id = UserInfoBean.getUserInfo(this).getUser_id();                                //用户id
            order.usertype = 2;        //用户类型
            order.token = UserInfoBean.getUserInfo(this).getToken();        //用户令牌
            order.shou_uid = fieldDetailBean.uid;        //收款用户id
            order.changdi_id = fieldDetailBean.getChangdi_id();                //场地标识id
            order.unit = getIntent().getIntExtra("unit", 0);        //单位
            order.model_id = getIntent().getIntExtra("model_id", 0);        //场地模式
            order.price = priceValue;        //价格
            order.price_serve = fwfValue;        //服务价格
            order.order_type = 1;        //订单类型
            order.buy_time = getIntent().getStringExtra("buy_time");            //购买时间
            order.cd_purpose = getIntent().getStringExtra("cd_purpose");  //用途
            // Only the success callback is handled here; on success a toast appears and
            // MainActivity opens on top of this screen.
            http2request.addOrder(order, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    Toast.makeText(PlaceOrderActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PlaceOrderActivity.this, MainActivity.class));
                }
            });
        }
    }
}
