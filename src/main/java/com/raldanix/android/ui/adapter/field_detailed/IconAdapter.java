/*
 * RecyclerView adapter for icon-and-name items: each bind loads the IconBean's icon with Glide and
 * sets its name, and the item count is the size of the list passed in.
 */
package com.raldanix.android.ui.adapter.field_detailed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.Fiels.IconBean;

import java.util.List;

/**
 * A row of icons with their names (venue requirements, services, equipment).
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconView> {
    /**
     * Held by reference; changes to the caller's list show only after the adapter is notified.
     */
    private List<IconBean> data;

    public IconAdapter(List<IconBean> data) {
        this.data = data;
    }

    @Override
    public IconView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconView holder, int position) {
        IconBean bean = data.get(position);
        // Uses the row's own context, so the adapter needs no context of its own; unlike the other
        // Glide loads here, the image is not cropped.
        Glide.with(holder.itemView.getContext()).load(bean.icon).into(holder.img);
        holder.name.setText(bean.name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class IconView extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        IconView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
