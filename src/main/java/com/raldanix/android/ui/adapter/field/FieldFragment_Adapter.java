/*
 * Lists the user's posted demands. Each row gets a type name from the MetaBean metadata lists.
 * With require_type 1 it matches changdi_type against the field types and shows the position line;
 * otherwise it matches advert_type against the ad types and hides that line. The other row texts
 * come straight from the MyFieldBean fields behind fixed labels.
 */
package com.raldanix.android.ui.adapter.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.foeld.MyFieldBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class FieldFragment_Adapter extends AbstractAdapter<MyFieldBean> {

    /**
     * Fixed at construction: 1 picks the field type list, any other value the ad type list.
     */
    private int  require_type;

    public FieldFragment_Adapter(Context context, List<MyFieldBean> listData, int require_type) {
        super(context, listData);
        this.require_type=require_type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder hoder = null;
        if (view == null) {
            hoder = new ViewHoder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_fieldfragment, null);

            hoder.tv_field = (TextView) view.findViewById(R.id.tv_field);
            hoder.tv_weizhi = (TextView) view.findViewById(R.id.tv_weizhi);
            hoder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            hoder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            hoder.tv_requirement = (TextView) view.findViewById(R.id.tv_requirement);


            view.setTag(hoder);
        } else {
            hoder = (ViewHoder) view.getTag();
        }

        final MyFieldBean myFieldBean = listData.get(i);

        IdNameBean idNameBean=null;
        if (require_type==1){
           // Finder walks the list with the Matcher and yields the matching entry, or null when
           // none matches, as handled below; for example, changdi_type 3 finds the entry whose id
           // is 3.
           idNameBean= Finder.findFromList(MetaBean.getInstance(context).changditype, new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean item) {
                    return item.id == myFieldBean.changdi_type;
                }
            });

            // Visibility is set in both branches, so a recycled row always matches this adapter's
            // mode.
            hoder.tv_weizhi.setVisibility(View.VISIBLE);
        }else{
            idNameBean= Finder.findFromList(MetaBean.getInstance(context).adtype, new Matcher<IdNameBean>() {
                @Override
                public boolean match(IdNameBean item) {
                    return item.id == myFieldBean.advert_type;
                }
            });
            hoder.tv_weizhi.setVisibility(View.GONE);
        }

        // When no metadata entry matches the id, tv_field is cleared, as the row may be recycled.
        if (idNameBean!=null){
            hoder.tv_field.setText("想找："+idNameBean.name);
        }else{
            hoder.tv_field.setText("");
        }
        // The position text is filled even in ad mode, where the line stays hidden.
        hoder.tv_weizhi.setText("位置："+myFieldBean.position_type);
        hoder.tv_money.setText("￥"+myFieldBean.budget);
        // The creation time is shown as the bean holds it, with no formatting.
        hoder.tv_time.setText(myFieldBean.create_time);
        hoder.tv_requirement.setText("详细要求："+myFieldBean.comments);


        return view;
    }

    public static class ViewHoder {

        TextView tv_field,tv_weizhi,tv_money,tv_time,tv_requirement;
    }
}
