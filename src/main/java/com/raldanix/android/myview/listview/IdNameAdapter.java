/*
 * Renders each IdNameBean as its name in one row, colored and marked with a selected or unselected
 * image according to its choice flag. Tapping the text reports the position through ClickIdName so
 * the owner can update the selection. The two constructors differ only in whether the selection
 * image is shown.
 */
package com.raldanix.android.myview.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class IdNameAdapter extends AbstractAdapter<IdNameBean> {
    private ClickIdName clickIdName;
    /**
     * Fixed at construction. When false, the selection image is gone, but its image resource is
     * still updated on each bind.
     */
    private boolean IsShow = false;
    public IdNameAdapter(Context context, List<IdNameBean> listData, ClickIdName clickIdName) {
        super(context,listData);
        this.clickIdName = clickIdName;
    }
    public IdNameAdapter(Context context, List<IdNameBean> listData, ClickIdName clickIdName, boolean isShow) {
        super(context,listData);
        this.clickIdName = clickIdName;
        this.IsShow = isShow;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_idname, null);
            viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
            viewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // position is the index into listData, the same index later passed to clickId.
        final IdNameBean bean = listData.get(position);
        viewHolder.tv_content.setText(bean.name);
        if (IsShow){
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_selected.setVisibility(View.GONE);
        }
        // Each branch sets both the color and the image, so a recycled row drops the look of the
        // item it showed before.
        if (bean.choice){
            viewHolder.tv_content.setTextColor(Color.parseColor("#0298ff"));
            viewHolder.iv_selected.setImageResource(R.drawable.selected_true);
        }else {
            viewHolder.tv_content.setTextColor(Color.parseColor("#7D7D7D"));
            viewHolder.iv_selected.setImageResource(R.drawable.selected_flase);
        }
        // 点击条目时通知选中位置
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebound on every getView so the captured position matches the row's current
                // item.
                clickIdName.clickId(position);
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_content;
        ImageView iv_selected;
    }
}
