/*
 * Shows bills grouped into monthly sections in a pinned-header list that loads more as the user
 * scrolls. The first load replaces the list and each load-more appends a page. setBData merges
 * incoming sections by their date, so a month split across two pages still shows as a single
 * section.
 */
package com.raldanix.android.ui.activity.personal.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.model.personal.invoice.MyBillingListBean;
import com.raldanix.android.myview.sectionedlist.UpLoadPinnedHeaderListView;
import com.raldanix.android.ui.adapter.personal.invoice.MyBillingListAdapter;
import com.raldanix.android.ui.presenter.personal.MyBillingListImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */

public class MyBillingListActivity extends TitleBackActivity implements
        UpLoadPinnedHeaderListView.OnLoadingMoreListener,MyBillingListImp.MyBillingListPersenter {

    private MyBillingListAdapter adapter;
    private ArrayList<MyBillingListBean> data = new ArrayList<>();
    private UpLoadPinnedHeaderListView headerListView;
    private MyBillingListImp myBillingListImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybillinglist);
        init();
    }

    private void init() {
        setBack();
        setTitle("账单");
        headerListView = (UpLoadPinnedHeaderListView) findViewById(R.id.head_list);
        headerListView.setLoadingMoreListener(this);
        adapter = new MyBillingListAdapter(this, data);
        headerListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        myBillingListImp = new MyBillingListImp(this,this);
        myBillingListImp.loadBData(true);
    }

    @Override
    public void OnLoadingMore() {
        // false asks for the next page to be appended rather than replacing the list.
        myBillingListImp.loadBData(false);
    }

    @Override
    public void setBData(Boolean isRefresh, List<MyBillingListBean> Bdata) {
        // Only a refresh clears the list; appended pages keep everything already shown.
        if(isRefresh && data.size() !=0) {
            data.clear();
        }
        for (MyBillingListBean myBillingListBean : Bdata) {
            boolean isMonth = false;
            // merge entries of the same month into the existing section
            for(MyBillingListBean myBean : data){
                // Months are matched by equal date strings. Example: page 1 ends with a month
                // holding 2 rows and page 2 starts with the same month holding 3, giving one
                // section with 5 rows.
                if (myBillingListBean.date.equals(myBean.date)){
                    isMonth = true;
                    if (myBillingListBean.list != null) {
                        // myBean.list is never null here, because every section added below gets a
                        // non-null list.
                        myBean.list.addAll(myBillingListBean.list);
                    }
                }
            }
            if(!isMonth){
                // A month that comes without rows is kept with an empty list, so a later page can
                // add to it.
                if (myBillingListBean.list == null) {
                    myBillingListBean.list = new ArrayList<>();
                }
                data.add(myBillingListBean);
            }
            // The adapter is notified once per incoming section rather than once per page.
            adapter.notifyDataSetChanged();
        }
    }
}
