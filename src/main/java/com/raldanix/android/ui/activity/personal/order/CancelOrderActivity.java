/*
 * Shows a list of cancellation reasons, lets the user mark one and submits the order cancellation.
 * init builds the adapter over the shared arrayList and then asks CancelOrderImp for the reasons,
 * which come back through setCanceData. clickId keeps the marks consistent. The commit button
 * sends orderid and ordertype from the launching Intent together with getCancelId. On success the
 * result code is 200 and the screen closes.
 */
package com.raldanix.android.ui.activity.personal.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.model.personal.CancelBean;
import com.raldanix.android.myview.listview.ClickIdName;
import com.raldanix.android.myview.listview.MyListView;
import com.raldanix.android.ui.adapter.personal.CancelOrderAdapter;
import com.raldanix.android.ui.presenter.personal.order.CancelOrderImp;

import java.util.ArrayList;

public class CancelOrderActivity extends TitleBackActivity implements StateInterfaces, CancelOrderImp.CancelOrderPresenter, ClickIdName, View.OnClickListener {
    private MyListView myListView;
    private CancelOrderAdapter adapter;
    private CancelOrderImp cancelOrderImp;
    private TextView tv_commit;
    /**
     * setCanceData refills this same list in place and clickId changes its items, so the adapter
     * built from it only has to be notified.
     */
    private ArrayList<CancelBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelorder);
        init();
    }

    private void init() {
        setBack();
        setTitle("取消订单");
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        myListView = (MyListView) findViewById(R.id.mylistview);

        adapter = new CancelOrderAdapter(this, arrayList, this);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        cancelOrderImp = new CancelOrderImp(this, this, this);
        cancelOrderImp.loadCancelList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // A missing extra reads as 0, and getCancelId gives -1 when no reason is marked;
                // both go to CancelOrder as they are.
                cancelOrderImp.CancelOrder(getIntent().getIntExtra("orderid", 0), getIntent().getIntExtra("ordertype", 0), getCancelId());
                break;
        }
    }

    /**
     * Walks the whole list, so if several items are marked the last one wins; with none marked the
     * result stays -1.
     */
    public int getCancelId() {
        int eId = -1;
        for (CancelBean cancelBean : arrayList) {
            if (cancelBean.choice) {
                eId = cancelBean.errorid;
            }
        }
        return eId;
    }


    @Override
    public void success(String string) {
        Showmsg(string);
        // Result code 200 is how the caller can tell the order was cancelled.
        setResult(200);
        finish();
    }

    @Override
    public void error(String string) {
        Showmsg(string);
    }

    @Override
    public void setCanceData(ArrayList<CancelBean> canceData) {
        // Clearing first makes a reload replace the reasons rather than append to them.
        if (arrayList.size() != 0) {
            arrayList.clear();
        }
        for (CancelBean cancelBean : canceData) {
            arrayList.add(cancelBean);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void clickId(int i) {
        // Flips the tapped item, then unmarks every item with a different errorid: with 3 marked,
        // tapping 5 leaves only 5 marked, and tapping 3 again unmarks it.
        arrayList.get(i).choice=!arrayList.get(i).choice;
        adapter.notifyDataSetChanged();
        for(CancelBean cancelBean:arrayList){
            if(cancelBean.errorid!=arrayList.get(i).errorid){
                cancelBean.choice=false;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
