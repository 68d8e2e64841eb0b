/*
 * Binds a mixed list of theme and selected-case beans to RecyclerView rows, each showing a
 * Glide-loaded image and a title. onBindViewHolder checks each item's runtime type and sends it to
 * the matching setView overload. That overload fills the row and makes the image open WebActivity
 * with the item's content URL. Theme items also pass an isTheme flag and the theme id, while case
 * items pass only the URL.
 */
package com.raldanix.android.ui.adapter.theme;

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

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeView> {
    /**
     * Raw list so theme and case beans can share one adapter; the caller's list is kept by
     * reference, so later changes to it show after a notify.
     */
    private List list;
    private Context context;
    public ThemeListAdapter(List list,Context context){
        this.list=list;
        this.context=context;

    }
    @Override
    public ThemeView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ThemeView(LayoutInflater.from(parent.getContext())
                .inflate( R.layout.theme_list_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeView holder, int position) {

        // The instanceof checks pick the overload; an item of any other type is left unbound.
        if (list.get(position) instanceof HomeBean.ThemeBean){
            setView((HomeBean.ThemeBean) list.get(position),holder,position);
        }else if (list.get(position) instanceof HomeBean.SelectCaseBean){
            setView((HomeBean.SelectCaseBean) list.get(position),holder,position);
        }
    }

    private void setView(final HomeBean.ThemeBean bean, ThemeView holder, int position) {
        Glide.with(context).load(bean.getImg()).centerCrop().into(holder.img);
        holder.tv.setText(bean.getTitle());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the nested info object, whereas case items carry
                // content_url directly.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url",bean.getInfo().getContent_url())
                        .putExtra("isTheme",true)
                        .putExtra("theme_id",bean.getId()));
            }
        });
    }
    private void setView(final HomeBean.SelectCaseBean bean, ThemeView holder, int position) {
        Glide.with(context).load(bean.getImg()).centerCrop().into(holder.img);
        holder.tv.setText(bean.getTitle());
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url",bean.getContent_url()));
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ThemeView extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv;

        /**
         * Views are looked up once per holder, so binding only sets content and listeners.
         */
        public ThemeView(final View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.img);
            tv=(TextView) itemView.findViewById(R.id.tv);

        }
    }
}
