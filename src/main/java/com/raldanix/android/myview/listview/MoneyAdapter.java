/*
 * Renders each AreaBean as a money-range row with the given unit suffix and a color taken from its
 * choice flag. A tap on the text calls ClickIdName.clickId with the row position and leaves flag
 * changes to the owner.
 */
package com.raldanix.android.myview.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class MoneyAdapter extends AbstractAdapter<AreaBean> {
    private ClickIdName clickIdName;
    private String unit;

    public MoneyAdapter(Context context, List<AreaBean> listData, ClickIdName clickIdName, String unit) {
        super(context,listData);
        this.clickIdName = clickIdName;
        this.unit = unit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_idname, null);
            viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final AreaBean bean = listData.get(position);
        // Zero or negative bounds read as open-ended. With unit 元, min 0 and max 100 gives
        // "100元以下", min 500 and max 0 gives "500元以上", and min 100 and max 500 gives "100元—500元".
        if (bean.min<=0){
            viewHolder.tv_content.setText(bean.max+unit+"以下");
        }else if (bean.max<=0){
            viewHolder.tv_content.setText(bean.min+unit+"以上");
        }else{
            viewHolder.tv_content.setText(bean.min+unit+"—"+bean.max+unit);
        }
        // Must follow the branches above. With both bounds non-positive they produce a "以下" label,
        // which this swaps for "全部".
        if (bean.min<=0&&bean.max<=0){
            viewHolder.tv_content.setText("全部");
        }
        if (bean.choice){
            viewHolder.tv_content.setTextColor(Color.parseColor("#0298ff"));
        }else {
            viewHolder.tv_content.setTextColor(Color.parseColor("#7D7D7D"));
        }
        // 点击条目时通知选中位置
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured on this bind, which stays correct when the row view
                // is recycled.
                clickIdName.clickId(position);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_content;
    }
}
