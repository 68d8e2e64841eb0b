/*
 * Popup body listing IdNameBean options without a header. setData must be called before any tap,
 * because it supplies the IdNameValue receiver and the View_dismiss handle. A tap from
 * IdNameAdapter marks just that bean as chosen, hands it to setValue and dismisses.
 */
package com.raldanix.android.myview.listview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldanix.android.R;
import com.raldanix.android.model.base.IdNameBean;

import java.util.ArrayList;
import java.util.List;

public class IdNameListView extends LinearLayout implements ClickIdName {
    private Context context;
    private ListView smoothListView;
    private ArrayList<IdNameBean> arrayList = new ArrayList<>();
    private IdNameAdapter idNameAdapter;
    private IdNameValue idNameValue;
    private View_dismiss dismiss;
    public IdNameListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_idname, this, true);
        smoothListView = (ListView) view.findViewById(R.id.smoothlistview);
        idNameAdapter = new IdNameAdapter(context, arrayList, this);
        smoothListView.setAdapter(idNameAdapter);
        idNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickId(int position) {
        final IdNameBean bean = arrayList.get(position);
        for (IdNameBean bean1:arrayList){
            bean1.choice = false;
            idNameAdapter.notifyDataSetChanged();
        }
        bean.choice = true;
        idNameAdapter.notifyDataSetChanged();
        idNameValue.setValue(bean);
        dismiss.dismiss();

    }
    /**
     * Resets every incoming bean's choice flag so the list opens with nothing highlighted. The
     * notify right after clear makes an empty list show as empty.
     */
    public void setData(List<IdNameBean> list,IdNameValue idNameValue,View_dismiss dismiss){
        this.idNameValue = idNameValue;
        this.dismiss = dismiss;
        arrayList.clear();
        idNameAdapter.notifyDataSetChanged();
        for (IdNameBean bean:list){
            bean.choice = false;
            arrayList.add(bean);
            idNameAdapter.notifyDataSetChanged();
        }
    }
}
