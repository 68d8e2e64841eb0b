/*
 * Loads one page of the current user's field list for a given require_type and passes it to a
 * FieldListPresenter, with paging state kept in one SimplePageHlep across calls. loadFieldList
 * sends the page, a page size of 15, require_type, the stored user id and usertype 2. The reply
 * closes the loading state, reports the page to the pager when it holds items, and hands the
 * MyFieldBean list to setData. isMoreEnable then lets the caller toggle load-more from the list it
 * holds.
 */
package com.raldanix.android.ui.presenter.fileld;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.foeld.MyFieldBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class FieldListFragmentImp {
    private Context context;
    private int require_type;
    private Http2request http2request;
    private FieldListPresenter fieldListPresenter;
    private SimplePageHlep simplePageHlep;

    public FieldListFragmentImp(Context context, int require_type, FieldListPresenter fieldListFragment) {
        this.context = context;
        this.require_type = require_type;
        this.fieldListPresenter = fieldListFragment;
        simplePageHlep = new SimplePageHlep();
        http2request = new Http2request(context);
    }

    public interface FieldListPresenter {
        void setData(Boolean refresh, ArrayList<MyFieldBean> list);
        void close(Boolean refresh);

    }

    public void loadFieldList(final Boolean isRefresh) {
        // The same page value goes into the request and later into loadOk, so the helper is told
        // exactly which page succeeded.
        final int page = simplePageHlep.getPage(!isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", 15 + "");
        map.put("require_type", require_type + "");
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id() + "");
        map.put("usertype",2+"");
        http2request.loadFieldList(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                // close runs first on both success and error, so the caller's refresh or load-more
                // indicator stops whatever the outcome.
                fieldListPresenter.close(isRefresh);
                HttpJsonBean<MyFieldBean> myFieldBeanHttpJsonBean = new HttpJsonBean<MyFieldBean>(httpBean.result, MyFieldBean.class);
                if (myFieldBeanHttpJsonBean.getBeanList().size() != 0) {
                    simplePageHlep.loadOk(page, isRefresh);
                }
                // The raw cast needs the parsed list to be an ArrayList at runtime, otherwise
                // ClassCastException is thrown.
                fieldListPresenter.setData(isRefresh, (ArrayList) myFieldBeanHttpJsonBean.getBeanList());
            }

            @Override
            public void error(int code, String msg) {
                fieldListPresenter.close(isRefresh);
            }
        });

    }

    /**
     * Load-more turns off below 10 items: a list of 7 disables it, and 10 or more enables it.
     */
    public void isMoreEnable(ArrayList<MyFieldBean> myFieldBeanArrayList, SmoothListView smoothListView) {
        if (myFieldBeanArrayList.size() < 10) {
            smoothListView.setLoadMoreEnable(false);
        } else {
            smoothListView.setLoadMoreEnable(true);
        }
    }

}
