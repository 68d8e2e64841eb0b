/*
 * Shows a filterable, paged list of FieldBean results and keeps every search in step with four
 * filter buttons. Each button opens a popup through ManagementImp anchored at linearLayout, and
 * Sign records which one opened so setValue knows whether the chosen IdNameBean is a type or a
 * city. Each filter callback writes into the shared SearchFieldBean bean, clears the list and
 * calls searchField with true. Results come back through setData, and close stops the list's
 * indicators. Pull-to-refresh and load-more reuse the same bean, and managementImp must exist (set
 * in onActivityCreated) before any click or callback arrives.
 */
package com.raldanix.android.ui.fragment.management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.BaseFragment;
import com.raldanix.android.beans.SearchFieldBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.base.ScreenBean;
import com.raldanix.android.myview.listview.IdAreaValue;
import com.raldanix.android.myview.listview.IdNameValue;
import com.raldanix.android.myview.listview.ScreenValue;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.raldanix.android.ui.fragment.home.SearchActivity;
import com.raldanix.android.ui.presenter.managemen.ManagementImp;

import java.util.ArrayList;

public class ManagementFragment extends BaseFragment implements IdNameValue,View.OnClickListener,SmoothListView.ISmoothListViewListener,IdAreaValue,ScreenValue,ManagementImp.ManagementsListPresenter{
    // Which filter window was opened last: 0 type, 1 city, 2 area, 3 more
    private int Sign=-1;
    private TextView tv_btntype;
    private TextView tv_btnadress;
    private TextView tv_btnarea;
    private TextView tv_btnmore;
    private TextView btn_search;
    private FieldAdapter fieldAdapter;
    private SmoothListView smoothListView;
    private ManagementImp managementImp;
    /**
     * Backing list handed to fieldAdapter and changed in place; the adapter only shows a change
     * after notifyDataSetChanged.
     */
    private ArrayList<FieldBean> arrayList=new ArrayList<>();
    private LinearLayout linearLayout;
    /**
     * Search criteria built up over time: each callback sets only its own fields, so choices
     * combine until resetFilters or onActivityCreated replaces the bean.
     */
    private SearchFieldBean bean=new SearchFieldBean();
    Http2request http2request;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        http2request=new Http2request(getActivity());
        View view =inflater.inflate(R.layout.fragment_management,null);
        tv_btntype = (TextView) view.findViewById(R.id.tv_type);
        tv_btntype.setOnClickListener(this);
        tv_btnadress = (TextView) view.findViewById(R.id.tv_city);
        tv_btnadress.setOnClickListener(this);
        tv_btnarea = (TextView) view.findViewById(R.id.tv_area);
        tv_btnarea.setOnClickListener(this);
        tv_btnmore = (TextView) view.findViewById(R.id.tv_more);
        tv_btnmore.setOnClickListener(this);
        linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_s);
        smoothListView = (SmoothListView) view.findViewById(R.id.smoothlistview);
        btn_search = (TextView)view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        // Makes the root consume taps on empty space instead of passing them to views behind the
        // fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arrayList.clear();
        // Load-more starts off; isMoreEnable in setData decides after each batch whether to turn
        // it on.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        fieldAdapter = new FieldAdapter(getActivity(), arrayList, false);
        smoothListView.setAdapter(fieldAdapter);
        fieldAdapter.notifyDataSetChanged();
        // The presenter gets this fragment as the receiver of setData and close; each init call
        // also passes this as the selection callback and the button the popup belongs to.
        managementImp = new ManagementImp(getActivity(), this);
        managementImp.initAddressList(this, tv_btnadress);
        managementImp.initTypeList(this, tv_btntype);
        managementImp.initAraeList(this, tv_btnarea);
        managementImp.initMoreView(this, tv_btnmore);
        bean=new SearchFieldBean();
        managementImp.searchField(true,bean);

    }

    /**
     * Builds a fresh presenter, rebinds all four popups, restores each button's default label,
     * discards all criteria and reloads from the first batch; it needs the views from onCreateView
     * and onActivityCreated.
     */
    public void resetFilters(){
        managementImp = new ManagementImp(getActivity(), this);
        managementImp.initAddressList(this, tv_btnadress);
        tv_btnadress.setText("区域");
        managementImp.initTypeList(this, tv_btntype);
        tv_btntype.setText("类型");
        managementImp.initAraeList(this, tv_btnarea);
        tv_btnarea.setText("面积");
        managementImp.initMoreView(this, tv_btnmore);
        tv_btnmore.setText("更多");
        bean=new SearchFieldBean();
        managementImp.searchField(true,bean);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_type:
                // Sign is set before the window opens so the selection callback that follows can
                // tell which filter produced the value.
                tv_btntype.setTextColor(Color.parseColor("#0298ff"));
                Sign=0;
                managementImp.showTypeWindow(linearLayout);
                break;
            case R.id.tv_city:
                tv_btnadress.setTextColor(Color.parseColor("#0298ff"));
                Sign=1;
                managementImp.showAddressWindow(linearLayout);
                break;
            case R.id.tv_area:
                Sign=2;
                tv_btnarea.setTextColor(Color.parseColor("#0298ff"));
                managementImp.showAraeWindow(linearLayout);
                break;
            case R.id.tv_more:
                Sign=3;
                tv_btnmore.setTextColor(Color.parseColor("#0298ff"));
                managementImp.showMoreWindow(linearLayout);
                break;
        }
    }

    @Override
    public void setValue(IdNameBean idNameBean) {
        // Only Sign 0 and 1 map to a field. For example, after tapping type (Sign 0), picking an
        // item sets type_id to its id and shows its name; any other Sign changes nothing in bean
        // but still triggers the reload below.
        switch (Sign){
            case 0:
                bean.type_id=idNameBean.id;
                tv_btntype.setText(idNameBean.name);
                break;
            case 1:
                bean.areacode=idNameBean.id;
                tv_btnadress.setText(idNameBean.name);
                break;
        }
        // Old rows are dropped at once so results from the previous criteria are not shown while
        // the new search runs.
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,bean);
    }

    @Override
    public void setArea(AreaBean area) {
        // The chosen area range replaces both bounds together.
        bean.area_max=area.max;
        bean.area_min=area.min;
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,bean);
    }

    @Override
    public void ScreenValue(ScreenBean screenBean) {
        // Copies all three screen fields at once, replacing any earlier screen choice.
        bean.cd_type=screenBean.cd_type;
        bean.cd_purpose=screenBean.cd_purpose;
        bean.order_type=screenBean.order_type;
        arrayList.clear();
        fieldAdapter.notifyDataSetChanged();
        managementImp.searchField(true,bean);
    }
    @Override
    public void onRefresh() {
        // Passing true asks for a fresh first batch with the current criteria.
        managementImp.searchField(true,bean);
    }

    @Override
    public void onLoadMore() {
        // Passing false asks for a further batch with the same criteria, which setData appends.
        managementImp.searchField(false,bean);
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<FieldBean> data) {
        // A refresh replaces the rows. Otherwise they are appended: with 10 rows shown and 10
        // returned, the list grows to 20.
        if(isRefresh) {
            arrayList.clear();
            fieldAdapter.notifyDataSetChanged();
        }
        // Empty data adds nothing, but the load-more check below still runs.
        for(FieldBean myFieldBean:data){
            arrayList.add(myFieldBean);
            fieldAdapter.notifyDataSetChanged();
        }
        // The load-more decision is made on the whole merged list, not only the latest batch.
        managementImp.isMoreEnable(arrayList,smoothListView);

    }

    @Override
    public void close(Boolean isRefresh) {
        // Both indicators are stopped whichever request finished, so isRefresh is not consulted.
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }
}
