/*
 * Signs in with a phone number and password. The login button has the presenter validate both
 * fields before sending the request, and a successful login closes the screen through
 * CloseActivity, as the top bar's back action does. Other buttons open the forgot-password and
 * quick-login screens. The top bar's right-hand text, set to "注册", opens registration through
 * onEdit.
 */
package com.raldanix.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.tools.edittext.AddSpaceTextWatcher;
import com.raldanix.android.ui.presenter.login.LoginPresenterImp;

/**
 * 密码登录
 */
public class LoginPassWordActivity extends TitleBackActivity implements View.OnClickListener, TitleBackActivity.TopViewCallBack, StateInterfaces {
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_phone;
    private EditText ed_passwrod;
    private TextView btn_login;
    private TextView tv_reset;
    private TextView tv_quick;
    private AddSpaceTextWatcher asEditTexts;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpassword);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        addActivity(this);
        setTitle("密码登录");
        setEditTitle("注册");
        // Routes the top bar's back and right-hand text taps to onBack and onEdit.
        setTopCallBack(this);
        loginPresenterImp = new LoginPresenterImp(this, this);
        ed_phone = findViewById(R.id.ed_phone);
        // Spaces are inserted as the phone is typed, so the number is read with spaces removed
        // before sending.
        asEditTexts = new AddSpaceTextWatcher(ed_phone, 13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        ed_passwrod = findViewById(R.id.ed_passwrod);
        btn_login = findViewById(R.id.tv_login);
        btn_login.setOnClickListener(this);
        tv_reset = findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_quick = findViewById(R.id.tv_quick);
        tv_quick.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login:{
                //密码登录
                if (loginPresenterImp.isEmpty(ed_phone,ed_passwrod)){
                    // The phone is sent without spaces; the password is sent exactly as typed.
                    loginPresenterImp.PwLogin(ed_phone.getText().toString().replace(" ",""),ed_passwrod.getText().toString(), 2);
                }
                break;
            }
            case R.id.tv_reset:{
                //重置密码
                startActivity(new Intent(LoginPassWordActivity.this, ForgotPasswordActivity.class));
                break;
            }
            case R.id.tv_quick:{
                //快捷登录
                startActivity(new Intent(LoginPassWordActivity.this, QuickLoginActivity.class));
                break;
            }
        }
    }

    @Override
    public void onBack() {
        // Uses CloseActivity, as success does, rather than a plain finish.
        CloseActivity();
    }

    @Override
    public void onEdit() {
        startActivity(new Intent(LoginPassWordActivity.this, RegisterFirstActivity.class));
    }

    /**
     * Only one request type is sent from here, so any success means the login went through.
     */
    @Override
    public void success(String code) {
        CloseActivity();
    }

    @Override
    public void error(String msg) {

    }
}
