/*
 * Fetches venue lists for a FieldView, either as a paged keyword search within the current city or
 * as an unpaged recommendation list. Each reply is parsed into FieldBean items and passed to
 * showFields. SimplePageHlep keeps the page number across search calls.
 */
package com.raldanix.android.ui.presenter;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.tools.page.SimplePageHlep;
import com.raldanix.android.ui.contrat.FieldView;

import java.util.HashMap;

public class FieldPresenter {
    private FieldView view;
    private Context context;
    private SimplePageHlep pageHlep;
    private Http2request httpRequest;

    public FieldPresenter(Context context, FieldView view) {
        this.context = context;
        this.view = view;
        pageHlep = new SimplePageHlep();
        httpRequest = new Http2request(context);
    }

    public void searchField(String key, final boolean isMore) {
        HashMap<String, String> map = new HashMap<String,String>();
        // The page is chosen before sending, but pageHlep hears of it only in ok, so only a reply
        // that reaches ok moves the helper on.
        final int page = pageHlep.getPage(isMore);
        map.put("page", page + "");
        map.put("title", key);
        // The page size is fixed at 20, and the city code is read from GetAddressInfo at call
        // time.
        map.put("page_size", "20");
        map.put("areacode_city", "" + GetAddressInfo.getCityCode(context));
        httpRequest.getChangdiList(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // !isMore marks a first-page load for both the helper and the view.
                pageHlep.loadOk(page, !isMore);
                HttpJsonBean<FieldBean> httpJsonBean = new HttpJsonBean<FieldBean>(httpBean.result, FieldBean.class);
                view.showFields(httpJsonBean.getBeanList(), !isMore);
            }
        });
    }

    /**
     * "Guess you like" uses no paging or parameters. showFields gets true unless isMore is set.
     */
    public void loadField(final boolean isMore) {
        httpRequest.guessYouLike(new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // Parsed the same way as the search results, from httpBean.result into FieldBean
                // items.
                HttpJsonBean<FieldBean> beans = new HttpJsonBean<FieldBean>(httpBean.result, FieldBean.class);
                view.showFields(beans.getBeanList(), !isMore);
            }
        });
    }
}
