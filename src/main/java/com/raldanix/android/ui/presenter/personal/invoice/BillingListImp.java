/*
 * Fetches the current user's billing list and sends delete and set-default requests for one
 * billing entry, each as a parameter map posted through Http2request. Every request carries the
 * user id read from UserInfoBean and a fixed usertype of 2. List results reach the view only
 * through BillingListData. On success, close is called first and then setData, both with the same
 * refresh flag. On error only close is called. The delete and set-default requests report nothing
 * back to any caller.
 */
package com.raldanix.android.ui.presenter.personal.invoice;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.invoice.BillingListBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class BillingListImp {

    /**
     * Receiver of list results, supplied by the caller and used only by loadData.
     */
    private BillingListData billingListData;
    private SimplePageHlep simplePageHlep;

    private Http2request http2request;
    private Context context;

    public BillingListImp(Context context, BillingListData billingListData) {
        this.context = context;
        http2request = new Http2request(context);
        this.billingListData = billingListData;
        simplePageHlep = new SimplePageHlep();
    }


    /**
     * isRefresh is passed unchanged to close and setData, so the receiver decides whether to
     * replace or append; no page number is sent with this request.
     */
    public void loadData(final Boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        http2request.loadBillingList(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                billingListData.close(isRefresh);
                // httpBean.result is parsed as a list of BillingListBean before being handed to
                // the receiver.
                HttpJsonBean<BillingListBean> billingList = new HttpJsonBean<>(httpBean.result, BillingListBean.class);
                billingListData.setData(isRefresh, (ArrayList<BillingListBean>) billingList.getBeanList());

            }

            @Override
            public void error(int code, String msg) {
                billingListData.close(isRefresh);

            }
        });
    }

    /**
     * reId selects the entry to remove; the success callback is empty, so the list is not reloaded
     * here.
     */
    public void deleteBilling(int reId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("reId", "" + reId);
        map.put("usertype", "2");

        http2request.deleteBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
            }

        });
    }

    /**
     * reId selects the entry and de is sent unchanged as the default field; nothing is reported
     * back on success.
     */
    public void DefaultBilling(int reId, int de) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reId", "" + reId);
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("default", "" + de);


        http2request.DefaultBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {


            }
        });
    }


    /**
     * Within this class only setData and close are called; edit, delete and sort are left to other
     * code.
     */
    public interface BillingListData {
        void setData(Boolean ref, ArrayList<BillingListBean> data);

        void close(Boolean ref);

        void edit(int ischeck);

        void delete(int id);

        void sort(int id);
    }
}
