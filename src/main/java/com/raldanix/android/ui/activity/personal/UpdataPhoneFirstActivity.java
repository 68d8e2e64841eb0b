/*
 * First step of changing the account phone number. The user types the password and the presenter
 * checks it with VPassword. On success this screen closes itself and opens
 * UpdataPhoneSecondActivity, so the verification step is gone from the back stack once passed.
 */
package com.raldanix.android.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.ui.presenter.personal.UpdataNumberImp;

/**
 * 第一步， 输入密码
 */

public class UpdataPhoneFirstActivity extends TitleBackActivity implements View.OnClickListener,
        StateInterfaces {
    private EditText ed_content;
    private TextView tv_commit;
    private UpdataNumberImp updataNumberImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updataphonefirst);
        init();
    }

    private void init() {
        setBack();
        setTitle("修改账号");
        ed_content = (EditText) findViewById(R.id.ed_content);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        updataNumberImp = new UpdataNumberImp(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Empty input is caught here with a message and no request is made.
                if (ed_content.getText().toString() != null && !ed_content.getText().toString()
                        .equals("")) {
                    updataNumberImp.VPassword(ed_content.getText().toString());
                } else {
                    Showmsg("请输入账号密码");
                }
                break;
        }
    }

    @Override
    public void success(String msg) {
        // finish only marks the activity for closing. The toast and the startActivity call below
        // still run, and the second step opens in its place.
        finish();
        Showmsg(msg);
        startActivity(new Intent(this, UpdataPhoneSecondActivity.class));
    }

    /**
     * Empty, so a wrong password keeps the user on this step.
     */
    @Override
    public void error(String msg) {

    }
}
