/*
 * Search side of the city picker: bindDatas supplies the full list, bindQueryText filters it into
 * results and the ListView adapter in step, and onItemClick maps a tapped position back through
 * results to the presenter. The query is remembered, so data that arrives later is filtered by the
 * last text typed.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldanix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City search results: cities whose name contains the query, or whose pinyin starts with it.
 * A tap hands the city's code and name to the presenter.
 */
public class CityFragment extends Fragment implements AdapterView.OnItemClickListener {
    private PickCityPersenter persenter;
    private List<CityEntity> datas = new ArrayList<>();
    /**
     * Kept in the same order as the adapter's strings, so a list position indexes straight into
     * it.
     */
    private final List<CityEntity> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View empty;
    private String query = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_search, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        empty = view.findViewById(R.id.tv_empty);
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_city);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    public void setpersenter(PickCityPersenter persenter) {
        this.persenter = persenter;
    }

    public void bindDatas(List<CityEntity> datas) {
        this.datas = datas;
        // Re-runs the remembered query over the new list; this needs onCreateView to have run,
        // because it uses adapter and empty.
        bindQueryText(query);
    }

    public void bindQueryText(String text) {
        query = text.trim();
        results.clear();
        adapter.clear();
        if (query.length() > 0) {
            String q = query.toLowerCase();
            for (CityEntity city : datas) {
                String name = city.getName() == null ? "" : city.getName();
                String pinyin = city.getPinyin() == null ? "" : city.getPinyin().toLowerCase();
                // Name matching is case-sensitive and may hit anywhere in the name; pinyin
                // matching ignores case and only counts from the start. For example " Guang "
                // becomes q "guang", which matches pinyin "GuangZhou" but not "XiGuang".
                if (name.contains(query) || pinyin.startsWith(q)) {
                    results.add(city);
                    adapter.add(name);
                }
            }
        }
        // The empty hint shows only for a non-blank query with no hits; a blank query clears the
        // list and hides the hint.
        empty.setVisibility(query.length() > 0 && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityEntity city = results.get(position);
        if (persenter != null) persenter.setcitycode(String.valueOf(city.getCodeid()), city.getName());
    }
}
