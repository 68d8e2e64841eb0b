/*
 * Shows the settings screen as a SmoothListView with pull-to-refresh and load-more turned off.
 * SetingPresenterImp loads the SetingBean items and hands them back through setdata, which refills
 * the list the adapter is bound to. A tapped row is mapped back to its SetingBean, and that item's
 * id is passed to the presenter, which decides what the tap does.
 */
package com.raldanix.android.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.personal.SetingPresenter;
import com.raldanix.android.model.personal.SetingBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.adapter.personal.SetingAdapter;
import com.raldanix.android.ui.presenter.personal.SetingPresenterImp;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends TitleBackActivity implements SmoothListView.ISmoothListViewListener, AdapterView.OnItemClickListener, SetingPresenter {

    private SmoothListView smoothListView;
    private SetingAdapter setingAdapter;
    private SetingPresenterImp setingPresenterImp;

    private ArrayList<SetingBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        init();
    }

    private void init() {
        setBack();
        setTitle("设置");

        smoothListView = (SmoothListView) findViewById(R.id.smoothlistview);
        smoothListView.setOnItemClickListener(this);
        smoothListView.setRefreshEnable(false);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        setingPresenterImp = new SetingPresenterImp(this, this);
        // The adapter is built on the same data list that setdata refills. loadData is called only
        // after the adapter is attached, so loaded items always have a list to show in.
        setingAdapter = new SetingAdapter(this, data);
        smoothListView.setAdapter(setingAdapter);
        setingAdapter.notifyDataSetChanged();
        setingPresenterImp.loadData();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header and footer rows have no setting item
        if (position == 0 || data.size() + 1 == position) {

        } else {
            // The list view counts a header row at position 0, so rows are offset by one. For
            // example, position 1 maps to data.get(0), and with 3 items position 4 is the footer.
            setingPresenterImp.onClick(data.get(position - 1).id);
        }
    }

    /**
     * Replaces the contents in place so the adapter keeps its reference. An empty newData leaves
     * the list empty, and the adapter is told so.
     */
    @Override
    public void setdata(List<SetingBean> newData) {
        // The adapter is notified after clearing, so it never shows rows that were removed before
        // the new items are added.
        if (data.size() != 0) {
            data.clear();
            setingAdapter.notifyDataSetChanged();
        }

        // Each item is appended to the same list instance the adapter holds, and the adapter is
        // notified after each add.
        for (SetingBean setingBean : newData) {
            data.add(setingBean);
            setingAdapter.notifyDataSetChanged();
        }
    }
}
