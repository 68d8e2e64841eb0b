/*
 * Loads one order's details for the current user and maps the order's status string onto the
 * bottom bar and payment button of the details screen. The detail request carries the order id,
 * order type, user id and usertype 2. It returns a single OrderDetailsBean through
 * DetailsCallBack, and on error it shows the server message. showTextValue runs on the UI views
 * only and does no network work.
 */
package com.raldanix.android.ui.presenter.personal.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.R;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.OrderDetailsBean;
import com.raldanix.android.model.user.UserInfoBean;

import java.util.HashMap;

public class TheorderDetailsImp {

    private Http2request http2request;
    private Context context;
    private DetailsCallBack detailsCallBack;

    public TheorderDetailsImp(Context context, DetailsCallBack detailsCallBack) {
        this.context = context;
        this.detailsCallBack = detailsCallBack;
        http2request = new Http2request(context);
    }

    /**
     * The parsed bean goes to detailsCallBack only on success; the caller gets nothing on error.
     */
    public void loadOrderDetails(int orderid, int ordertype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("orderId", "" + orderid);
        map.put("ordertype", "" + ordertype);

        http2request.loadOrderDetails(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                HttpJsonBean<OrderDetailsBean> httpJsonBean = new HttpJsonBean<>(httpBean.result, OrderDetailsBean.class);
                detailsCallBack.setOrderData(httpJsonBean.getBean());
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });
    }

    /**
     * Only relativeLayout and tv_payment are changed here. A null or empty status leaves every
     * view as it was.
     */
    public void showTextValue(RelativeLayout relativeLayout, TextView tv_state, TextView tv_payment, String status) {
        if (status != null && !status.equals("")) {
            switch (status) {
                // The three waiting statuses and any unknown status all show the bar with a grey,
                // inactive-looking button.
                case "WaitPAuditing":
                case "WaitAuditing":
                case "WaitBAuditing":
                    //等待商家处理
                    tv_payment.setTextColor(Color.parseColor("#BCBCBC"));
                    tv_payment.setBackgroundResource(R.drawable.textview_graybg);
                    relativeLayout.setVisibility(View.VISIBLE);
                    break;
                // Only this status gives the button white text on the blue background.
                case "WaitPay":
                    //待支付
                    relativeLayout.setVisibility(View.VISIBLE);
                    tv_payment.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_payment.setBackgroundResource(R.drawable.textview_bluebg);
                    break;
                // For the refused, cancelled, paid and finished statuses the bar is hidden and
                // tv_payment keeps whatever colour and background it had before.
                case "BRefuse":
                case "PRefuse":
                    //被商家拒绝
                    relativeLayout.setVisibility(View.GONE);
                    break;
                case "CRefuse":
                    //已取消
                    relativeLayout.setVisibility(View.GONE);
                    break;
                case "AlreadyPaid":
                case "AlreadyGathering":
                    //已支付
                    relativeLayout.setVisibility(View.GONE);
                    break;
                case "AlreadyFinish":
                    //已完成
                    relativeLayout.setVisibility(View.GONE);
                    break;
                // Unknown statuses fall back to the same visible grey bar as the waiting statuses,
                // so a new server status still shows the bar.
                default:
                    relativeLayout.setVisibility(View.VISIBLE);
                    tv_payment.setTextColor(Color.parseColor("#BCBCBC"));
                    tv_payment.setBackgroundResource(R.drawable.textview_graybg);
                    break;
            }


        }

    }


    /**
     * Receives the single parsed order from loadOrderDetails.
     */
    public interface DetailsCallBack {
        void setOrderData(OrderDetailsBean orderDetailsBean);
    }

}
