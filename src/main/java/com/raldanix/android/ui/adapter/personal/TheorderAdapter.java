/*
 * Renders order rows from TheorderBean. getView binds the order number, image, title, price,
 * schedule, final amount, buyer and a unit name looked up from MetaBean. showTextValue uses the
 * status string to choose which of the payment and cancel buttons and the reason text are shown.
 * Rows are reused through the ViewHoder kept in each row's tag, so every bind must reset each view
 * an earlier bind may have changed. Button taps go to the TheorderPresenter with the row position:
 * cancel taps always, payment taps only while the status is "WaitPay".
 */
package com.raldanix.android.ui.adapter.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.interfaces.Matcher;
import com.raldanix.android.interfaces.personal.TheorderPresenter;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.Finder;
import com.raldanix.android.tools.adapter.AbstractAdapter;

import java.util.List;

public class TheorderAdapter extends AbstractAdapter<TheorderBean> {
    /**
     * Receives payment and cancel taps; the adapter itself never modifies listData.
     */
    private TheorderPresenter theorderPresenter;
    public TheorderAdapter(Context context, List<TheorderBean> listData,TheorderPresenter t) {
        super(context, listData);
        theorderPresenter=t;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        final ViewHoder viewHoder;
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_theorder,null);
            viewHoder.tv_payment= (TextView) convertView.findViewById(R.id.tv_payment);
            viewHoder.tv_cancel= (TextView) convertView.findViewById(R.id.tv_cancel);
            viewHoder.tv_theordernum= (TextView) convertView.findViewById(R.id.tv_theordernum);
            viewHoder.tv_state= (TextView) convertView.findViewById(R.id.tv_state);
            viewHoder.iv_image= (ImageView) convertView.findViewById(R.id.iv_image);
            viewHoder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHoder.tv_zhouqi= (TextView) convertView.findViewById(R.id.tv_zhouqi);
            viewHoder.tv_jiage= (TextView) convertView.findViewById(R.id.tv_jiage);
            viewHoder.tv_liyou= (TextView) convertView.findViewById(R.id.tv_liyou);
            viewHoder.tv_dangqi= (TextView) convertView.findViewById(R.id.tv_dangqi);
            viewHoder.tv_money= (TextView) convertView.findViewById(R.id.tv_money);
            viewHoder.tv_yudingfang= (TextView) convertView.findViewById(R.id.tv_yudingfang);
            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }
        final TheorderBean theorderBean=listData.get(pos);
        // Touches only the buttons, the reason text and the state text, none of which the lines
        // below set, so its place before them does not affect the result.
        showTextValue(viewHoder,theorderBean,pos);// 显示相应的数据
        viewHoder.tv_theordernum.setText("定单号："+theorderBean.order_no);
        // The image is resized to dp2px(context,70) by dp2px(context,50) and center-cropped; the
        // same default drawable shows while loading and when the load fails.
        Glide.with(context).load(theorderBean.photo)
                .override(dp2px(context,70), dp2px(context,50))
                .centerCrop()
                .placeholder(R.drawable.user_moren)
                .error(R.drawable.user_moren)
                .into(viewHoder.iv_image);
        viewHoder.tv_name.setText(theorderBean.title);
        viewHoder.tv_jiage.setText(theorderBean.price);
        viewHoder.tv_dangqi.setText("档期："+theorderBean.buy_time);
        viewHoder.tv_money.setText("￥"+theorderBean.price_final);
        viewHoder.tv_yudingfang.setText("订购方："+theorderBean.Ctruename);
        // Searches MetaBean's unit list for the entry whose id equals the order's unit; e.g. unit
        // 3 against an entry with id 3 shows "单位：" and that entry's name.
        IdNameBean idNameBean= Finder.findFromList(MetaBean.getInstance(context).unit, new Matcher<IdNameBean>() {
            @Override
            public boolean match(IdNameBean item) {
                return item.id == theorderBean.unit;
            }
        });
        // With no match the text is cleared, so a recycled row never keeps the previous order's
        // unit.
        if (idNameBean!=null){
            viewHoder.tv_zhouqi.setText("单位："+idNameBean.name);
        }else{
            viewHoder.tv_zhouqi.setText("");
        }
        return convertView;
    }
    private  void showTextValue(ViewHoder viewHoder, final TheorderBean theorderBean, final int pos){
        // Reset first because only the two refusal branches make the reason visible again; without
        // it a recycled row from a refused order would keep its old reason.
        viewHoder.tv_liyou.setVisibility(View.INVISIBLE);
        // Checked first because switching on a null string throws. With no status, the switch and
        // the button listeners are skipped, both buttons are hidden and only the state text is set.
        if (theorderBean.status!=null && !theorderBean.status.equals("")){
            switch (theorderBean.status){
                // The auditing states show both buttons but give payment the gray text and
                // background, like the default branch; the payment listener below ignores taps in
                // these states.
                case "WaitAuditing":
                case "WaitPAuditing":
                case "WaitBAuditing":
                    viewHoder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setTextColor(Color.parseColor("#BCBCBC"));
                    viewHoder.tv_payment.setBackgroundResource(R.drawable.textview_graybg);
                    break;
                // This is the only status whose payment button gets white text and the
                // textview_bluebg background, and the only one whose payment tap reaches the
                // presenter. Each visible branch sets color and background because a recycled row
                // keeps the previous style.
                case "WaitPay": // 待付款
                    viewHoder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHoder.tv_payment.setBackgroundResource(R.drawable.textview_bluebg);
                    break;

                // Both refusal kinds, and the customer cancellation below, show ErrorAccount after
                // a different label and hide both buttons.
                case "PRefuse":
                case "BRefuse":
                    viewHoder.tv_liyou.setText("拒绝理由："+theorderBean.ErrorAccount);
                    viewHoder.tv_liyou.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setVisibility(View.GONE);
                    viewHoder.tv_cancel.setVisibility(View.GONE);
                    break;
                case "CRefuse":// 用户取消定单
                    viewHoder.tv_liyou.setText("取消理由："+theorderBean.ErrorAccount);
                    viewHoder.tv_liyou.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setVisibility(View.GONE);
                    viewHoder.tv_cancel.setVisibility(View.GONE);
                    break;
                // Paid, gathered and finished orders hide both buttons and leave the reason hidden
                // from the reset above.
                case "AlreadyPaid":
                case "AlreadyGathering":
                    viewHoder.tv_payment.setVisibility(View.GONE);
                    viewHoder.tv_cancel.setVisibility(View.GONE);
                    break;
                case "AlreadyFinish":
                    viewHoder.tv_payment.setVisibility(View.GONE);
                    viewHoder.tv_cancel.setVisibility(View.GONE);
                    break;
                // Any other status shows cancel and a grayed payment button.
                default:
                    viewHoder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setVisibility(View.VISIBLE);
                    viewHoder.tv_payment.setTextColor(Color.parseColor("#BCBCBC"));
                    viewHoder.tv_payment.setBackgroundResource(R.drawable.textview_graybg);
                    break;

            }
            // Listeners are set on every bind, even when the button is hidden, so they carry the
            // current position. The status is read from the bean at tap time, so the bean's value
            // at that moment decides whether payment acts.
            viewHoder.tv_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (theorderBean.status.equals("WaitPay")){ // 点击付款
                        theorderPresenter.OnClickFukuan(pos);
                    }
                }
            });
            // Cancel has no status check: any tap on a visible cancel button reaches OnClickCancel
            // with the row position.
            viewHoder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        theorderPresenter.OnClickCancel(pos); // 点击取消定单
                }
            });
        } else {
            viewHoder.tv_payment.setVisibility(View.GONE);
            viewHoder.tv_cancel.setVisibility(View.GONE);
        }
        // showtext is the state label for every order, including one with a null or empty status,
        // whatever branch ran above.
        viewHoder.tv_state.setText(theorderBean.showtext);
    };



    /**
     * Fields are looked up once when the adapter_theorder row is inflated and reused on every
     * later bind of that row.
     */
    public static class ViewHoder{
        TextView tv_payment; // 立即付款
        TextView tv_cancel; // 取消定单
        TextView tv_theordernum; // 定单编号
        TextView tv_state; // 定单状态
        ImageView iv_image; // 图片
        TextView tv_name; // 名称
        TextView tv_zhouqi; // 单位
        TextView tv_jiage; // 报价
        TextView tv_liyou; // 拒绝理由 显示或隐藏
        TextView tv_dangqi; // 档期：
        TextView tv_money; // 金额
        TextView tv_yudingfang; // 预定方
    }
}
