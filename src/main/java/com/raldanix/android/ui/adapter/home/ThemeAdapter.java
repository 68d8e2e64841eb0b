/*
 * Shows theme entries in a RecyclerView with the same row layout and sizing as the case list: a
 * half-screen-width image and a title capped to that width. Tapping a row opens WebActivity with
 * the entry's nested info content URL as "url", "isTheme" set to true, and the entry's id as
 * "theme_id". onCreateViewHolder stores the first parent Context, which FieldView uses to measure
 * the screen and onBindViewHolder uses for Glide and for starting the activity.
 */
package com.raldanix.android.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.beans.Home.HomeBean;
import com.raldanix.android.ui.activity.web.WebActivity;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.FieldView> {

    private List<HomeBean.ThemeBean> data;
    /**
     * Set once from the first parent and shared by every later holder and bind.
     */
    Context context = null;

    public ThemeAdapter(List<HomeBean.ThemeBean> data) {
        this.data = data;
    }


    @Override
    public FieldView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_adapter_item, parent, false);
        return new FieldView(view, context);
    }

    @Override
    public void onBindViewHolder(FieldView holder, final int position) {
        Glide.with(context)
                .load(data.get(position).getImg())
                .centerCrop()
                .into(holder.iv);
        holder.tv.setText(data.get(position).getTitle());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and the theme id are both read from this index when the tap happens, so
                // they always belong to the same entry.
                HomeBean.ThemeBean bean = data.get(position);
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url",
                                data.get(position).getInfo().getContent_url())
                        .putExtra("isTheme", true)
                        .putExtra("theme_id", bean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FieldView extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;
        LinearLayout ll;

        public FieldView(View itemView, Context context) {
            super(itemView);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ViewGroup.LayoutParams param = iv.getLayoutParams();
            param.width = screenWidth / 2;
            // Integer math for a 62:27 ratio. A 720-pixel screen gives a width of 360 and a height
            // of 360 * 27 / 62 = 156.
            param.height = screenWidth / 2 * 27 / 62;
            iv.setLayoutParams(param);
            tv = (TextView) itemView.findViewById(R.id.tv1);
            // Keeps the title no wider than the image.
            tv.setMaxWidth(screenWidth / 2);
        }
    }
}
