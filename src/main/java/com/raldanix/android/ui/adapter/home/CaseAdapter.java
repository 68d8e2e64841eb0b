/*
 * Shows a list of case entries in a RecyclerView, each row holding a Glide-loaded image and a
 * title; tapping a row opens WebActivity with the entry's content URL in the "url" extra. The
 * first onCreateViewHolder call stores the parent's Context and passes it to FieldView, which
 * sizes the image to half the screen width when the holder is built. onBindViewHolder then uses
 * the same stored Context for image loading and for starting the activity.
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

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.FieldView> {

    private List<HomeBean.SelectCaseBean> data;
    /**
     * Filled from the first parent seen in onCreateViewHolder and never replaced, so every holder
     * and every bind shares this one Context.
     */
    Context context = null;

    public CaseAdapter(List<HomeBean.SelectCaseBean> data) {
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
                // The entry is read from the list when the tap happens, using the position
                // captured at bind time.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("url", data.get(position).getContent_url()));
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
            // Integer math keeps a 62:27 width-to-height ratio. On a 1080-pixel screen the width
            // is 540 and the height is 540 * 27 / 62 = 235.
            param.height = screenWidth / 2 * 27 / 62;
            iv.setLayoutParams(param);
            tv = (TextView) itemView.findViewById(R.id.tv1);
            // Caps the title at the image width so the text does not run past the picture above
            // it.
            tv.setMaxWidth(screenWidth / 2);
        }
    }
}
