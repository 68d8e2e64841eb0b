/*
 * Builds a range picker: a ListView of preset AreaBean ranges under a header with min and max
 * inputs and a confirm button. setData must be called first, since it supplies the IdAreaValue
 * receiver and the View_dismiss handle that both paths use. Tapping a preset marks only that bean
 * as chosen, passes it to setArea and dismisses. Confirming validates the typed bounds into
 * ValueBean and passes that instead.
 */
package com.raldanix.android.myview.listview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.R;
import com.raldanix.android.model.base.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaListView extends LinearLayout implements ClickIdName,View.OnClickListener {
    private Context context;
    private ListView listView;
    private ArrayList<AreaBean> arrayList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private TextView btn_commit;
    private EditText ed_minValue,ed_maxValue;
    /**
     * One bean is reused for every typed range, so each confirm hands the receiver the same
     * instance with new values.
     */
    private AreaBean ValueBean = new AreaBean();
    private IdAreaValue idAreaValue;
    private View_dismiss dismiss;
    /**
     * Read once, when init builds the adapter from the constructor.
     */
    private String unit = "m²";
    public AreaListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public void setString(String string){
        this.unit = string;
    }
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_idname, this, true);
        listView = (ListView) view.findViewById(R.id.smoothlistview);
        // Added as a list header so it scrolls with the rows. clickId positions come from the
        // adapter's getView, so the header does not shift them.
        View headView = inflater.inflate(R.layout.area_listviewhead, null);
        listView.addHeaderView(headView);
        ed_minValue = (EditText) headView.findViewById(R.id.ed_min);
        ed_maxValue = (EditText) headView.findViewById(R.id.ed_max);
        btn_commit = (TextView) headView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        areaAdapter = new AreaAdapter(context, arrayList, this,unit);
        listView.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }
    public void setData(List<AreaBean> list, IdAreaValue idAreaValue, View_dismiss dismiss){
        this.idAreaValue = idAreaValue;
        this.dismiss = dismiss;
        arrayList.clear();
        areaAdapter.notifyDataSetChanged();
        for (AreaBean bean:list){
            // Choice flags are reset on the incoming beans so that none appears highlighted when
            // the list opens.
            bean.choice = false;
            arrayList.add(bean);
            areaAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void clickId(int position) {
        // Clearing every flag before setting one keeps exactly one row highlighted.
        final AreaBean bean = arrayList.get(position);
        for (AreaBean bean1:arrayList){
            bean1.choice = false;
            areaAdapter.notifyDataSetChanged();
        }
        bean.choice = true;
        areaAdapter.notifyDataSetChanged();
        idAreaValue.setArea(bean);
        dismiss.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                if (getData()){
                    idAreaValue.setArea(ValueBean);
                    dismiss.dismiss();
                }

                break;
        }
    }


    /**
     * Returns true only when both fields are filled, both parse as ints and min is not above max.
     * For example, 20 and 10 fails with a toast, while 10 and 20 stores id 0, min 10 and max 20 in
     * ValueBean. Non-numeric or int-overflowing text throws inside the try and shows the format
     * toast.
     */
    public Boolean getData(){
        boolean isTrue = true;
        if (TextUtils.isEmpty(ed_minValue.getText().toString())) {
            ToastUtils.showShortToast(context,"请输入最小值");
            isTrue = false;
        } else if (TextUtils.isEmpty(ed_maxValue.getText().toString()) ){
            ToastUtils.showShortToast(context,"请输入最大值");
            isTrue = false;
        }else{
            try {
                if (Integer.parseInt(ed_minValue.getText().toString()) > Integer.parseInt(ed_maxValue.getText().toString())){
                    ToastUtils.showShortToast(context,"最大值必须大于或等于最小值");
                    return false;
                }
            } catch (Exception e) {
                ToastUtils.showShortToast(context,"输入格式有误");
                return false;
            }
            ValueBean.id = 0;
            ValueBean.min = Integer.parseInt(ed_minValue.getText().toString());
            ValueBean.max = Integer.parseInt(ed_maxValue.getText().toString());
        }
        return isTrue;
    }
}
