/*
 * Shows the user's avatar, name and member label on a personal page, and routes taps on its rows
 * to news, invoices, about, the three order lists, profile and settings. Views are bound once in
 * onCreateView. The profile is re-read from stored user info on every onResume. onClick opens six
 * of its eight destinations only after the login check in LoginUtil passes.
 */
package com.raldanix.android.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseFragment;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.image.CircleImageView;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.LoginUtil;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.news.NewActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;
import com.raldanix.android.ui.activity.personal.SettingActivity;
import com.raldanix.android.ui.activity.personal.invoice.MyBillingListActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderActivity;
import com.raldanix.android.ui.activity.web.WebActivity;

/**
 * 个人信息页面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_name;//姓名
    private TextView tv_start;//会员等级
    private CircleImageView iv_head;//头像
    private ImageView iv_seting;//设置
    private LinearLayout btn_advertisement;//广告订单
    private LinearLayout btn_theme;//主题订单
    private LinearLayout btn_field;//场地订单
    private RelativeLayout btn_bill;//发票
    private RelativeLayout btn_about;//关于我们
    private RelativeLayout btn_news;//新闻
    /**
     * Filled by setInfo from stored user data each time the page resumes, and null until the first
     * onResume.
     */
    private UserInfoBean userInfoBean = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, null);
        btn_news = (RelativeLayout) view.findViewById(R.id.btn_news);
        btn_news.setOnClickListener(this);
        btn_bill = (RelativeLayout) view.findViewById(R.id.btn_bill);
        btn_bill.setOnClickListener(this);
        btn_about = (RelativeLayout) view.findViewById(R.id.btn_about);
        btn_about.setOnClickListener(this);
        btn_field = (LinearLayout) view.findViewById(R.id.btn_field);
        btn_field.setOnClickListener(this);
        btn_advertisement = (LinearLayout) view.findViewById(R.id.btn_advertisement);
        btn_advertisement.setOnClickListener(this);
        btn_theme = (LinearLayout) view.findViewById(R.id.btn_theme);
        btn_theme.setOnClickListener(this);
        iv_seting = (ImageView) view.findViewById(R.id.iv_seting);
        iv_seting.setOnClickListener(this);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // tv_name gets this listener too, but onClick has no case for its id, so a tap on it falls
        // through to default and does nothing.
        tv_name.setOnClickListener(this);
        // tv_start is the only bound view that gets no click listener.
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        // A clickable root consumes the touches that reach it, so they are not passed on to views
        // behind this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading here rather than in onCreateView means the header shows changes made on other
        // screens, such as a login or a profile edit, when the user comes back.
        setInfo();
    }


    /**
     * Loads the avatar whatever the login state, then fills the name and level from the stored
     * login flag. The name is the username unless it is null or empty; with a username of "" the
     * mobile field is shown instead.
     */
    public void setInfo() {
        userInfoBean = UserInfoBean.getUserInfo(getActivity());
        // The image is resized to a 100dp square and center-cropped, and the default head drawable
        // is shown while loading and on error.
        Glide.with(this).load(userInfoBean.getAvatar()).override(dp2px(getActivity(), 100), dp2px(getActivity(), 100)).centerCrop()
                .placeholder(R.drawable.de_head).error(R.drawable.de_head).into(iv_head);
        if (MySharedPreferences.ReadBoolean(getActivity(), Atteribute.ISLOGIN, Atteribute.ISLOGIN)) {
            tv_name.setText(userInfoBean.getUsername() == null || userInfoBean.getUsername().equals("") ? userInfoBean.getMobile() : userInfoBean.getUsername());
            tv_start.setText("{预订方会员}");
        } else {
            tv_name.setText("未登录");
            tv_start.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // News and About open directly. The other six destinations start only when
        // LoginUtil.IsShowLogin returns true, so a false result leaves this page as it is.
        switch (view.getId()) {
            case R.id.btn_news:
                startActivity(new Intent(getActivity(), NewActivity.class));
                break;
            case R.id.btn_bill:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), MyBillingListActivity.class));
                break;
            case R.id.btn_about:
                Intent it = new Intent(getActivity(), WebActivity.class);
                it.putExtra("title", "关于我们");
                // The about page address comes from MetaBean at tap time rather than from a
                // constant.
                it.putExtra("url", MetaBean.getInstance(getActivity()).about);
                startActivity(it);
                break;
            // All three order rows open the same TheorderActivity and differ only by title and
            // ordertype: 1 for field, 2 for advertisement, 3 for theme.
            case R.id.btn_field:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), TheorderActivity.class).putExtra("title", "场地订单").putExtra("ordertype", 1));
                break;
            case R.id.btn_advertisement:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), TheorderActivity.class).putExtra("title", "广告订单").putExtra("ordertype", 2));
                break;
            case R.id.btn_theme:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), TheorderActivity.class).putExtra("title", "主题订单").putExtra("ordertype", 3));
                break;
            case R.id.iv_head:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.iv_seting:
                if (LoginUtil.IsShowLogin(getActivity()))
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }
}
