/*
 * Search screen: each edit to the text box, once trimmed and non-empty, starts a field search
 * through FieldPresenter, whose results return via showFields. The last search key is kept so
 * pull-to-refresh repeats it and load-more asks for the next batch. Load more stays disabled until
 * a delivered batch has more than 18 items.
 */
package com.raldanix.android.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.raldanix.android.ui.contrat.FieldView;
import com.raldanix.android.ui.presenter.FieldPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends TitleBackActivity implements TextWatcher, SmoothListView.ISmoothListViewListener, FieldView {
    EditText edit;
    private SmoothListView listView;
    private FieldAdapter fieldAdapter;
    private List<FieldBean> fiels = new ArrayList<>();
    private FieldPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        setBack();
        presenter = new FieldPresenter(this, this);
        // Load more begins disabled; showFields turns it on only when a batch is large enough.
        listView.setLoadMoreEnable(false);
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(this);
        listView = (SmoothListView) findViewById(R.id.listview);
        listView.setSmoothListViewListener(this);
        fiels.clear();
        fieldAdapter = new FieldAdapter(this, fiels,false);
        listView.setAdapter(fieldAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only or empty text starts no search, so the previous results stay on screen.
        String key = edit.getText().toString().trim();
        if (key.length() > 0) {
            search(key);
        }
    }

    /**
     * Last searched key, reused by refresh and load more.
     */
    String key = "";

    private void search(String key) {
        this.key = key;
        // The second argument is false for a new search and refresh and true only from onLoadMore.
        presenter.searchField(key,false);
    }


    @Override
    public void onRefresh() {
        presenter.searchField(key,false);
    }

    @Override
    public void onLoadMore() {
        presenter.searchField(key,true);
    }

    @Override
    public void showFields(List<FieldBean> data,boolean isClean) {
        // Both indicators stop on every delivery, whether it came from refresh or load more.
        listView.stopLoadMore();
        listView.stopRefresh();
        // The threshold is more than 18: a batch of 20 enables load more, while a batch of exactly
        // 18 disables it.
        if (data.size()>18){
            listView.setLoadMoreEnable(true);
        }else {
            listView.setLoadMoreEnable(false);
        }
        // isClean drops earlier results first; otherwise the new batch is appended after them.
        if (isClean)fiels.clear();
        for (int i = 0; i <data.size() ; i++) {
            fiels.add(data.get(i));
        }
        fieldAdapter.notifyDataSetChanged();
    }


}
