/*
 * Shows recommended ads in a RecyclerView. onCreateViewHolder inflates ad_tuijian_item and keeps
 * the first parent's context. onBindViewHolder loads the thumbnail with Glide, writes the title
 * and daily price, and makes the row open AdMainActivity for that ad's id.
 */
package com.raldanix.android.ui.adapter.field_detailed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.ad.AdTjBean;
import com.raldanix.android.ui.activity.ad_detailed.AdMainActivity;

import java.util.List;

public class AdTuijianAdapter extends RecyclerView.Adapter<AdTuijianAdapter.IconView>{
    private List<AdTjBean> data;
    /**
     * Stays null until the first onCreateViewHolder, then serves Glide and activity starts for all
     * later binds.
     */
    Context context=null;
    public AdTuijianAdapter(List<AdTjBean> data) {
        this.data = data;
    }
    @Override
    public IconView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; holders made later reuse it.
        if (context==null){
            context=parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_tuijian_item,parent,false);
        return new IconView(view,context);
    }
    @Override
    public void onBindViewHolder(IconView holder, final int position) {
        final AdTjBean adBean=data.get(position);
        Glide.with(context).load(adBean.getAdvert_thumb()).centerCrop().into(holder.img);
        holder.title.setText(adBean.getTitle());
        // The raw price string gets a daily-rent label with no zero or empty check; for example,
        // "200" becomes "日租:￥200".
        holder.price.setText("日租:￥"+ adBean.getPrice());
        // The listener captures the bean from this bind, so a tap opens the ad that was shown then
        // and passes its id as the advert_id extra.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AdMainActivity.class).putExtra("advert_id",adBean.getAdvert_id()));
            }
        });
    }

    private String getPrice(FieldBean fieldBean) {
        if (fieldBean.getPrice()==null){
            return "面议";
        }else{
            if (fieldBean.getPrice().getMonday_thursday_price() != null) {
                return fieldBean.getPrice().getMonday_thursday_price();
            }else if (fieldBean.getPrice().getFriday_sunday_price() != null) {
                return fieldBean.getPrice().getFriday_sunday_price();
            }else if (fieldBean.getPrice().getWeek_price() != null){
                return fieldBean.getPrice().getWeek_price();
            }else if (fieldBean.getPrice().getMonth_price() != null){
                return fieldBean.getPrice().getMonth_price();
            } else{
                return "面议";
            }
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Finds the row's views once per holder so binds skip findViewById; the context argument is
     * not stored.
     */
    class IconView extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView price;
        LinearLayout ll;
        public IconView(View itemView, final Context context) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.img);
            title=(TextView)itemView.findViewById(R.id.title);
            price=(TextView)itemView.findViewById(R.id.price);
            ll=(LinearLayout)itemView.findViewById(R.id.ll);
        }
    }
}
