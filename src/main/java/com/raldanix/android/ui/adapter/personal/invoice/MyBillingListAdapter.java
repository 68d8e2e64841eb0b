/*
 * Feeds a sectioned list in which each MyBillingListBean is one section, with a date header and
 * its list of entries as rows. SectionedBaseAdapter gets the shape from getSectionCount and
 * getCountForSection, then asks getSectionHeaderView for each section and getItemView for each
 * section and position pair. Rows show the time, date, title, final price and a photo, and the
 * divider under the last row of each section is hidden. Header and item views share one ViewHoder
 * class, and each fills only its own fields.
 */
package com.raldanix.android.ui.adapter.personal.invoice;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.model.personal.invoice.MyBillingListBean;
import com.raldanix.android.myview.sectionedlist.SectionedBaseAdapter;

import java.util.List;

public class MyBillingListAdapter extends SectionedBaseAdapter {
    private Context context;
    private List<MyBillingListBean> data;
    public MyBillingListAdapter(Context c,List<MyBillingListBean> l){
        context=c;data=l;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section per bean; an empty list gives no sections and no headers.
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The row count is the size of that bean's list, so the list must not be null.
        return data.get(section).list.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final ViewHoder viewHoder;
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_mybillinglist,null);
            viewHoder.tv_money= (TextView) convertView.findViewById(R.id.tv_money);
            viewHoder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            viewHoder.tv_datetime= (TextView) convertView.findViewById(R.id.tv_datetime);
            viewHoder.tv_changdi= (TextView) convertView.findViewById(R.id.tv_changdi);
            viewHoder.view_line= convertView.findViewById(R.id.view_line);
            viewHoder.iv_head= (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }
        // Position counts from zero within the section, not across the whole list.
        MyBillingListBean.ListBean billingListBean=data.get(section).list.get(position);

        viewHoder.tv_time.setText(billingListBean.pay_time_week);
        viewHoder.tv_datetime.setText(billingListBean.pay_time_md);
        viewHoder.tv_changdi.setText(billingListBean.title);
        viewHoder.tv_money.setText(billingListBean.price_final);
        Glide.with(context).load(billingListBean.photo)
                .override(dp2px(context,45), dp2px(context,45))
                .centerCrop()
                .placeholder(R.drawable.user_moren)
                .error(R.drawable.user_moren)
                .into(viewHoder.iv_head);
        // The divider is hidden only under a section's last row: with 3 entries, position 2 hides
        // it while 0 and 1 show it. Both branches set visibility because rows are recycled.
        if (position==data.get(section).list.size()-1){
            viewHoder.view_line.setVisibility(View.GONE);
        }else{
            viewHoder.view_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Header rows inflate adapter_mybillinghead and fill only tv_date from the section's date;
        // the holder's other fields stay null.
        final ViewHoder viewHoder;
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_mybillinghead,null);
            viewHoder.tv_date= (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }
        MyBillingListBean myBillingListBean=data.get(section);
        viewHoder.tv_date.setText(myBillingListBean.date);
        return convertView;
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter that created it.
     */
    public class ViewHoder{
        TextView tv_date; // 日期
        ImageView iv_head; // 头像
        TextView tv_changdi; // 场地
        TextView tv_time; // 时间
        TextView tv_datetime; // 年月日
        TextView tv_money; // 金额
        View view_line;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // applyDimension multiplies the dp value by the display density, and the cast drops the
        // fraction; e.g. 45 dp at density 2.0 gives 90, and at 1.5 gives 67.5, which becomes 67.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, context.getResources().getDisplayMetrics());
    }
}
