/*
 * Lists HotFieldBean entries in a RecyclerView beneath a single header row that shows two
 * Glide-loaded images. Adapter positions are shifted by the header: position 0 is the header and
 * position p reads data index p - 1, so getItemCount adds mHeaderCount to the list size. typeId
 * picks the row layout, the price and rent text, and the activity a tap opens; the value 5 selects
 * hot_field_item1 and TejiaFieldActivity, and any other value selects hot_field_item and
 * FieldMainActivity. The Context and screen width are captured on the first onCreateViewHolder
 * call.
 */
package com.raldanix.android.ui.adapter.hot_field;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.Fiels.HotFieldBean;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;
import com.raldanix.android.ui.activity.field_detailed.TejiaFieldActivity;

import java.util.List;

public class HotFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_HEADER = 0;  //说明是带有Header的
    public static final int ITEM_TYPE_CONTENT = 1;  //说明是不带有header和footer的
    private final List<HotFieldBean> data;
    private Context context;
    private String label_img_head;
    private String label_img_center;
    /**
     * Fixed at 1 here. getItemViewType, isHeaderView, getItemCount and the p - 1 lookup in
     * onBindViewHolder all depend on this value.
     */
    private int mHeaderCount = 1;//头部View个数
    int wWith = 0;
    /**
     * Set once in the constructor and checked in both onCreateViewHolder and onBindViewHolder, so
     * every content row in one adapter uses the same mode.
     */
    private final int typeId;

    public HotFieldAdapter(String label_img_head, String label_img_center, List<HotFieldBean> list, int typeId) {
        this.data = list;
        this.typeId = typeId;
        this.label_img_head = label_img_head;
        this.label_img_center = label_img_center;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
            wWith = ScreenUtils.getScreenWidth(context);
        }
        RecyclerView.ViewHolder holder;
        // Header rows (type 0) go to the else branch; content rows pick their layout by typeId.
        if (viewType == ITEM_TYPE_CONTENT) {
            if (typeId == 5) {
                holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_field_item1, null));
            } else {
                holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_field_item, null));
            }

        } else {
            holder = new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_head, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header binds only the two image URLs passed to the constructor and gets no click
        // handler.
        if (isHeaderView(position)) {
            Glide.with(context).load(label_img_head).into(((HeadHolder) holder).iv1);
            Glide.with(context).load(label_img_center).into(((HeadHolder) holder).iv2);
        } else {
            // With one header this is always true on this branch. It keeps data.get from receiving
            // -1.
            if (position > 0) {
                // Adapter position 3, for example, reads data index 2.
                final HotFieldBean hotFieldBean = data.get(position - 1);
                ((Holder) holder).ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends cd_id, and for typeId 5 also the original price as yj, the sale
                        // price as xj and the rent time scope as qq, all taken from the bean
                        // captured at bind time.
                        if (typeId == 5) {
                            context.startActivity(new Intent(context, TejiaFieldActivity.class)
                                    .putExtra("cd_id", hotFieldBean.getChangdi_id())
                                    .putExtra("yj", hotFieldBean.getOriginal_price())
                                    .putExtra("xj", hotFieldBean.getSale_price())
                                    .putExtra("qq", hotFieldBean.getRent_time_scope()));

                        } else {
                            context.startActivity(new Intent(context, FieldMainActivity.class)
                                    .putExtra("cd_id", hotFieldBean.getChangdi_id()));
                        }

                    }
                });
                ((Holder) holder).title.setText(hotFieldBean.getChangdi_title());
                // In typeId 5 mode, price shows the sale price and price1 shows the original price
                // with a strike-through.
                if (typeId == 5) {
                    ((Holder) holder).price.setText("￥" + hotFieldBean.getSale_price());
                    ((Holder) holder).price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((Holder) holder).price1.setText("￥" + hotFieldBean.getOriginal_price());
                } else {
                    // Price mode 1 shows the Monday–Thursday and Friday–Sunday prices, mode 2 the
                    // week price, mode 3 the month price; any other mode shows a fixed text with
                    // no amount.
                    if (hotFieldBean.getPrice().getMode() == 1) {
                        ((Holder) holder).price.setText("平日:￥" + hotFieldBean.getPrice().getMonday_thursday_price() + "      周末:￥" + hotFieldBean.getPrice().getFriday_sunday_price());
                    } else if (hotFieldBean.getPrice().getMode() == 2) {
                        ((Holder) holder).price.setText("周租:￥" + hotFieldBean.getPrice().getWeek_price());
                    } else if (hotFieldBean.getPrice().getMode() == 3) {
                        ((Holder) holder).price.setText("月租:￥" + hotFieldBean.getPrice().getMonth_price());
                    } else {
                        ((Holder) holder).price.setText("面议");
                    }
                }


                ((Holder) holder).address.setText(hotFieldBean.getAddress());
                Glide.with(context).load(hotFieldBean.getChangdi_thumb()).into(((Holder) holder).img);
                ((Holder) holder).changdi_type.setText(hotFieldBean.getChangdi_type());

                // typeId 5 shows the rent time scope as given. Otherwise the rent time number gets
                // a fixed suffix, so 3 becomes "3天起租".
                if (typeId == 5) {
                    ((Holder) holder).ren_time.setText(hotFieldBean.getRent_time_scope());
                } else {
                    ((Holder) holder).ren_time.setText(hotFieldBean.getRent_time() + "天起租");
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With mHeaderCount at 1, only position 0 is a header.
        return position < mHeaderCount ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    /**
     * Agrees with getItemViewType, and also returns false for every position when mHeaderCount is
     * 0.
     */
    public boolean isHeaderView(int position) {
        return (mHeaderCount != 0 && position < mHeaderCount);
    }

    /**
     * Counts data rows only, without the header.
     */
    public int getContentItemCount() {
        return data.size();
    }


    @Override
    public int getItemCount() {
        Log.e("yjz", "sss:" + data.size());
        // One more than the list size, so an empty list still shows the header: 0 entries give 1
        // row.
        return data.size() + mHeaderCount;
    }


    /**
     * Header row holder; its two images are bound from label_img_head and label_img_center.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {

        ImageView iv1, iv2;

        public HeadHolder(View itemView) {
            super(itemView);
            iv1 = (ImageView) itemView.findViewById(R.id.iv1);
            iv2 = (ImageView) itemView.findViewById(R.id.iv2);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView img;
        /**
         * price1 is filled only in typeId 5 mode; in other modes it keeps whatever text the layout
         * gives it.
         */
        public TextView title, price, address, price1, changdi_type, ren_time;
        public LinearLayout ll;

        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            address = (TextView) itemView.findViewById(R.id.address);
            price1 = (TextView) itemView.findViewById(R.id.price1);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            changdi_type = (TextView) itemView.findViewById(R.id.changdi_type);
            ren_time = (TextView) itemView.findViewById(R.id.ren_time);
        }
    }
}
