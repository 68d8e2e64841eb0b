/*
 * Lists one category of the user's orders in a pull-to-refresh list, driven by a presenter that
 * fetches batches and calls back into setData and close. The arguments supply state, ordertype and
 * statestring, which init reads once after the activity is created. init then builds the adapter
 * over the shared arrayList and starts the first refresh. Row taps, OnClickFukuan and
 * OnClickCancel open detail, payment or cancel screens, and their results return to the host
 * activity under request code 101.
 */
package com.raldanix.android.ui.fragment.personal.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raldanix.android.R;
import com.raldanix.android.base.LazyLoadFragment;
import com.raldanix.android.interfaces.personal.TheorderPresenter;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.activity.personal.order.CancelOrderActivity;
import com.raldanix.android.ui.activity.personal.order.PaymentInfoActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderDetailsActivity;
import com.raldanix.android.ui.adapter.personal.TheorderAdapter;
import com.raldanix.android.ui.presenter.personal.order.TheorderPresenterImp;

import java.util.ArrayList;

public class TheorderFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener, SmoothListView.ISmoothListViewListener, TheorderPresenter {
    private boolean isInit = false;
    private int state;
    private int ordertype;
    private SmoothListView smoothListView;
    private String statestring;
    private TheorderPresenterImp theorderPresenterImp;
    /**
     * Backing list handed to the adapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<TheorderBean> arrayList = new ArrayList<TheorderBean>();
    private TheorderAdapter adapter;

    /**
     * args should hold state, ordertype and statestring; init reads them through getArguments, so
     * args must not be null.
     */
    public static TheorderFragment newInstance(Bundle args) {
        TheorderFragment theorderFragment = new TheorderFragment();
        theorderFragment.setArguments(args);
        return theorderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theorder, null);
        smoothListView = (SmoothListView) view.findViewById(R.id.smoothlistview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        Bundle bundle = getArguments();
        state = bundle.getInt("state", 0);
        ordertype = bundle.getInt("ordertype", 0);
        statestring = bundle.getString("statestring");

        smoothListView.setOnItemClickListener(this);
        smoothListView.setRefreshEnable(true);
        // Load-more starts off; setData hands the list view to isMoreEnable after every batch.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        adapter = new TheorderAdapter(getActivity(), arrayList, this);
        smoothListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        theorderPresenterImp = new TheorderPresenterImp(getActivity(), this, state, ordertype, statestring);
        // true asks for a fresh first load, the same call that onRefresh makes.
        theorderPresenterImp.loadTheorder(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the header, the last position the footer
        if (i == 0 || arrayList.size() + 1 == i)
            return;
        final TheorderBean theorderBean = arrayList.get(i - 1);
        // This is started on the activity, not the fragment, so the 101 result goes to the host
        // activity's onActivityResult.
        getActivity().startActivityForResult(new Intent(getActivity(), TheorderDetailsActivity.class).putExtra("ordertype", ordertype).putExtra("theorderBean", theorderBean), 101);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onRefresh() {
        if (theorderPresenterImp != null)
            theorderPresenterImp.loadTheorder(true);
    }

    @Override
    public void onLoadMore() {
        theorderPresenterImp.loadTheorder(false);
    }

    @Override
    public void OnClickFukuan(int index) {
        // index comes from the adapter and is used as is, with no header offset like the one in
        // onItemClick.
        final TheorderBean theorderBean = arrayList.get(index);
        getActivity().startActivityForResult(new Intent(getActivity(), PaymentInfoActivity.class).putExtra("ordertype", ordertype).putExtra("theorderBean", theorderBean), 101);
    }

    @Override
    public void OnClickCancel(int index) {
        final TheorderBean theorderBean = arrayList.get(index);
        // Only the order id is passed here, not the whole bean.
        getActivity().startActivityForResult(new Intent(getActivity(), CancelOrderActivity.class).putExtra("ordertype", ordertype).putExtra("orderid", theorderBean.orderid), 101);
    }


    @Override
    public void setData(Boolean isRefresh, ArrayList<TheorderBean> data) {
        // A refresh empties the list first so the new batch replaces the old rows; otherwise the
        // batch is appended.
        if (isRefresh) {
            arrayList.clear();
            adapter.notifyDataSetChanged();
        }
        for (TheorderBean theorderBean : data) {
            arrayList.add(theorderBean);
            adapter.notifyDataSetChanged();
        }
        // Runs after every batch with the whole accumulated list, even when it is empty.
        theorderPresenterImp.isMoreEnable(arrayList, smoothListView);
    }

    @Override
    public void close(Boolean isRefresh) {
        // Both indicators are stopped whatever the value of isRefresh.
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }
}
