/*
 * Lists recommended labels in a RecyclerView, each row showing a Glide-loaded image, a title and a
 * description; tapping a row opens HotFieldActivity with the label id in the "id" extra. The first
 * onCreateViewHolder call stores the parent Context and the screen width in wWith. HotViewHolder's
 * constructor reads wWith to size its inner ll layout, so the width has to be set before the first
 * holder is inflated.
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
import com.raldanix.android.ui.activity.hot_field.HotFieldActivity;

import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.HotViewHolder> {
    private List<HomeBean.RecommendBean> data;
    Context context;
    /**
     * Screen width in pixels, 0 until the first onCreateViewHolder call. Holders read it in their
     * constructor, which runs only after it has been filled in.
     */
    int wWith = 0;

    public HotRecommendAdapter(List<HomeBean.RecommendBean> data) {
        this.data = data;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
            wWith = ScreenUtils.getScreenWidth(context);
        }
        // Inflated with a null parent, so the item root's own layout width and height attributes
        // are not applied.
        return new HotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recommend_item, null));
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        // Held as final so the click listener keeps the bean from this bind instead of looking it
        // up again by position.
        final HomeBean.RecommendBean bean = data.get(position);

        Glide.with(context)
                .load(bean.getLabel_img())
                .centerCrop()
                .into(holder.imageView);
        holder.title.setText(bean.getLabel_title());
        holder.msg.setText(bean.getLabel_description());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HotFieldActivity.class).putExtra("id", bean.getLabel_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {
        public TextView title, msg;
        public ImageView imageView;
        LinearLayout linearLayout;

        public HotViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            msg = (TextView) itemView.findViewById(R.id.msg);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ll);
            ViewGroup.LayoutParams params = ll.getLayoutParams();
            // This is 110/200 of half the screen. With wWith 1080 the width is 540 * 110 / 200 =
            // 297, and the height on the next line is 297 * 7 / 10 = 207.
            params.width = wWith / 2 * 110 / 200;
            params.height = wWith / 2 * 110 / 200 * 7 / 10;
            ll.setLayoutParams(params);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }
}
