/*
 * Same screen pattern as the case list, but it requests getThemeList and parses the result as
 * HomeBean.ThemeBean items. onCreate builds the title bar, the request helper and the RecyclerView
 * reference, then loads data. The ok callback turns the response into a bean list, wraps it in
 * ThemeListAdapter and gives it a linear layout.
 */
package com.raldanix.android.ui.activity.theme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.beans.Home.HomeBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.ui.adapter.theme.ThemeListAdapter;

public class ThemeListActivity extends TitleBackActivity {

    Http2request http2request;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        setBack();
        setTitle("主题发现");
        http2request=new Http2request(this);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        loadData();
    }

    private void loadData(){
        http2request.getThemeList(new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // HttpJsonBean maps httpBean.result onto the ThemeBean class, and getBeanList
                // hands that list to the shared adapter.
                HttpJsonBean<HomeBean.ThemeBean> jsonBean=new HttpJsonBean<>(httpBean.result,HomeBean.ThemeBean.class);
                ThemeListAdapter themeListAdapter=new ThemeListAdapter(jsonBean.getBeanList(),ThemeListActivity.this);
                recyclerView.setAdapter(themeListAdapter);
                // With no layout manager set before this point, the RecyclerView shows nothing
                // while the request is pending.
                recyclerView.setLayoutManager(new LinearLayoutManager(ThemeListActivity.this));
            }
        });
    }
}
