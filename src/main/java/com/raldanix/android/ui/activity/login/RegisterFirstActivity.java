/*
 * First registration step: the user types a phone number and requests a registration code. When
 * the request succeeds, the server message is shown and RegisterSecondActivity opens with the
 * phone number stripped of spaces. Only one kind of request is sent, so success needs no flag to
 * tell replies apart.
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
 * 注册界面1
 */
public class RegisterFirstActivity extends TitleBackActivity implements View.OnClickListener, StateInterfaces {
    private LoginPresenterImp loginPresenterImp;
    private EditText ed_phone;
    private TextView tv_code;
    private AddSpaceTextWatcher asEditTexts;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerfirst);
        init();
    }

    private void init(){
        setBack();
        setTitle("注册");
        addActivity(this);
        loginPresenterImp = new LoginPresenterImp(this, this);
        ed_phone = findViewById(R.id.ed_phone);
        // Inserts spaces while the number is typed; every read strips them again.
        asEditTexts = new AddSpaceTextWatcher(ed_phone, 13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_code:{
                // Nothing is sent until the presenter accepts the number as a mobile number.
                if (loginPresenterImp.isMobile(ed_phone)){
                    loginPresenterImp.getRegisterCode(ed_phone.getText().toString().replace(" ",""), 2,1);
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
        Showmsg(code);
        // This screen is not finished, so going back from step two returns here.
        startActivity(new Intent(RegisterFirstActivity.this, RegisterSecondActivity.class).putExtra("phone", ed_phone.getText().toString().replace(" ","")));
    }
}
