/*
 * Binds field listing rows: getView reuses or inflates a row, caches its child views in a Holder,
 * sets the header, and hands the item to setView, which fills tags, price, image, address, area
 * and distance. Every row's LinearLayout shares the one onClick listener, which reads the row
 * position from the view tag and opens FieldMainActivity for that item. The constructor flags fix,
 * for the adapter's whole life, whether the first row can show the header and whether distance and
 * area are hidden.
 */
package com.raldanix.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.myview.gridview.SodukuGridView;
import com.raldanix.android.tools.adapter.AbstractAdapter;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.tools.map.MapTools;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;

import java.util.List;

public class FieldAdapter extends AbstractAdapter<FieldBean> {
    /**
     * When false, setView hides distance and area on every row and nothing sets them back, so the
     * value must stay the same for all binds; only the constructors set it.
     */
    private boolean isField=true;

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * the argument here overrides the false default declared further down.
     */
    public FieldAdapter(Context context, List<FieldBean> listData,boolean IsShow) {
        super(context, listData);
        this.IsShow=IsShow;

    }
    public FieldAdapter(Context context, List<FieldBean> listData,boolean IsShow,boolean isField) {
        super(context, listData);
        this.IsShow=IsShow;
        this.isField=isField;

    }
    public FieldAdapter(Context context, List<FieldBean> listData,boolean IsShow,boolean isField,boolean isMap) {
        super(context, listData);
        this.IsShow=IsShow;
        this.isField=isField;
        this.isMap=isMap;

    }
    private Boolean IsShow=false;

    private Boolean isMap=false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflate(R.layout.field_item);
            holder.sodukuGridView = (SodukuGridView) convertView.findViewById(R.id.gridView);
            holder.head = (TextView) convertView.findViewById(R.id.head);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.size = (TextView) convertView.findViewById(R.id.mianji);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position is stored on every bind, not only on inflate, so a recycled row reports its
        // current item to onClick.
        holder.ll.setTag(position);
        holder.ll.setOnClickListener(onClick);
        FieldBean fieldBean = listData.get(position);
        // The header appears only above the first row and only when IsShow is set; every other row
        // hides it, so a recycled first row loses it.
        if(position==0){
        if (IsShow){
            holder.head.setVisibility(View.VISIBLE);
        }else
        {
            holder.head.setVisibility(View.GONE);
        }
        }else {
            holder.head.setVisibility(View.GONE);
        }
        setView(holder, fieldBean);


        return convertView;
    }
    private void setView(Holder holder, FieldBean fieldBean) {

        // The purpose strings get a fresh ArrayAdapter on each bind, one field_tag_item cell per
        // string.
        holder.sodukuGridView.setAdapter(new ArrayAdapter<String>(context, R.layout.field_tag_item, fieldBean.getCd_purpose()));
        holder.name.setText(fieldBean.getChangdi_title());
        // Both price lines are made visible first, because a recycled row may have hidden them in
        // an earlier bind.
        holder.price.setVisibility(View.VISIBLE);
        holder.price1.setVisibility(View.VISIBLE);
                if (fieldBean.getPrice() != null) {
                // Prices are strings, so only null, "" and exactly "0" count as missing. The
                // weekday/weekend pair wins when both are set, then the week price, then the month
                // price, then the negotiable label. Example: weekday "80", weekend "0", week "500"
                // shows "周租:￥500" and hides the second line.
                if (fieldBean.getPrice().getMonday_thursday_price() != null && !fieldBean.getPrice().getMonday_thursday_price().equals("") && fieldBean.getPrice().getFriday_sunday_price() != null && !fieldBean.getPrice().getFriday_sunday_price().equals("")&&!fieldBean.getPrice().getMonday_thursday_price().equals("0")&&!fieldBean.getPrice().getFriday_sunday_price().equals("0")){
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price1.setVisibility(View.VISIBLE);
                    holder.price.setText("平日:￥"+fieldBean.getPrice().getMonday_thursday_price());
                    holder.price1.setText("周末:￥"+fieldBean.getPrice().getFriday_sunday_price());
                }else if (fieldBean.getPrice().getWeek_price() != null&& !fieldBean.getPrice().getWeek_price().equals("")&&!fieldBean.getPrice().getWeek_price().equals("0")){
                holder.price.setText("周租:￥"+fieldBean.getPrice().getWeek_price());
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price1.setVisibility(View.INVISIBLE);
            }else if (fieldBean.getPrice().getMonth_price() != null&& !fieldBean.getPrice().getMonth_price().equals("")&&!fieldBean.getPrice().getMonth_price().equals("0")) {
                    holder.price.setText("月租:￥"+fieldBean.getPrice().getMonth_price());
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price1.setVisibility(View.INVISIBLE);

                }else{
                    holder.price.setText("面议");
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price1.setVisibility(View.INVISIBLE);
                }
                } else {
            // With no price object both lines turn INVISIBLE, which keeps their space in the row.
            holder.price.setVisibility(View.INVISIBLE);
            holder.price1.setVisibility(View.INVISIBLE);
        }
        Glide.with(context).load(fieldBean.getChangdi_thumb()).centerCrop().into(holder.img);
        holder.address.setText(fieldBean.getAddress());
        holder.size.setText(fieldBean.getArea()+"m²");
        String s = "";
        double myLat = GetAddressInfo.getLatitude(context);
        double myLng = GetAddressInfo.getLongitude(context);
        // A stored location of exactly (0, 0) is taken as unknown and leaves the distance text
        // blank instead of measuring from that point.
        if (myLat == 0 && myLng == 0) {
            s = "";
        } else {
            // AMapUtils gives the straight-line distance between the field and the stored location
            // as a float; the int cast drops the fraction before MapTools formats it.
            s = MapTools.getFriendlyLength((int) AMapUtils.calculateLineDistance(new LatLng(fieldBean
                    .getLatitude(),fieldBean.getLongitude()), new LatLng(myLat, myLng)));
        }
        holder.distance.setText(s);
         if (!isField){
             holder.distance.setVisibility(View.GONE);
             holder.size.setVisibility(View.GONE);
        }	}

    public class Holder {
        SodukuGridView sodukuGridView;
        TextView head;
        LinearLayout ll;
        TextView name;
        TextView price;
        TextView price1;
        TextView address;
        TextView size;
        ImageView img;
        TextView distance;
    }

    /**
     * Shared by all rows; the tag read here is the Integer set in getView, and the item's changdi
     * id goes out as the cd_id extra.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            context.startActivity(new Intent(context, FieldMainActivity.class).putExtra("cd_id",listData.get(postion).getChangdi_id()));
        }
    };




}
