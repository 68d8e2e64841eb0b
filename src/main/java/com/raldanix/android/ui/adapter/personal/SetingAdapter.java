/*
 * Fills each row of a list with the name of its SetingBean, inflating adapter_seting only when no
 * recycled row is passed in and otherwise reusing the holder kept in the row's tag.
 */
package com.raldanix.android.ui.adapter.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.personal.SetingBean;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class SetingAdapter extends AbstractAdapter<SetingBean> {

    public SetingAdapter(Context context, List<SetingBean> listData) {
        super(context, listData);
    }
    public static class ViewHoder{
        TextView tv_tilte;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHoder hoder;
        if(convertView == null){
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_seting,null);
            hoder.tv_tilte = (TextView) convertView.findViewById(R.id.tv_tilte) ;
            convertView.setTag(hoder);
        }else{
            hoder= (ViewHoder) convertView.getTag();
        }
        // Read straight from listData at the given position, so the list must hold at least
        // position+1 entries when the row is drawn.
        hoder.tv_tilte.setText(listData.get(position).name);
        return convertView;
    }
}
