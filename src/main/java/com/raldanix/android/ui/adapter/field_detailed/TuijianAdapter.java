/*
 * Shows recommended fields in a RecyclerView. onCreateViewHolder inflates tuijian_item and keeps
 * the first parent's context. onBindViewHolder fills the image, title, price, field type and
 * minimum rent period, and makes the row open FieldMainActivity with the field's id as cd_id. The
 * price line's wording depends on the item's price mode.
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
import com.raldanix.android.model.Fiels.FieldTjBean;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;

import java.util.List;

public class TuijianAdapter extends RecyclerView.Adapter<TuijianAdapter.IconView>{
    private List<FieldTjBean> data;
    /**
     * Set from the first parent in onCreateViewHolder and used by Glide and the click handler;
     * RecyclerView creates a holder before any bind, so it is filled in time.
     */
    Context context=null;
    public TuijianAdapter(List<FieldTjBean> data) {
        this.data = data;
    }
    @Override
    public IconView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context==null){
            context=parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_item,parent,false);
        return new IconView(view,context);
    }
    @Override
    public void onBindViewHolder(IconView holder, final int position) {
        final FieldTjBean fieldBean=data.get(position);

        // Glide loads the thumbnail and center-crops it into the row image.
        Glide.with(context).load(fieldBean.getChangdi_thumb()).centerCrop().into(holder.img);
        holder.title.setText(fieldBean.getChangdi_title());
        // getPrice() is dereferenced without a null check, so every item must carry a price
        // object. Mode 1 shows the weekday price per day, 2 the week price, 3 the month price, and
        // 4 a negotiable daily rate.
        if(fieldBean.getPrice().getMode()==1){
            holder.price.setText("日租:" + fieldBean.getPrice().getMonday_thursday_price() + "元/天");
        }else if(fieldBean.getPrice().getMode()==2){
            holder.price.setText("周租:" + fieldBean.getPrice().getWeek_price() + "元/周");
        }else if(fieldBean.getPrice().getMode()==3){
            holder.price.setText("月租:" + fieldBean.getPrice().getMonth_price() + "元/月");
        }else if(fieldBean.getPrice().getMode()==4){
            holder.price.setText("日租:面议");
        }
        // The field type is shown as the text the bean carries, with no lookup.
        holder.changdi_type.setText(fieldBean.getChangdi_type());
        // The rent time gets a minimum-rental label; for example, 7 becomes "7天起租".
        holder.ren_time.setText(fieldBean.getRent_time()+"天起租");
        // Captures the bean from this bind, so a tap opens the field that was shown then.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, FieldMainActivity.class).putExtra("cd_id",fieldBean.getChangdi_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Finds all six child views once per holder; the context parameter is not stored.
     */
    class IconView extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView price;
        LinearLayout ll;
        public TextView changdi_type;
        public TextView ren_time;
        public IconView(View itemView, final Context context) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.img);
            title=(TextView)itemView.findViewById(R.id.title);
            price=(TextView)itemView.findViewById(R.id.price);
            ll=(LinearLayout)itemView.findViewById(R.id.ll);
            changdi_type=(TextView)itemView.findViewById(R.id.changdi_type);
            ren_time=(TextView)itemView.findViewById(R.id.ren_time);
        }
    }
}
