/*
 * Signs in with a phone number and an SMS code instead of a password. The code button and the
 * login button share one presenter and one success callback, so isCode records which request is
 * outstanding. A code reply shows the message and starts a 60-second countdown on the code button,
 * while a login reply closes the screen through CloseActivity. From here the user can also reach
 * password reset, open registration through the top bar, or leave this screen with the
 * password-login link.
 */
package com.raldanix.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.tools.TimeCount;
import com.raldanix.android.tools.edittext.AddSpaceTextWatcher;
import com.raldanix.android.ui.presenter.login.LoginPresenterImp;

/**
 * 快捷登录界面
 */
public class QuickLoginActivity extends TitleBackActivity implements View.OnClickListener, TitleBackActivity.TopViewCallBack, StateInterfaces {
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_phone;
    private EditText ed_code;
    private TextView tv_code;
    private TextView tv_passwrod;
    private TextView btn_login;
    private TextView tv_reset;
    private TimeCount timeCount;
    private AddSpaceTextWatcher asEditTexts;
    /**
     * True after a code-button tap, false after a login tap; read in success.
     */
    private boolean isCode = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklogin);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setTitle("快捷登录");
        setTopCallBack(this);
        addActivity(this);
        ed_phone = findViewById(R.id.ed_phone);
        asEditTexts = new AddSpaceTextWatcher(ed_phone, 13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        ed_code = findViewById(R.id.ed_code);
        btn_login = findViewById(R.id.tv_login);
        btn_login.setOnClickListener(this);
        tv_reset = findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_passwrod = findViewById(R.id.passwrod_login);
        tv_passwrod.setOnClickListener(this);

        tv_code = findViewById(R.id.tv_code);
        // 60000 ms countdown ticking every 1000 ms, displayed on tv_code.
        timeCount = new TimeCount(1000 * 60, 1000, tv_code);
        tv_code.setOnClickListener(this);
        loginPresenterImp = new LoginPresenterImp(this, this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_code:{
                isCode = true;
                if (loginPresenterImp.isMobile(ed_phone)){
                    // The phone is sent without the spaces the watcher inserted.
                    loginPresenterImp.getLoginCode(ed_phone.getText().toString().replace(" ",""), 2,2);
                }
                break;
            }
            case R.id.tv_login:{
                isCode = false;
                if (loginPresenterImp.isMobile(ed_phone)) {
                    // Both checks must pass, a valid phone first and then a non-empty code;
                    // otherwise only a prompt is shown.
                    if (!TextUtils.isEmpty(ed_code.getText().toString())){
                        loginPresenterImp.CodeLogin(ed_phone.getText().toString().replace(" ",""), 2,2, ed_code.getText().toString());
                    }else{
                        Showmsg("请输入验证码");
                    }
                }
                break;
            }
            case R.id.tv_reset:{
                startActivity(new Intent(QuickLoginActivity.this, ForgotPasswordActivity.class));
                break;
            }
            case R.id.passwrod_login:{
                // Finishes this screen instead of starting the password-login screen, returning to
                // whatever screen lies underneath.
                finish();
                break;
            }
        }
    }

    @Override
    public void onBack() {
        // Plain finish, unlike success, which uses CloseActivity.
        finish();
    }

    @Override
    public void onEdit() {
        startActivity(new Intent(QuickLoginActivity.this, RegisterFirstActivity.class));
    }

    @Override
    public void success(String code) {
        // Branches on isCode because both requests report here.
        if (isCode){
            Showmsg(code);
            timeCount.start();
        }else{
            CloseActivity();
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops touching tv_code once the screen is gone.
        timeCount.cancel();
        super.onDestroy();
    }
}
