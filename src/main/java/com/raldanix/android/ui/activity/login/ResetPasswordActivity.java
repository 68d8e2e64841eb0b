/*
 * Final step of password recovery: takes the phone number verified by ForgotPasswordActivity, asks
 * for the new password twice, and sends both once the presenter's check accepts them. A successful
 * reset closes the screen through CloseActivity, while the top bar's back action only finishes
 * this screen.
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
 * 忘记密码
 */
public class ResetPasswordActivity extends TitleBackActivity implements  TitleBackActivity.TopViewCallBack, StateInterfaces, View.OnClickListener {
    private LoginPresenterImp loginPresenterImp;
    private String phone;
    private EditText ed_password;
    private EditText confirm_password;
    private TextView tv_login;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        init();
    }


    private void init(){
        setBack();
        setTitle("忘记密码");
        addActivity(this);
        setTopCallBack(this);

        // Digits-only phone number passed on from ForgotPasswordActivity.
        phone = getIntent().getStringExtra("phone");

        ed_password = findViewById(R.id.ed_passwrod);
        confirm_password = findViewById(R.id.confirm_password);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        loginPresenterImp = new LoginPresenterImp(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login:{
                // Nothing is sent unless the presenter accepts the two password fields.
                if (loginPresenterImp.isPwValue(ed_password, confirm_password)){
                    loginPresenterImp.ResetPwLogin(phone, 2, ed_password.getText().toString(), confirm_password.getText().toString());
                }
                break;
            }
        }
    }
    @Override
    public void onBack() {
        // Plain finish here, unlike success.
        finish();
    }

    /**
     * Empty; the top bar callback interface requires it.
     */
    @Override
    public void onEdit() {

    }

    @Override
    public void success(String code) {
        CloseActivity();
    }

    @Override
    public void error(String msg) {

    }
}
