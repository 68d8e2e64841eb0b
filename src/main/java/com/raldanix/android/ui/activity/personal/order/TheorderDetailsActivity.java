/*
 * Shows one order's details, taking the order from the "theorderBean" extra and the layout variant
 * from "ordertype". init wires the views, shows the status from the passed-in bean at once, then
 * asks TheorderDetailsImp to load the full details. The loaded details come back through
 * setOrderData, which fills the text, images and order-type-specific rows. The cancel and payment
 * buttons open child screens with request code 101. A 200 result from a child reloads the details
 * and marks the screen, so that leaving it reports 200 to its own caller.
 */
package com.raldanix.android.ui.activity.personal.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.personal.OrderDetailsBean;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.ui.presenter.personal.order.TheorderDetailsImp;

public class TheorderDetailsActivity extends TitleBackActivity implements View.OnClickListener, TheorderDetailsImp.DetailsCallBack, TitleBackActivity.TopViewCallBack {
    private ImageView iv_image, iv_field;
    private TextView tv_theordernum, tv_state, tv_name,
            tv_datetime, tv_cycle, tv_measure, tv_moneyfield, tv_moneyservice, tv_money, tv_reservationparty, tv_propertyside, tv_ocreatetime;
    private TextView tv_payment, tv_cancel;//付款，取消订单
    private RelativeLayout Re_FuWu,Re_MoShi,Re_Fukuan;
    private int ordertype = 0;
    /**
     * This default instance is replaced in init by the "theorderBean" extra.
     */
    private TheorderBean theorderBean = new TheorderBean();
    private TheorderDetailsImp theorderDetailsImp;
    /**
     * Becomes true once a child screen returns 200; onBack and the back key then set result 200,
     * the code the list screen's onActivityResult checks.
     */
    private boolean isPull = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theorderdetails);
        init();
    }

    private void init() {
        setTitle("订单详情");
        setTopCallBack(this);
        // The default of 1 selects the unit-and-area layout in setTextStateValue.
        ordertype = getIntent().getIntExtra("ordertype", 1);
        theorderBean = (TheorderBean) getIntent().getSerializableExtra("theorderBean");
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_field = (ImageView) findViewById(R.id.iv_field);
        tv_theordernum = (TextView) findViewById(R.id.tv_theordernum);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_datetime = (TextView) findViewById(R.id.tv_datetime);
        tv_cycle = (TextView) findViewById(R.id.tv_cycle);
        tv_measure = (TextView) findViewById(R.id.tv_measure);
        tv_moneyfield = (TextView) findViewById(R.id.tv_moneyfield);
        tv_moneyservice = (TextView) findViewById(R.id.tv_moneyservice);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_reservationparty = (TextView) findViewById(R.id.tv_reservationparty);
        tv_propertyside = (TextView) findViewById(R.id.tv_propertyside);
        tv_ocreatetime = (TextView) findViewById(R.id.tv_ocreatetime);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_payment.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        Re_FuWu= (RelativeLayout) findViewById(R.id.relativa_layoutt);
        Re_MoShi= (RelativeLayout) findViewById(R.id.relative_t);
        Re_Fukuan= (RelativeLayout) findViewById(R.id.Re_fukuan);
        theorderDetailsImp = new TheorderDetailsImp(this, this);
        theorderDetailsImp.loadOrderDetails(theorderBean.orderid, ordertype);
        // The status shows right away from the passed-in bean; setOrderData overwrites it when the
        // loaded details arrive.
        theorderDetailsImp.showTextValue(Re_Fukuan,tv_state, tv_payment, theorderBean.status);
        tv_state.setText(theorderBean.showtext);
    }

    /**
     * This method reads orderDetailsBean, so it only works once setOrderData has stored the loaded
     * details. The unit name is looked up in MetaBean's unit list by matching ids against
     * orderDetailsBean.unit.
     */
    public void setTextStateValue(int ordertype) {
        IdNameBean unitbean = Finder.findFromList(MetaBean.getInstance(this).unit, new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean idNameBean) {
                return idNameBean.id == orderDetailsBean.unit;
            }
        });
        // Case 1 shows the unit and area with both rows visible. Case 2 shows length by width and
        // hides Re_MoShi. Case 3 clears both lines and hides both rows. Any other value leaves the
        // views as they were.
        switch (ordertype) {
            case 1:
                // When no unit id matches, the unit line keeps its previous text.
                if(unitbean!=null){
                    tv_cycle.setText("单位：" + unitbean.name);
                }
                tv_measure.setText("面积：" + orderDetailsBean.area + "m²");
                Re_FuWu.setVisibility(View.VISIBLE);
                Re_MoShi.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_cycle.setText("长*宽："+orderDetailsBean.advert_long+"m*"+orderDetailsBean.advert_width+"m");
                tv_measure.setText("");
                Re_FuWu.setVisibility(View.VISIBLE);
                Re_MoShi.setVisibility(View.GONE);
                break;
            case 3:
                tv_measure.setText("");
                tv_cycle.setText("");
                Re_FuWu.setVisibility(View.GONE);
                Re_MoShi.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Null until the first setOrderData call.
     */
    private OrderDetailsBean orderDetailsBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Both child screens use request code 101, so one check in onActivityResult covers
                // cancel and payment alike.
                startActivityForResult(new Intent(this, CancelOrderActivity.class).putExtra("ordertype", ordertype).putExtra("orderid", theorderBean.orderid), 101);
                break;
            case R.id.tv_payment:
                // The payment screen opens only while the status is "WaitPay"; in any other state
                // the tap does nothing.
                if(theorderBean.status!=null&&theorderBean.status.equals("WaitPay")){
                    startActivityForResult(new Intent(this, PaymentInfoActivity.class).putExtra("ordertype", ordertype).putExtra("theorderBean", theorderBean), 101);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 200) {
            isPull = true;
            // Reloading re-enters setOrderData, so the views refresh with the updated order.
            theorderDetailsImp.loadOrderDetails(theorderBean.orderid, ordertype);
        }
    }

    @Override
    public void setOrderData(OrderDetailsBean bean) {
        // The field is stored first because setTextStateValue and its unit matcher read it.
        this.orderDetailsBean = bean;
        setTextStateValue(ordertype);
        theorderDetailsImp.showTextValue(Re_Fukuan,tv_state, tv_payment, bean.status);
        // The thumbnail is fixed at 70 by 50 dp; both images show user_moren while loading or on
        // error.
        Glide.with(this).load(bean.photo).override(dp2px(this, 70), dp2px(this, 50)).centerCrop()
                .placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(iv_image);
        tv_theordernum.setText("定单号: " + bean.order_no);
        tv_name.setText(bean.title);
        tv_datetime.setText("档期："+bean.buy_time);
        tv_moneyfield.setText("￥" + bean.price);
        tv_moneyservice.setText("￥" + bean.price_serve);
        tv_money.setText("￥" + bean.price_final);
        tv_state.setText(bean.showtext);
        tv_ocreatetime.setText(bean.create_time);
        tv_reservationparty.setText(bean.Ctruename);
        tv_propertyside.setText(bean.Btruename);
        // The field image spans the screen width minus 40 dp and is 200 dp tall.
        Glide.with(this).load(bean.moxing).override(ScreenUtils.getScreenWidth(this) - dp2px(this, 40), dp2px(this, 200)).centerCrop()
                .placeholder(R.drawable.user_moren).error(R.drawable.user_moren).into(iv_field);
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void onBack() {
        if (isPull) {
            setResult(200);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen the same way onBack does; the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPull) {
                setResult(200);
            }
            finish();
        }
        return false;
    }
}
