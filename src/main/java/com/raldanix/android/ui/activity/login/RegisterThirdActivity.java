/*
 * Final registration step: the user enters a password twice, and once the presenter's check on the
 * two fields accepts them, the phone number from step two is registered with both values. A
 * successful registration closes the screen through CloseActivity.
 */
package com.raldanix.android.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.ui.presenter.login.LoginPresenterImp;

/**
 * 注册界面3
 */
public class RegisterThirdActivity extends TitleBackActivity implements View.OnClickListener, StateInterfaces {
    private String phone;
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_password;
    private EditText confirm_password;
    private TextView tv_login;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerthird);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setBack();
        setTitle("注册");
        addActivity(this);
        // Phone number passed on from RegisterSecondActivity, already without spaces.
        phone = getIntent().getStringExtra("phone");

        loginPresenterImp = new LoginPresenterImp(this, this);

        ed_password = findViewById(R.id.ed_passwrod);
        confirm_password = findViewById(R.id.confirm_password);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login:{
                // Both fields go to the presenter's check, and nothing is sent if it rejects them.
                if (loginPresenterImp.isPwValue(ed_password, confirm_password)){
                    // Both the password and its confirmation are sent.
                    loginPresenterImp.RegisterPhone(phone, 2, ed_password.getText().toString(), confirm_password.getText().toString());
                }
                break;
            }
        }
    }

    @Override
    public void error(String code) {

    }

    @Override
    public void success(String code) {
        CloseActivity();
    }
}
