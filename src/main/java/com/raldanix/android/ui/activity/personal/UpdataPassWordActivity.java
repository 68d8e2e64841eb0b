/*
 * Collects three password entries and passes them to the same presenter used for the contact
 * updates. The presenter answers through the StateInterfaces callbacks: success shows its message
 * and closes the screen, while error does nothing.
 */
package com.raldanix.android.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.ui.presenter.personal.UpdataNumberImp;

public class UpdataPassWordActivity extends TitleBackActivity implements View.OnClickListener,
        StateInterfaces {
    /**
     * The three fields are passed to UpdataPasswrod in declaration order: ed_passwrod, then
     * ed_xinpasswrod, then ed_quepasswrod.
     */
    private EditText ed_passwrod, ed_xinpasswrod, ed_quepasswrod;
    private TextView tv_commit;
    private UpdataNumberImp updataNumberImp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatapassword);
        init();
    }

    private void init() {
        setTitle("修改密码");
        setBack();
        ed_passwrod = (EditText) findViewById(R.id.ed_passwrod);
        ed_xinpasswrod = (EditText) findViewById(R.id.ed_xinpasswrod);
        ed_quepasswrod = (EditText) findViewById(R.id.ed_quepasswrod);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        updataNumberImp = new UpdataNumberImp(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // This activity does no checking, not even for empty fields. All three texts go to
                // the presenter as typed, so any validation and its messages come from there.
                updataNumberImp.UpdataPasswrod(ed_passwrod.getText().toString(), ed_xinpasswrod
                        .getText().toString(), ed_quepasswrod
                        .getText().toString());
                break;
        }
    }

    @Override
    public void success(String msg) {
        Showmsg(msg);
        finish();
    }

    /**
     * Empty, so a rejected change leaves the entries in place for another try.
     */
    @Override
    public void error(String msg) {

    }
}
