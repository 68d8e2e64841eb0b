/*
 * List adapter for navigation apps: each row shows an AppInfo's icon drawable and app name.
 */
package com.raldanix.android.ui.adapter.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.beans.AppInfo;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

/**
 * Map apps to navigate with: icon and name.
 */
public class AppInfoAdapter extends AbstractAdapter<AppInfo> {

    public AppInfoAdapter(List<AppInfo> listData, Context context) {
        // The parameters arrive as list, then context, and are passed to the base class in the
        // reverse order.
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped for recycled rows; both views are looked up again on every
        // call, because there is no holder.
        if (convertView == null) {
            convertView = inflate(R.layout.item_app_info);
        }
        AppInfo info = listData.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getAppName());
        return convertView;
    }
}
