/*
 * Adapter for a filter popup list: each row shows the name of the IdNameBean at its position.
 */
package com.raldanix.android.ui.activity.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

/**
 * Option names of a map filter popup.
 */
public class SelectAdapter extends AbstractAdapter<IdNameBean> {

    public SelectAdapter(Context context, List<IdNameBean> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the root of item_select must be a TextView, since
        // the row itself is cast and given the text.
        if (convertView == null) {
            convertView = inflate(R.layout.item_select);
        }
        ((TextView) convertView).setText(listData.get(position).name);
        return convertView;
    }
}
