/*
 * Loads the payment details of one order, works out the amount to show for a payment type, and
 * submits the order for payment. The ordertype given at construction is sent with both requests,
 * under the key ordertype when loading and order_type when submitting. LoadPaymentInfo caches the
 * parsed PaymentBean for getNum and also hands it to PaymentPersenter. loadOrder passes the raw
 * result string to the presenter without parsing it. Errors from either request only show a toast.
 */
package com.raldanix.android.ui.presenter.personal.order;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.PaymentBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.FloatUtil;

import java.util.HashMap;

public class PaymentInfoImp {
    /**
     * Cache of the last successful LoadPaymentInfo result; null until then, and replaced on each
     * later success.
     */
    private PaymentBean paymentBean = null;
    private PaymentPersenter paymentPersenter;
    private Context context;
    private Http2request http2request;
    private int ordertype;
    public PaymentInfoImp(Context context, PaymentPersenter paymentPersenter, int ordertype) {
        this.context = context;
        this.paymentPersenter = paymentPersenter;
        this.ordertype = ordertype;
        http2request = new Http2request(context);

    }

    public void LoadPaymentInfo(int orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("orderId", "" + orderId);
        map.put("ordertype", "" + ordertype);
        // On success the bean is stored before the presenter is told, so getNum can already be
        // used inside setPayData.
        http2request.LoadPaymentInfo(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                HttpJsonBean<PaymentBean> beanHttpJsonBean = new HttpJsonBean<>(httpBean.result, PaymentBean.class);
                paymentBean = beanHttpJsonBean.getBean();
                paymentPersenter.setPayData(paymentBean);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);

            }
        });

    }




    /**
     * Must be called only after LoadPaymentInfo has succeeded, because paymentBean starts as null.
     * Types 1 and 3 give the sum of price, price_serve and price_tax, and types 2 and 4 give
     * price_front. For example, price 100, serve 5 and tax 6 give 111 for type 1 or 3. Any other
     * paytype leaves money at 0, and FloatUtil.toFloat turns the result into text.
     */
    public String getNum(int paytype) {
        float money = 0;
        switch (paytype) {
            case 1:
                //全款支付
                money = paymentBean.price + paymentBean.price_serve + paymentBean.price_tax;
                break;
            case 2:
                //订金支付
                money = paymentBean.price_front;
                break;
            case 3:
                money = paymentBean.price + paymentBean.price_serve + paymentBean.price_tax;
                break;
            case 4:
                money = paymentBean.price_front;
                break;
        }
        return FloatUtil.toFloat(money);
    }

    /**
     * voucher is a boxed Integer, so a null voucher is sent as the text "null"; com_num is put
     * into the map as given.
     */
    public void loadOrder(int order_id,
                          int online,
                          int price_type,
                          int invoice_id,
                          Integer voucher,
                          String com_num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("order_id", "" + order_id);
        map.put("order_type", "" + ordertype);
        map.put("price_type", "" + price_type);
        map.put("online", "" + online);
        map.put("invoice_id", "" + invoice_id);
        map.put("voucher", "" + voucher);
        map.put("com_num", com_num);

        http2request.loadOrder(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // The result string is handed over unparsed; the presenter decides how to read it.
                paymentPersenter.setApi_InfoBean(httpBean.result);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);

            }
        });
    }

    /**
     * setPayData receives the parsed payment details; setApi_InfoBean receives the raw text
     * returned by loadOrder.
     */
    public interface PaymentPersenter {
        void setPayData(PaymentBean paymentBean);

        void setApi_InfoBean(String api_info);
    }

}
