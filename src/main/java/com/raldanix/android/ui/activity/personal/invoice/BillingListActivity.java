/*
 * Lists the user's invoice headers in a SmoothListView that supports pull to refresh but has no
 * load-more. The adapter calls back into edit, sort and delete. Sort and delete first store
 * dialogType and index, then open a confirm dialog whose confirm() reads both. Adding or editing
 * opens CreateBillingActivity with request 101, and a result of 200 reloads the list. When started
 * with the "IS" extra set, tapping a row returns that row to the caller with result 200.
 */
package com.raldanix.android.ui.activity.personal.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.WindowButton;
import com.raldanix.android.model.personal.invoice.BillingListBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.DialogTools;
import com.raldanix.android.ui.adapter.personal.invoice.BillingListAdapter;
import com.raldanix.android.ui.presenter.personal.invoice.BillingListImp;

import java.util.ArrayList;

public class BillingListActivity extends TitleBackActivity implements View.OnClickListener,
        SmoothListView.ISmoothListViewListener, BillingListImp.BillingListData, WindowButton,
        AdapterView.OnItemClickListener {
    private SmoothListView smoothListView;
    private ArrayList<BillingListBean> data = new ArrayList<>();
    private BillingListAdapter adapter;
    private BillingListImp billingListImp;
    private TextView tv_addbilling;
    private DialogTools dialogTools = new DialogTools();
    /**
     * dialogType tells confirm() which dialog was answered: 1 toggles the default, 2 deletes. index
     * is the data position it applies to, -1 until a row is chosen.
     */
    private int dialogType = 0;
    /**
     * Reset only by sort and delete, and checked against the list size in confirm, because a
     * refresh can shrink data after the dialog opened.
     */
    private int index = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billinglist);
        init();
    }


    private void init() {
        setBack();
        setTitle("开票信息");
        isSelectMode = getIntent().getBooleanExtra("IS", false);
        smoothListView = (SmoothListView) findViewById(R.id.smoothlistview);
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnItemClickListener(this);
        // The footer is inflated with no parent and holds the add button, so the add button always
        // comes after the last row.
        View footerview = LayoutInflater.from(this).inflate(R.layout.billinglist_footer, null);
        smoothListView.addFooterView(footerview);
        tv_addbilling = (TextView) footerview.findViewById(R.id.tv_addbilling);
        tv_addbilling.setOnClickListener(this);
        adapter = new BillingListAdapter(this, data, this);
        smoothListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        billingListImp = new BillingListImp(this, this);
        // The first load uses the refresh path, the same one onRefresh and a successful create or
        // edit use.
        billingListImp.loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addbilling:
                startActivityForResult(new Intent(this, CreateBillingActivity.class), 101);
                break;
        }
    }

    @Override
    public void onRefresh() {
        billingListImp.loadData(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void setData(Boolean isRefresh, ArrayList<BillingListBean> a_data) {
        // The isRefresh flag is ignored, so every call replaces the whole list with a_data. The
        // adapter is also notified once per added row.
        if (data.size() != 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        for (BillingListBean billingListBean : a_data) {
            data.add(billingListBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void close(Boolean isRefresh) {
        // Stops whichever spinner matches the request kind. Load-more is disabled, so in practice
        // only the refresh spinner is stopped.
        if (isRefresh) {
            smoothListView.stopRefresh();
        } else {
            smoothListView.stopLoadMore();
        }
    }

    @Override
    public void edit(int index) {
        // Passing reId switches CreateBillingActivity into edit mode, because it only loads and
        // updates when reId is not 0.
        BillingListBean billingListBean = data.get(index);
        startActivityForResult(new Intent(this, CreateBillingActivity.class).putExtra
                ("receipt_type", billingListBean.receipt_type).putExtra
                ("reId", billingListBean.reId), 101);
    }

    @Override
    public void sort(int index) {
        this.index = index;
        dialogType = 1;
        BillingListBean billing = data.get(index);
        // defaultX 0 means the row is not the default, so the dialog offers to set it; any other
        // value offers to remove it.
        if (billing.defaultX == 0) {
            dialogTools.showWindowButton(this, "你确定要设为默认吗？", "确定", "取消", this);
        } else {
            dialogTools.showWindowButton(this, "你确定要取消默认吗？", "确定", "取消", this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 200 from request 101 reloads the list. Backing out of the form returns
        // a different code and leaves the list as it was.
        if (requestCode == 101 && resultCode == 200) {
            billingListImp.loadData(true);
        }
    }

    @Override
    public void delete(int index) {
        dialogType = 2;
        this.index = index;
        dialogTools.showWindowButton(this, "你确定要删除吗？", "确定", "取消", this);
    }

    @Override
    public void confirm() {
        switch (dialogType) {
            case 1:
                if (index >= 0 && index < data.size()) {
                    BillingListBean billing = data.get(index);
                    // Every other row is cleared locally before the chosen row is toggled, so at
                    // most one row stays default. Example: A has defaultX 1 and B has 0;
                    // confirming on B sets A to 0, sets B to 1, and sends DefaultBilling(B.reId,
                    // 1).
                    for (BillingListBean billingListBean : data) {
                        if (billingListBean.reId != billing.reId) {
                            billingListBean.defaultX = 0;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (billing.defaultX == 0) {
                        data.get(index).defaultX = 1;
                        billingListImp.DefaultBilling(billing.reId, 1);
                    } else {
                        data.get(index).defaultX = 0;
                        billingListImp.DefaultBilling(billing.reId, 0);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (index >= 0 && index < data.size()) {
                    BillingListBean billing = data.get(index);
                    // The row is removed locally right after the delete request is sent, without
                    // waiting for the server's answer.
                    billingListImp.deleteBilling(billing.reId);
                    data.remove(index);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void cancel() {

    }

    private boolean isSelectMode = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // position 0 is the list header, so items are offset by one
        if (isSelectMode && position != 0 && position <= data
                .size()) {
            BillingListBean billingListBean = data.get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("BillingBean", billingListBean);
            setResult(200, intent);
            finish();
        }
    }
}
