/*
 * Supplies one adapter_selectionbilling row per BillingListBean in listData, inflating a row only
 * when none is recycled and tagging it with an empty ViewHoder. No bean field is written into the
 * row, so every position shows the layout exactly as inflated.
 */
package com.raldanix.android.ui.adapter.personal.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldanix.android.R;
import com.raldanix.android.model.personal.invoice.BillingListBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class SelectionBillingAdapter extends AbstractAdapter<BillingListBean>{

    public SelectionBillingAdapter(Context context, List<BillingListBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            ViewHoder viewHoder=new ViewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_selectionbilling,null);

            convertView.setTag(viewHoder);
        }else{
            ViewHoder viewHoder= (ViewHoder) convertView.getTag();
        }
        return convertView;
    }
    /**
     * Has no fields; here it is used only as the row's tag.
     */
    public static class ViewHoder{

    }
}
