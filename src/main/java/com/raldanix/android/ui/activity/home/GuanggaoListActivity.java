/*
 * Lists advertising venues through GuanggaoListImp and FieldListAdapter, using the same filter
 * flow as the venue list. Four buttons open popups anchored at linearLayout; each answer updates
 * the shared SearchFieldBean, empties the list and searches again, and results come back through
 * setData. setValue also handles Sign 3 and writes that id into order_type. The first search uses
 * only the type extra.
 */
package com.raldanix.android.ui.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.SearchFieldBean;
import com.raldanix.android.model.Fiels.FieldListBean;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.base.ScreenBean;
import com.raldanix.android.myview.listview.IdAreaValue;
import com.raldanix.android.myview.listview.IdNameValue;
import com.raldanix.android.myview.listview.ScreenValue;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.adapter.field.FieldListAdapter;
import com.raldanix.android.ui.presenter.managemen.GuanggaoListImp;

import java.util.ArrayList;

public class GuanggaoListActivity extends TitleBackActivity  implements IdNameValue,View.OnClickListener, SmoothListView.ISmoothListViewListener, IdAreaValue,ScreenValue, GuanggaoListImp.ManagementsListPresenter {
    private TextView tv_btntype;
    private TextView tv_btnadress;
    private TextView tv_btnarea;
    private TextView tv_btnmore;
    private LinearLayout linearLayout;
    /**
     * Last tapped filter button (0 type, 1 city, 2 area, 3 more, -1 none); setValue reads it to
     * route the chosen id.
     */
    private int Sign = -1;
    private SmoothListView smoothListView;
    /**
     * Changed in place, so fieldListAdapter keeps the same list object for its whole life.
     */
    private ArrayList<FieldListBean> arrayList = new ArrayList<>();
    private FieldListAdapter fieldListAdapter;
    private GuanggaoListImp guanggaoListImp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggaolist);

        // bean is built by its field initializer before onCreate runs, so type_id can be set here
        // despite the declaration at the bottom; a missing extra gives 0.
        bean.type_id=getIntent().getIntExtra("type",0);
        setBack();
        setTitle("广告列表");

        tv_btntype = (TextView) findViewById(R.id.tv_type);
        tv_btntype.setOnClickListener(this);
        tv_btnadress = (TextView) findViewById(R.id.tv_city);
        tv_btnadress.setOnClickListener(this);
        tv_btnarea = (TextView) findViewById(R.id.tv_area);
        tv_btnarea.setOnClickListener(this);
        tv_btnmore = (TextView) findViewById(R.id.tv_more);
        tv_btnmore.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.LinearLayout_s);
        smoothListView = (SmoothListView) findViewById(R.id.smoothlistview);
        arrayList.clear();
        // Load-more stays off until the first result reaches isMoreEnable.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        fieldListAdapter = new FieldListAdapter(this,arrayList);
        smoothListView.setAdapter(fieldListAdapter);
        fieldListAdapter.notifyDataSetChanged();

        guanggaoListImp = new GuanggaoListImp(this,this);
        guanggaoListImp.initAddressList(this, tv_btnadress);
        guanggaoListImp.initTypeList(this, tv_btntype);
        guanggaoListImp.initAraeList(this, tv_btnarea);
        guanggaoListImp.initMoreView(this, tv_btnmore);
        // true marks the first search as a fresh one.
        guanggaoListImp.searchField(true,bean);
    }
    private void back() {
        finish();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                tv_btntype.setTextColor(Color.parseColor("#0298ff"));
                Sign = 0;
                guanggaoListImp.showTypeWindow(linearLayout);
                break;
            case R.id.tv_city:
                tv_btnadress.setTextColor(Color.parseColor("#0298ff"));
                Sign = 1;
                guanggaoListImp.showAddressWindow(linearLayout);
                break;
            case R.id.tv_area:
                Sign =2;
                tv_btnarea.setTextColor(Color.parseColor("#0298ff"));
                guanggaoListImp.showAraeWindow(linearLayout);

                break;
            case R.id.tv_more:
                Sign = 3;
                tv_btnmore.setTextColor(Color.parseColor("#0298ff"));
                guanggaoListImp.showMoreWindow(linearLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void setValue(IdNameBean bean) {
        // Sign 0, 1 and 3 each fill one field and one label; e.g. Sign 3 with id 2 sets order_type
        // to 2 and shows that name on the more button. Sign 2 or -1 changes nothing but still
        // triggers a new search.
        switch (Sign){
            case 0:
                this.bean.type_id=bean.id;
                tv_btntype.setText(bean.name);
                break;
            case 1:
                this.bean.areacode=bean.id;
                tv_btnadress.setText(bean.name);
                break;
            case 3:
                this.bean.order_type=bean.id;
                tv_btnmore.setText(bean.name);
                break;
        }
        // Clearing first keeps old rows from showing under the new filter until the reply arrives.
        arrayList.clear();
        fieldListAdapter.notifyDataSetChanged();
        guanggaoListImp.searchField(true,this.bean);
    }

    @Override
    public void setArea(AreaBean bean) {
        // The chosen range replaces both bounds together.
        this.bean.area_max=bean.max;
        this.bean.area_min=bean.min;
        arrayList.clear();
        fieldListAdapter.notifyDataSetChanged();
        guanggaoListImp.searchField(true,this.bean);
    }

    @Override
    public void ScreenValue(ScreenBean bean) {

    }

    @Override
    public void onRefresh() {
        guanggaoListImp.searchField(true,bean);
    }

    @Override
    public void onLoadMore() {

        // false asks for the next page with unchanged filters, while onRefresh passes true.
        guanggaoListImp.searchField(false,bean);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<FieldListBean> data) {
        // A refresh replaces the rows; a later page is appended.
        if (isRefresh){
            arrayList.clear();
            fieldListAdapter.notifyDataSetChanged();
        }
        for (FieldListBean bean:data){
            arrayList.add(bean);
            fieldListAdapter.notifyDataSetChanged();
        }
        // Receives the full accumulated list together with the view.
        guanggaoListImp.isMoreEnable(arrayList,smoothListView);
    }

    @Override
    public void close(Boolean isRefresh) {
        // Stops both indicators on every call, ignoring isRefresh.
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }
    /**
     * Shared search state, read by every searchField call and changed by the filter callbacks.
     */
    private SearchFieldBean bean=new SearchFieldBean();

}
