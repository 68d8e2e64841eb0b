/*
 * Shows a list of city names, highlights the one whose code equals the city code stored through
 * GetAddressInfo, and reports taps by list position to the ClickIdName callback from the caller.
 * getView recycles rows through ViewHoder and restyles each row on every bind.
 */
package com.raldanix.android.ui.adapter.city;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.myview.listview.ClickIdName;
import com.raldanix.android.tools.adapter.AbstractAdapter;
import com.raldanix.android.tools.city.GetAddressInfo;

import java.util.List;

public class ChoiceCityAdapter extends AbstractAdapter<CodeNameBean>{
    private ClickIdName clickIdName;

    public ChoiceCityAdapter(Context context, List<CodeNameBean> listData, ClickIdName clickIdName) {
        super(context, listData);
        this.clickIdName = clickIdName;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoder hoder = null;
        if (view == null) {
            hoder = new ViewHoder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choicecity, null);
            hoder.tv_tilte = (TextView) view.findViewById(R.id.tv_city);
            view.setTag(hoder);
        } else {
            hoder = (ViewHoder) view.getTag();
        }

        final CodeNameBean idNameBean = listData.get(i);
        // The stored code is read again for each row, so a changed city shows on the next redraw
        // without rebuilding the adapter.
        final int code=GetAddressInfo.getCityCode(context);
        // Both branches set the background and the text color, because a recycled view may still
        // carry the highlight from another city.
        if (idNameBean.code==code){
            hoder.tv_tilte.setBackgroundResource(R.drawable.textview_bluebg_twof);
            hoder.tv_tilte.setTextColor(Color.parseColor("#0298ff"));
        }else{
            hoder.tv_tilte.setBackgroundResource(R.drawable.textview_graybg);
            hoder.tv_tilte.setTextColor(Color.parseColor("#313131"));
        }
        hoder.tv_tilte.setText(idNameBean.name);
        // A new listener on each bind captures the current position i; the callback gets the
        // index, not the bean, so the caller looks the city up in its own list.
        hoder.tv_tilte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickIdName.clickId(i);
            }
        });
        return view;
    }


    public static class ViewHoder {
        TextView tv_tilte;

    }
}
