/*
 * Adapter for an indexable city list: the library asks for title holders for the index letters and
 * content holders for the cities, and both kinds bind plain text into the single TextHolder type.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Index list of cities: a letter row above each group, then one row per city name.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    /**
     * Built once from the constructor's context and reused for every row that is inflated.
     */
    private final LayoutInflater inflater;

    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_city_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((TextHolder) holder).tv.setText(entity.getName());
    }

    /**
     * Holds the row itself as its TextView, so the root view of both item_city_title and item_city
     * must be a TextView or the constructor's cast fails.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tv;

        TextHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView;
        }
    }
}
