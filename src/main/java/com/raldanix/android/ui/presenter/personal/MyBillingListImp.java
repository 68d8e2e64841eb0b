/*
 * Fetches the current user's billing list one page at a time and hands each page to a presenter
 * callback. loadBData builds the request from the stored user id, a fixed user type and a page
 * size of 15. The shared SimplePageHlep keeps the paging state between calls and is told of a page
 * only after a list comes back.
 */
package com.raldanix.android.ui.presenter.personal;

import android.content.Context;

import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.invoice.MyBillingListBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.HashMap;
import java.util.List;

public class MyBillingListImp {
    private Context context;
    private MyBillingListPersenter myBillingListPersenter;
    private Http2request http2request;
    private SimplePageHlep simplePageHlep;
    public MyBillingListImp(Context context ,MyBillingListPersenter myBillingListPersenter) {
        this.context =context;
        this.myBillingListPersenter =myBillingListPersenter;
        http2request =new Http2request(context);
        simplePageHlep =new SimplePageHlep();
    }
    public void loadBData(Boolean isRefresh){
        // The page number comes from the helper, which gets true when isRefresh is false; it is
        // final so the callback can report it back.
        final int page = simplePageHlep.getPage(!isRefresh);
        HashMap<String, String> map = new HashMap<>();
        map.put("id",UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("usertype","2");
        map.put("page_size",15+"");
        map.put("page",page+"");
        http2request.loadBData(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                // A null or empty body ends here, so neither the helper nor the presenter hears of
                // this call.
                if(httpBean.result==null||httpBean.result.equals("")){
                    return;
                }
                HttpJsonBean<MyBillingListBean> myBillingList =new HttpJsonBean<MyBillingListBean>(httpBean.result, MyBillingListBean.class);
                if (myBillingList.getBeanList()!=null){
                    simplePageHlep.loadOk(page,isRefresh);
                }
                // The presenter is called even when the parsed list is null, so it must accept a
                // null list.
                myBillingListPersenter.setBData(isRefresh,myBillingList.getBeanList());

            }
        });
    }


    public interface MyBillingListPersenter{
        public void setBData(Boolean isRefresh, List<MyBillingListBean> myBillingListBeen);
    }
}
