/*
 * Loads one page of field detail records for the current user and hands it to a
 * FieldDetailsListPresenter, choosing between two result types by require_type. FieldDetailsList
 * builds the request from the values given to the constructor plus a page number from the shared
 * SimplePageHlep. The response callback closes the loading state, tells the pager when items came
 * back, and passes the list to setListData or setData. The isMoreEnable pair lets the caller
 * switch a SmoothListView's load-more footer on or off from the list it now holds.
 */
package com.raldanix.android.ui.presenter.fileld;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.Fiels.FieldListBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class FieldDetailsListImp {
    private Context context;
    private int require_type;
    private int reid;
    private Http2request http2request;
    private FieldDetailsListPresenter fieldDetailsListPresenter;
    private SimplePageHlep simplePageHlep;

    public FieldDetailsListImp(Context context, int require_type, int reid, FieldDetailsListPresenter fieldDetailsListPresenter) {
        this.context = context;
        this.require_type = require_type;
        this.reid = reid;
        this.fieldDetailsListPresenter = fieldDetailsListPresenter;
        http2request = new Http2request(context);
        simplePageHlep = new SimplePageHlep();
    }

    /**
     * Callback the view implements; close is called on every response, success or error, before
     * any data call.
     */
    public interface FieldDetailsListPresenter {
        void setData(Boolean isRefresh, ArrayList<FieldBean> list);

        void setListData(Boolean isRefresh, ArrayList<FieldListBean> list);

        void close(Boolean isRefresh);
    }

    public void FieldDetailsList(final Boolean isRefresh) {
        // The helper is asked with the inverse of isRefresh, and this same page value is later
        // given back to loadOk, so both calls agree on which page this request fetched.
        final int page = simplePageHlep.getPage(!isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", 15 + "");
        map.put("require_type", require_type + "");
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id() + "");
        map.put("usertype", 2 + "");
        map.put("reid", reid + "");
        http2request.FieldDetailsList(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                fieldDetailsListPresenter.close(isRefresh);
                // A require_type of 2 parses the result as FieldListBean and routes it to
                // setListData; any other value parses it as FieldBean and routes it to setData.
                if (require_type == 2) {
                    HttpJsonBean<FieldListBean> fieldListBean = new HttpJsonBean<FieldListBean>(httpBean.result, FieldListBean.class);
                    // Only a page that holds items is reported through loadOk; an empty page still
                    // reaches the presenter but is not reported to the pager.
                    if (fieldListBean.getBeanList().size() != 0) {
                        simplePageHlep.loadOk(page, isRefresh);
                    }
                    // The raw cast needs getBeanList to return an ArrayList at runtime; any other
                    // List type throws ClassCastException here.
                    fieldDetailsListPresenter.setListData(isRefresh, (ArrayList) fieldListBean.getBeanList());
                } else {
                    HttpJsonBean<FieldBean> myFieldBean = new HttpJsonBean<FieldBean>(httpBean.result, FieldBean.class);
                    if (myFieldBean.getBeanList().size() != 0) {
                        simplePageHlep.loadOk(page, isRefresh);
                    }
                    fieldDetailsListPresenter.setData(isRefresh, (ArrayList) myFieldBean.getBeanList());
                }

            }

            @Override
            public void error(int code, String msg) {
                fieldDetailsListPresenter.close(isRefresh);
            }
        });
    }

    /**
     * Turns load-more off when the list holds fewer than 10 items and on otherwise; 9 items turn
     * it off, while 10 or 15 turn it on.
     */
    public void isMoreEnable(ArrayList<FieldBean> fieldBeanArrayList, SmoothListView smoothListView) {
        if (fieldBeanArrayList.size() < 10) {
            smoothListView.setLoadMoreEnable(false);
        } else {
            smoothListView.setLoadMoreEnable(true);
        }
    }

    public void isMoreEnables(ArrayList<FieldListBean> fieldListBeans, SmoothListView smoothListView) {
        if (fieldListBeans.size() < 10) {
            smoothListView.setLoadMoreEnable(false);
        } else {
            smoothListView.setLoadMoreEnable(true);
        }
    }

}
