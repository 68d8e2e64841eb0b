/*
 * Adapter that inflates one row per CodeNameBean and shows its name. Row views are reused through
 * a ViewHolder stored as each view's tag.
 */
package com.raldanix.android.ui.activity.city.choicecity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class AdapterRegions extends AbstractAdapter<CodeNameBean> {
    private Context mcontext;

    public AdapterRegions(Context context, List<CodeNameBean> listData) {
        super(context, listData);
        mcontext=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // With no recycled row, it inflates adapter_selectcity and caches the tv_name lookup in a
        // new holder, so later reuse skips findViewById and only rebinds the text.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.adapter_selectcity,null);
            holder.region_name= (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // A null name passed to TextView.setText shows as empty text rather than failing.
        CodeNameBean idNameBean=listData.get(position);
        holder.region_name.setText(idNameBean.name);
        return convertView;
    }

    /**
     * Row holder. region_name is the view that shows the region name.
     */
    public static class ViewHolder{
        TextView region_name;
    }
}
