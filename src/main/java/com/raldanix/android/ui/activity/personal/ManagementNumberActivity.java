/*
 * Shows the account-and-security screen: the user's mobile number, WeChat id and email from the
 * stored UserInfoBean, with one row each to edit them and a row to change the password. The values
 * are read again on every resume, so edits made on the screens opened from here show up on return.
 * The WeChat and email rows share one editor screen, told apart by the typeid extra.
 */
package com.raldanix.android.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.model.user.UserInfoBean;

public class ManagementNumberActivity extends TitleBackActivity implements View.OnClickListener {
    private RelativeLayout rela_phone, rela_wechat, rela_mailbox, rela_password;
    private TextView tv_phone, tv_wechat, tv_mailbox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managementnumber);
        init();
    }

    private void init() {
        setBack();
        setTitle("账号与安全");
        rela_phone = (RelativeLayout) findViewById(R.id.rela_phone);
        rela_phone.setOnClickListener(this);
        rela_wechat = (RelativeLayout) findViewById(R.id.rela_wechat);
        rela_wechat.setOnClickListener(this);
        rela_mailbox = (RelativeLayout) findViewById(R.id.rela_mailbox);
        rela_mailbox.setOnClickListener(this);
        rela_password = (RelativeLayout) findViewById(R.id.rela_password);
        rela_password.setOnClickListener(this);

        tv_phone = (TextView) findViewById(R.id.text_phone);
        tv_wechat = (TextView) findViewById(R.id.text_wechat);
        tv_mailbox = (TextView) findViewById(R.id.text_mailbox);


        // This fills the fields for the first display. onResume runs right after onCreate, so the
        // values are read twice at startup.
        setTextValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user info every time the screen returns to the front. This is how
        // values changed on the editor screens show up here.
        setTextValue();
    }

    private void setTextValue() {
        UserInfoBean userInfoBean = UserInfoBean.getUserInfo(this);
        tv_phone.setText(userInfoBean.getMobile());
        tv_wechat.setText(userInfoBean.getWechat());
        tv_mailbox.setText(userInfoBean.getEmail());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_phone:
                // The phone editor gets the number currently shown, read from the TextView rather
                // than from UserInfoBean.
                startActivity(new Intent(ManagementNumberActivity.this, UpdataPhoneFirstActivity.class).putExtra("phone", tv_phone.getText().toString()));
                break;
            case R.id.rela_wechat:
                toUpdata(2, "微信号", tv_wechat.getText().toString());
                break;
            case R.id.rela_mailbox:
                toUpdata(3, "邮箱地址", tv_mailbox.getText().toString());
                break;
            case R.id.rela_password:
                startActivity(new Intent(ManagementNumberActivity.this, UpdataPassWordActivity.class));
                break;
        }
    }

    private void toUpdata(int typeid, String title, String content) {
        // typeid 2 means WeChat and 3 means email, as chosen in onClick. Request code 101 is sent,
        // but the screen refreshes its values through onResume.
        startActivityForResult(new Intent(ManagementNumberActivity.this, UpdataNumberActivity.class).putExtra("typeid", typeid).putExtra("title", title).putExtra("content", content), 101);
    }
}
