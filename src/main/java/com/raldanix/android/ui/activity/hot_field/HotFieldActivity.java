/*
 * Shows a paged, two-column grid of hot items for the id passed in the launching Intent, loading
 * one page per request through Http2request. onCreate wires the views and fires the first load.
 * Each successful response appends its list to the shared data list, and later pages are requested
 * by the load-more gesture on the refresh layout. The page counter advances only inside the
 * success callback, so the next load-more asks for the page after the last one that arrived.
 * Pull-to-refresh is switched off, so load-more is the only trigger from the layout.
 */
package com.raldanix.android.ui.activity.hot_field;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.raldanix.android.R;
import com.raldanix.android.base.BaseActivity;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.HotField;
import com.raldanix.android.model.Fiels.HotFieldBean;
import com.raldanix.android.tools.adapter.SpaceItemDecoration;
import com.raldanix.android.ui.adapter.hot_field.HotFieldAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *      热门页面
 */
public class HotFieldActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    RecyclerView mRecyclerView;
    private HotFieldAdapter mDataAdapter;
    RefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager;
    private HotField bean;
    /**
     * Backing list handed to every adapter instance; pages are appended to it, so each adapter
     * sees the same growing set of items.
     */
    private List<HotFieldBean> data = new ArrayList<>();
    private int id;
    Http2request http2request;
    /**
     * Next page to request; starts at 1 and goes up after each successful response, e.g. after the
     * first reply it becomes 2 and the next load-more asks for page 2.
     */
    int page = 1;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_field);
        data.clear();
        http2request = new Http2request(this);
        // Falls back to 0 when the Intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        Log.e("yjz", "id" + id);
        initView();
        loadData();
    }

    private void loadData(){
        http2request.getHotRecommendChangdiListById(id, page, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                HttpJsonBean<HotField> hotFieldBeanHttpJsonBean = new HttpJsonBean<>(httpBean.result, HotField.class);
                bean = hotFieldBeanHttpJsonBean.getBean();
                // Appends rather than replaces, so the grid grows page by page.
                data.addAll(bean.getList());




                // The first page brings the header images, so a new adapter is built with them and
                // swapped in for the placeholder from initView; later pages only refresh the
                // existing adapter over the same list.
                if (page == 1){
                    mDataAdapter = new HotFieldAdapter(bean.getLabel_img_head(), bean.getLabel_img_center(), data, id);
                    mRecyclerView.setAdapter(mDataAdapter);
                }else{
                    mDataAdapter.notifyDataSetChanged();
                }
                page++;
                refreshLayout.finishLoadmore(true);
            }
        });
    }
    private void initView() {
        //刷新相关
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(this);

        mRecyclerView = findViewById(R.id.list);
        // Placeholder adapter with empty header images, so the list and the span lookup have an
        // adapter before the first response arrives.
        mDataAdapter = new HotFieldAdapter("","",data,id);
        gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads mDataAdapter at layout time, so after the page-1 swap the new adapter
                // decides; header positions take both columns, other items take one of the two.
                return mDataAdapter.isHeaderView(position) ? gridLayoutManager.getSpanCount():1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerView.setAdapter(mDataAdapter);
    }

    /**
     * Does nothing; refresh is switched off in initView.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Each load-more requests the current value of page.
        loadData();
    }
}
