/*
 * RecyclerView adapter for messages: each bind sets a NewsBean's message and time exactly as
 * given, with no formatting, and the count follows the list passed in.
 */
package com.raldanix.android.ui.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.beans.NewsBean;

import java.util.List;

/**
 * Message rows: the text and when it came.
 */
public class NewAdapter extends RecyclerView.Adapter<NewAdapter.NewsView> {
    private List<NewsBean> data;

    public NewAdapter(List<NewsBean> data) {
        this.data = data;
    }

    @Override
    public NewsView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsView holder, int position) {
        // The position indexes straight into the list held since construction, so that list must
        // not shrink without the adapter being notified.
        NewsBean bean = data.get(position);
        holder.message.setText(bean.getMessage());
        holder.time.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class NewsView extends RecyclerView.ViewHolder {
        TextView message, time;

        /**
         * Both TextViews are found once per holder, so binding only sets text.
         */
        NewsView(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
