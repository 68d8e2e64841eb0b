/*
 * Loads one page at a time of the current user's orders, filtered by an order type and a status
 * string fixed at construction. SimplePageHlep supplies the page number and is told when a page
 * has loaded with items, so the next load-more asks for the following page. Results and the end of
 * each load are reported to TheorderPresenter with the same refresh flag. isMoreEnable decides
 * from the list size whether the list view may ask for more.
 */
package com.raldanix.android.ui.presenter.personal.order;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.interfaces.personal.TheorderPresenter;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class TheorderPresenterImp {

    private Context context;
    private TheorderPresenter theorderPresenter;
    /**
     * state is stored from the constructor but the requests send statestring as the orderstatus
     * filter instead.
     */
    private int state;
    private int ordertype;
    private Http2request http2request;
    private SimplePageHlep simplePageHlep;
    private String statestring;

    public TheorderPresenterImp(Context context, TheorderPresenter theorderPresenter, int state, int ordertype, String statestring) {
        this.context = context;
        this.theorderPresenter = theorderPresenter;
        this.state = state;
        this.ordertype = ordertype;
        this.statestring = statestring;

        simplePageHlep = new SimplePageHlep();
        http2request = new Http2request(context);
    }

    /**
     * Each request asks for 15 orders of the page returned by getPage, which receives !isrefsh, so
     * a refresh and a load-more can ask for different pages.
     */
    public void loadTheorder(Boolean isrefsh) {
        int page = simplePageHlep.getPage(!isrefsh);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        map.put("page", "" + page);
        map.put("page_size", "15");
        map.put("ordertype", "" + ordertype);
        map.put("orderstatus", statestring);


        http2request.loadTheorderList(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                HttpJsonBean<TheorderBean> theorder = new HttpJsonBean<>(httpBean.result, TheorderBean.class);
                // A non-empty page is recorded with loadOk before close and setData. An empty page
                // skips loadOk, so the next load-more asks for the same page again. close and
                // setData still run in both cases, letting the view stop its indicator and show an
                // empty list.
                if (theorder.getBeanList().size() != 0) {
                    simplePageHlep.loadOk(page, isrefsh);
                    theorderPresenter.close(isrefsh);
                    theorderPresenter.setData(isrefsh, (ArrayList<TheorderBean>) theorder.getBeanList());
                } else {
                    theorderPresenter.close(isrefsh);
                    theorderPresenter.setData(isrefsh, (ArrayList<TheorderBean>) theorder.getBeanList());
                }

            }

            @Override
            public void error(int code, String msg) {
                // On error only close is called, and the page is not recorded.
                theorderPresenter.close(isrefsh);
            }
        });
    }

    /**
     * Load-more is turned on when the list holds at least 10 items. For example, 9 items turn it
     * off and 15 turn it on.
     */
    public void isMoreEnable(ArrayList<TheorderBean> dada, SmoothListView smoothListView) {
        if (dada.size() >= 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }


}
