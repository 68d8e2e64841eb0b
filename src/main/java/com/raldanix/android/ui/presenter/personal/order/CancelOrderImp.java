/*
 * Loads the list of cancellation reasons and submits a cancel request for one order with the
 * chosen reason. Both requests carry the current user id and usertype 2. The reason list goes to
 * CancelOrderPresenter, and a successful cancel goes to StateInterfaces with the server's tip.
 * Failures are only shown as toasts.
 */
package com.raldanix.android.ui.presenter.personal.order;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.CancelBean;
import com.raldanix.android.model.user.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CancelOrderImp {


    private StateInterfaces stateInterfaces;
    private Context context;
    private Http2request http2request;
    /**
     * Receives the parsed reason list from loadCancelList.
     */
    private CancelOrderPresenter cancelOrderPresenter;

    public CancelOrderImp(Context context, StateInterfaces stateInterfaces, CancelOrderPresenter cancelOrderPresenter) {
        this.context = context;
        this.stateInterfaces = stateInterfaces;
        this.cancelOrderPresenter = cancelOrderPresenter;
        http2request = new Http2request(context);
    }

    /**
     * acctype 3 is sent as given with the user id and usertype.
     */
    public void loadCancelList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("acctype", "3");
        // The presenter receives data only when the request succeeds; an error shows its message.
        http2request.loadCancelList(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {

                HttpJsonBean<CancelBean> cancelBean = new HttpJsonBean<>(httpBean.result, CancelBean.class);
                cancelOrderPresenter.setCanceData((ArrayList<CancelBean>) cancelBean.getBeanList());
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });
    }


    /**
     * errorid of -1 stands for no reason chosen: a prompt is shown and no request is sent. Any
     * other value, for example 4, is sent as the text "4" together with the order id and type.
     */
    public void CancelOrder(int orderid, int ordertype, int errorid) {
        if (errorid == -1) {
            ToastUtils.showShortToast(context, "请选择取消理由");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
            map.put("usertype", "2");
            map.put("orderid", "" + orderid);
            map.put("ordertype", "" + ordertype);
            map.put("errorid", "" + errorid);

            http2request.CancelOrder(map, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // The server's tip text is passed on, so the caller can show it or close the
                    // screen.
                    stateInterfaces.success(httpBean.tip);
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtils.showShortToast(context, msg);
                }
            });
        }
    }

    /**
     * Called once per successful load with the whole reason list.
     */
    public interface CancelOrderPresenter {
        void setCanceData(ArrayList<CancelBean> cancelBeanList);
    }
}
