/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a reset code,
 * then submits that code. Once the server accepts the code, this screen closes and
 * ResetPasswordActivity opens with the digits-only phone number. Both requests report back through
 * the same success callback, so the isCode flag records which button fired last. A 60-second
 * countdown on the code button starts after each successful code request.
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
 * 忘记密码
 */
public class ForgotPasswordActivity extends TitleBackActivity implements View.OnClickListener, StateInterfaces {
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_phone;
    private EditText ed_code;
    private TextView tv_code;
    private TextView tv_next;
    private TimeCount timeCount;
    private AddSpaceTextWatcher asEditTexts;
    /**
     * True when the last tap was on the code button, false after a submit; success branches on it.
     */
    private boolean isCode = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        init();
    }

    private void init(){
        setBack();
        setTitle("忘记密码");
        addActivity(this);

        ed_phone = findViewById(R.id.ed_phone);
        // The watcher inserts spaces into the phone number as it is typed, which is why every read
        // of ed_phone strips them, e.g. "123 4567 8901" becomes "12345678901".
        asEditTexts = new AddSpaceTextWatcher(ed_phone, 13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);

        ed_code = findViewById(R.id.ed_code);
        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);

        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        // 60000 ms in total, ticking every 1000 ms, shown on tv_code.
        timeCount = new TimeCount(1000 * 60, 1000, tv_code);
        loginPresenterImp = new LoginPresenterImp(this, this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_code:{
                // Set before the phone check, so it also changes on a tap that fails validation
                // and sends nothing.
                isCode = true;
                if (loginPresenterImp.isMobile(ed_phone)){
                    loginPresenterImp.getResetCode(ed_phone.getText().toString().replace(" ",""), 2,3);
                }
                break;
            }
            case R.id.tv_next:{
                isCode = false;
                if (loginPresenterImp.isMobile(ed_phone)){
                    // A valid phone alone is not enough; an empty code shows a prompt and sends
                    // nothing.
                    if (TextUtils.isEmpty(ed_code.getText().toString())){
                        Showmsg("请输入验证码");
                        break;
                    }
                    loginPresenterImp.VResetCode(ed_phone.getText().toString().replace(" ",""), 2,3, ed_code.getText().toString());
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
        // Code request: show the server message and start the countdown. Verify request: close
        // this screen and pass the phone on.
        if (isCode){
            Showmsg(code);
            timeCount.start();
        }else{
            finish();
            startActivity(new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class).putExtra("phone", ed_phone.getText().toString().replace(" ","")));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates tv_code after the screen is destroyed.
        timeCount.cancel();
        super.onDestroy();
    }
}
