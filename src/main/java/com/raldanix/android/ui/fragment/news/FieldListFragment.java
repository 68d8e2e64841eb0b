/*
 * Shows one list of MyFieldBean entries for the type passed in the "state" argument, loaded
 * through FieldListFragmentImp. onActivityCreated reads the arguments, builds the adapter around
 * arrayList and asks for the first batch. Refresh reloads that batch and load-more appends more,
 * with results returning through setData and close. Tapping a row opens FieldDetailsListActivity
 * with the tapped bean.
 */
package com.raldanix.android.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raldanix.android.R;
import com.raldanix.android.base.BaseFragment;
import com.raldanix.android.model.foeld.MyFieldBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.activity.field.FieldDetailsListActivity;
import com.raldanix.android.ui.activity.field.SelectXuqiuActivity;
import com.raldanix.android.ui.adapter.field.FieldFragment_Adapter;
import com.raldanix.android.ui.presenter.fileld.FieldListFragmentImp;

import java.util.ArrayList;

public class FieldListFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener,
        View.OnClickListener, AdapterView.OnItemClickListener,FieldListFragmentImp.FieldListPresenter{
    private SmoothListView smoothListView;
    private ArrayList<MyFieldBean> arrayList = new ArrayList<>();
    private FieldFragment_Adapter adapter;
    private int require_type;
    private FieldListFragmentImp fieldListFragmentImp;


    /**
     * Create pages through this factory: onActivityCreated reads getArguments(), so the bundle
     * must be set and should carry an int "state".
     */
    public static FieldListFragment newInstance(Bundle args){
        FieldListFragment fieldListFragment=new FieldListFragment();
        fieldListFragment.setArguments(args);
        return fieldListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fieldlist, null);
        smoothListView = (SmoothListView) view.findViewById(R.id.smoothlistview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A bundle without "state" gives type 0.
        require_type = getArguments().getInt("state", 0);
        smoothListView.setRefreshEnable(true);
        // Load-more stays off until isMoreEnable enables it after a batch arrives.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnItemClickListener(this);
        adapter = new FieldFragment_Adapter(getActivity(), arrayList, require_type);
        smoothListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The presenter is tied to this list's type and reports back to this fragment; true
        // requests the first batch.
        fieldListFragmentImp =new FieldListFragmentImp(getActivity(),require_type,this);
        fieldListFragmentImp.loadFieldList(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_bt_id:
                startActivity(new Intent(getActivity(), SelectXuqiuActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        fieldListFragmentImp.loadFieldList(true);
    }

    @Override
    public void onLoadMore() {
        fieldListFragmentImp.loadFieldList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Skip the header and footer rows of the list
        if(!(i==0||i==arrayList.size()+1)){
            // Row positions are offset by one for the header: i = 1 opens arrayList.get(0), and
            // with 5 items i = 6 is the footer and is skipped. The bean goes into the Intent
            // extra, so it must be Serializable or Parcelable.
            MyFieldBean myFieldBean=arrayList.get(i-1);
            startActivity(new Intent(getActivity(), FieldDetailsListActivity.class).putExtra("MyFieldBean",myFieldBean));
        }
    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<MyFieldBean> data) {
        // A refresh replaces the rows; otherwise the new batch is appended after the existing
        // ones.
        if(isRefresh) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        for(MyFieldBean myFieldBean:data){
            arrayList.add(myFieldBean);
            adapter.notifyDataSetChanged();
        }
       // The presenter sees the full merged list when it decides whether load-more stays on.
       fieldListFragmentImp.isMoreEnable(arrayList,smoothListView);
    }

    @Override
    public void close(Boolean isRefresh) {
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }
}
