/*
 * List adapter for ad slots: getView reuses rows through a tagged Holder, fills in the image,
 * title, daily price, address and size from the FieldListBean, and sets a click that starts
 * AdMainActivity.
 */
package com.raldanix.android.ui.adapter.field;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.Fiels.FieldListBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;
import com.raldanix.android.ui.activity.ad_detailed.AdMainActivity;

import java.util.List;

/**
 * Ad slot rows; a tap opens the slot's AdMainActivity by "advert_id".
 */
public class FieldListAdapter extends AbstractAdapter<FieldListBean> {

    public FieldListAdapter(Context context, List<FieldListBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row looks up its views once and stores them in its tag; recycled rows read them
        // back from it.
        if (convertView == null) {
            convertView = inflate(R.layout.item_field_list);
            holder = new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FieldListBean bean = listData.get(position);
        Glide.with(context).load(bean.getAdvert_thumb()).centerCrop().into(holder.img);
        holder.name.setText(bean.getTitle());
        // The price text is the fixed daily-rent prefix followed by the raw price value.
        holder.price.setText("日租:￥" + bean.getPrice());
        holder.address.setText(bean.getAlladdress());
        // Size reads length by width, e.g. longX 6 and width 3 give "6m*3m".
        holder.size.setText(bean.getLongX() + "m*" + bean.getWidth() + "m");
        // The listener is replaced on every bind and captures this position's bean, so a recycled
        // row opens the slot it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AdMainActivity.class).putExtra("advert_id", bean.getAdvert_id()));
            }
        });
        return convertView;
    }

    class Holder {
        ImageView img;
        TextView name, price, address, size;
    }
}
