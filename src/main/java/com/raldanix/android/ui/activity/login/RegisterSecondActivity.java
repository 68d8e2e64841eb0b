/*
 * Second registration step: it receives the phone number from step one and lets the user resend
 * the registration code or submit the code received. On a successful check it opens
 * RegisterThirdActivity with the same number. The isVcode flag tells success which request
 * replied. The countdown on the resend button starts as soon as the screen opens, because step one
 * has just sent a code.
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
import com.raldanix.android.ui.presenter.login.LoginPresenterImp;

/**
 * 注册界面2
 */
public class RegisterSecondActivity extends TitleBackActivity implements View.OnClickListener, StateInterfaces {
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_code;
    private TextView tv_code;
    private TextView tv_next;
    private TimeCount timeCount;
    /**
     * True after a resend tap, false after a submit; success reads it.
     */
    private boolean isVcode = false;
    private String phone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registersecond);
        init();
    }


    private void init(){
        setBack();
        setTitle("注册");
        addActivity(this);
        phone = getIntent().getStringExtra("phone");
        loginPresenterImp = new LoginPresenterImp(this, this);
        ed_code = findViewById(R.id.ed_code);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);

        timeCount = new TimeCount(1000 * 60, 1000, tv_code);
        // Started here because arriving on this screen means a code was already sent.
        timeCount.start();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_code:{
                isVcode = true;
                // Resends with no mobile check; the number comes from step one, where it was
                // checked.
                loginPresenterImp.getRegisterCode(phone, 2,1);
                break;
            }
            case R.id.tv_next:{
                isVcode = false;
                // An empty code shows a prompt and stops here.
                if (TextUtils.isEmpty(ed_code.getText().toString())){
                    Showmsg("请输入验证码");
                    break;
                }
                loginPresenterImp.VRegisterCode(phone, 2,1, ed_code.getText().toString());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void error(String code) {

    }

    @Override
    public void success(String code) {
        Showmsg(code);
        // Either way the server message is shown first; a resend restarts the countdown, and a
        // verified code moves on to step three.
        if (isVcode){
            timeCount.start();
        }else{
            startActivity(new Intent(RegisterSecondActivity.this, RegisterThirdActivity.class).putExtra("phone", phone));
        }
    }
}
