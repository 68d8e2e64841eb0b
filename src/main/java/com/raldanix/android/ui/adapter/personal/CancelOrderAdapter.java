/*
 * Binds a list of CancelBean entries into rows that each show a numbered text and a selected or
 * unselected icon, reusing inflated rows through the ViewHolder kept in each row's tag. The bean's
 * choice flag alone decides the icon and the text color. A tap on the text hands the row position
 * to the ClickIdName callback given to the constructor, and the adapter itself never changes
 * choice.
 */
package com.raldanix.android.ui.adapter.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.personal.CancelBean;
import com.raldanix.android.myview.listview.ClickIdName;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class CancelOrderAdapter extends AbstractAdapter<CancelBean> {
    /**
     * Receives every tap on a row's text, and is called without a null check.
     */
    private ClickIdName clickIdName;

    public CancelOrderAdapter(Context context, List<CancelBean> listData,ClickIdName c) {
        super(context, listData);
        clickIdName=c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_cancelorder,null);
            viewHolder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_selected= (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        CancelBean cancelBean=listData.get(position);
        // Position is zero-based, so the first row reads "1： " followed by error_account, and the
        // tenth reads "10： ".
        viewHolder.tv_content.setText((position+1)+"： "+cancelBean.error_account);
        // The choice flag picks the icon and the text color.
        if (cancelBean.choice){
            viewHolder.tv_content.setTextColor(Color.parseColor("#0298ff"));
            viewHolder.iv_selected.setImageResource(R.drawable.selected_true);
        }else{
            viewHolder.tv_content.setTextColor(Color.parseColor("#7D7D7D"));
            viewHolder.iv_selected.setImageResource(R.drawable.selected_flase);
        }
        // 添加点击事件
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIdName.clickId(position);
            }
        });
        return convertView;
    }

    public static class ViewHolder{
        TextView tv_content;
        ImageView iv_selected;
    }
}
