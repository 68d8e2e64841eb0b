/*
 * Lists venues filtered by a SearchFieldBean that starts from the type extra and is changed
 * through four filter buttons. Each button highlights itself, records in Sign which filter it
 * opened, and asks ManagementImp to show a popup below linearLayout. The choice comes back through
 * setValue, setArea or ScreenValue, which update the shared search bean, empty the list and search
 * again. Results arrive in setData, which replaces or appends rows, and close stops the list's
 * refresh and load-more indicators.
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
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.base.ScreenBean;
import com.raldanix.android.myview.listview.IdAreaValue;
import com.raldanix.android.myview.listview.IdNameValue;
import com.raldanix.android.myview.listview.ScreenValue;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.raldanix.android.ui.presenter.managemen.ManagementImp;

import java.util.ArrayList;

public class ChangDiListActivity extends TitleBackActivity  implements IdNameValue,View.OnClickListener, SmoothListView.ISmoothListViewListener, IdAreaValue,ScreenValue, ManagementImp.ManagementsListPresenter {
    private TextView tv_btntype;
    private TextView tv_btnadress;
    private TextView tv_btnarea;
    private TextView tv_btnmore;
    private LinearLayout linearLayout;
    /**
     * Last tapped filter button: 0 type, 1 city, 2 area, 3 more, -1 before any tap; setValue uses
     * it to decide which search field a chosen id fills.
     */
    private int Sign = -1;
    private SmoothListView smoothListView;
    /**
     * Backing list shared with fieldAdapter, changed in place so the adapter always sees the same
     * object.
     */
    private ArrayList<FieldBean> arrayList = new ArrayList<>();
    private FieldAdapter fieldAdapter;
    private ManagementImp managementImp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changdilist);
        setBack();
        setTitle("场地列表");

        // bean already exists here because field initializers run before onCreate, even though it
        // is declared at the bottom; a missing type extra gives 0.
        bean.type_id=getIntent().getIntExtra("type",0);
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
        // Load-more starts off; after each result, setData hands the list to isMoreEnable.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        fieldAdapter = new FieldAdapter(this,arrayList,false);
        smoothListView.setAdapter(fieldAdapter);
        fieldAdapter.notifyDataSetChanged();

        managementImp = new ManagementImp(this,this );
        managementImp.initAddressList(this, tv_btnadress);
        managementImp.initTypeList(this, tv_btntype);
        managementImp.initAraeList(this, tv_btnarea);
        managementImp.initMoreView(this, tv_btnmore);
        managementImp.searchField(true,bean);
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
                managementImp.showTypeWindow(linearLayout);
                break;
            case R.id.tv_city:
                tv_btnadress.setTextColor(Color.parseColor("#0298ff"));
                Sign = 1;
                managementImp.showAddressWindow(linearLayout);

                break;
            case R.id.tv_area:
                Sign =2;
                tv_btnarea.setTextColor(Color.parseColor("#0298ff"));
                managementImp.showAraeWindow(linearLayout);

                break;
            case R.id.tv_more:
                Sign = 3;
                tv_btnmore.setTextColor(Color.parseColor("#0298ff"));
                managementImp.showMoreWindow(linearLayout);

                break;
            default:
                break;
        }
    }

    @Override
    public void setValue(IdNameBean bean) {
        // Only Sign 0 and 1 map the id to a field; e.g. Sign 1 with id 5 sets areacode to 5 and
        // shows the city name. Any other Sign goes straight to the new search.
        switch (Sign){
            case 0:
                this.bean.type_id=bean.id;
                tv_btntype.setText(bean.name);
                break;
            case 1:
                this.bean.areacode=bean.id;
                tv_btnadress.setText(bean.name);
                break;
        }
        // Emptied before searching so rows from the old filter do not stay visible while the
        // request runs.
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,this.bean);
    }

    @Override
    public void setArea(AreaBean bean) {
        this.bean.area_max=bean.max;
        this.bean.area_min=bean.min;
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,this.bean);
    }

    @Override
    public void ScreenValue(ScreenBean bean) {
        // The more popup sets three fields at once: venue type, purpose and sort order.
        this.bean.cd_type=bean.cd_type;
        this.bean.cd_purpose=bean.cd_purpose;
        this.bean.order_type=bean.order_type;
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,this.bean);
    }

    @Override
    public void onRefresh() {
        // onRefresh passes true and onLoadMore passes false, both with the current filters.
        managementImp.searchField(true,bean);
    }

    @Override
    public void onLoadMore() {
        managementImp.searchField(false,bean);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<FieldBean> data) {
        // A refresh result replaces the rows; otherwise the new page is appended after the
        // existing ones.
        if (isRefresh){
            arrayList.clear();
            fieldAdapter.notifyDataSetChanged();
        }
        for (FieldBean bean:data){
            arrayList.add(bean);
            fieldAdapter.notifyDataSetChanged();
        }
        // isMoreEnable gets the whole accumulated list, not just this page.
        managementImp.isMoreEnable(arrayList,smoothListView);
    }

    @Override
    public void close(Boolean isRefresh) {
        // Both indicators are stopped whatever isRefresh says.
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }
    private SearchFieldBean bean=new SearchFieldBean();
}
