/*
 * RecyclerView adapter for encyclopedia cards: each bind loads the cover with Glide, sets the
 * title and attaches a click that starts WebActivity with the card's content URL and title, the
 * URL being what WebFragment later loads as the "url" extra.
 */
package com.raldanix.android.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.beans.Home.HomeBean;
import com.raldanix.android.ui.activity.web.WebActivity;

import java.util.List;

/**
 * Venue encyclopedia cards; tapping one opens its content URL in WebActivity.
 */
public class BaikeAdapter extends RecyclerView.Adapter<BaikeAdapter.BaikeView> {
    private List<HomeBean.SiteEncyclopediaBean> data;

    public BaikeAdapter(List<HomeBean.SiteEncyclopediaBean> data) {
        this.data = data;
    }

    @Override
    public BaikeView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaikeView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baike, parent, false));
    }

    @Override
    public void onBindViewHolder(BaikeView holder, int position) {
        final HomeBean.SiteEncyclopediaBean bean = data.get(position);
        // Taken from the row view, so the adapter holds no context and the click starts
        // WebActivity from whatever context hosts the list.
        final Context context = holder.itemView.getContext();
        Glide.with(context).load(bean.getImg()).centerCrop().into(holder.iv);
        holder.tv.setText(bean.getTitle());
        // Replaced on every bind; the final bean is captured per bind, so a recycled card opens
        // the article it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", bean.getContent_url())
                        .putExtra("title", bean.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts straight from the list given to the constructor.
        return data.size();
    }

    class BaikeView extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        BaikeView(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
