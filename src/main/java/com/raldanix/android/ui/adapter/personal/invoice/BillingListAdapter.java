/*
 * Binds saved invoice headers from BillingListBean into rows with a title, a type label, a default
 * toggle and edit and delete actions, reusing rows through the ViewHoder in each row's tag. The
 * adapter only displays data and never modifies listData. Each of the three actions passes the row
 * position to the BillingListData callback.
 */
package com.raldanix.android.ui.adapter.personal.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.personal.invoice.BillingListBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;
import com.raldanix.android.ui.presenter.personal.invoice.BillingListImp;

import java.util.List;

public class BillingListAdapter extends AbstractAdapter<BillingListBean> {
    /**
     * Target of all three row actions, called without a null check on each tap.
     */
    private BillingListImp.BillingListData billingListData;
    public BillingListAdapter(Context context, List<BillingListBean> listData,BillingListImp.BillingListData d) {
        super(context, listData);
        billingListData=d;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHoder viewHoder;
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_billinglist,null);
            viewHoder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHoder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
            viewHoder.tv_default= (TextView) convertView.findViewById(R.id.tv_default);
            viewHoder.tv_delete= (TextView) convertView.findViewById(R.id.tv_delete);
            viewHoder.tv_edit= (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }
        BillingListBean listBean=listData.get(position);
        viewHoder.tv_name.setText(listBean.receipt_head);
        // Only receipt_type 1 gets the "单位" label; 0 or any other value falls to "个人".
        if (listBean.receipt_type==1){
            viewHoder.tv_type.setText("单位");
        }else{
            viewHoder.tv_type.setText("个人");
        }
        // A defaultX of 1 marks the current default, so the toggle offers "取消默认" with the selected
        // icon; any other value offers "默认" with the unselected one. Both branches set the text
        // and the icon because a recycled row keeps the previous ones.
        if (listBean.defaultX==1){
            viewHoder.tv_default.setText("取消默认");
            setDrawableLeft(viewHoder.tv_default,R.drawable.selected_true);
        }else{
            viewHoder.tv_default.setText("默认");
            setDrawableLeft(viewHoder.tv_default,R.drawable.selected_flase);
        }
        // 编辑事件
        viewHoder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingListData.edit(position);
            }
        });
        // 设置默认事件
        viewHoder.tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingListData.sort(position);
            }
        });
        // 删除事件
        viewHoder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingListData.delete(position);
            }
        });
        return convertView;
    }

    public static class ViewHoder{
        TextView tv_name; // 发票抬头
        TextView tv_type; // 发票类型
        TextView tv_default; // 默认
        TextView tv_edit; // 编辑
        TextView tv_delete; // 删除
    }

}
