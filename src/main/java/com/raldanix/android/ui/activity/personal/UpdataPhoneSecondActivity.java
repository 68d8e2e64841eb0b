/*
 * Second step of changing the account phone number. The number field is formatted with spaces as
 * the user types. One button requests a verification code and the other submits the number with
 * that code. Both requests report through the same success callback, and the isCode flag set in
 * onClick tells success which one returned: after a code request it starts a 60 second countdown
 * on the code button, and after a commit it closes the screen.
 */
package com.raldanix.android.ui.activity.personal;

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
import com.raldanix.android.ui.presenter.personal.UpdataNumberImp;

/**
 * 第二步， 输入手机号码。 并获取验证码
 */

public class UpdataPhoneSecondActivity extends TitleBackActivity implements View.OnClickListener,
        StateInterfaces {
    private EditText ed_content, ed_code;
    private TextView tv_commit, tv_code;
    private UpdataNumberImp updataNumberImp;
    private AddSpaceTextWatcher asEditTexts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updataphonesecond);
        init();
    }

    private void init() {
        setBack();
        setTitle("修改账号");
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        // The watcher inserts spaces into the number and is given 13 as its length, spaces
        // included. This is why both requests strip spaces before sending the number.
        asEditTexts = new AddSpaceTextWatcher(ed_content,13);
        asEditTexts.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        // The countdown runs 60000 ms in 1000 ms steps on tv_code, giving 60 ticks. It only starts
        // from success after a code request.
        timeCount = new TimeCount(60000L, 1000L, tv_code);
        updataNumberImp = new UpdataNumberImp(this, this);
    }

    /**
     * Set before every request and read in success. If a code request and a commit are both
     * pending, the flag reflects whichever button was tapped last.
     */
    private boolean isCode = false;
    private TimeCount timeCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                isCode = true;
                // isMobile gets the EditText itself. When it returns false no request is sent, and
                // no message is shown here.
                if (updataNumberImp.isMobile(ed_content)) {
                    updataNumberImp.getUCode(ed_content.getText().toString().replace(" ", ""));
                }
                break;
            case R.id.tv_commit:
                isCode = false;
                if (updataNumberImp.isMobile(ed_content)) {
                    // A code is required only on commit. Its content is not checked beyond being
                    // non-empty.
                    if (TextUtils.isEmpty(ed_code.getText().toString())) {
                        Showmsg("请输入验证码");
                    } else {
                        updataNumberImp.UpdataMobile(ed_content.getText().toString().replace(" ","")
                                , ed_code
                                .getText().toString());
                    }
                }

                break;
        }
    }

    @Override
    public void success(String msg) {
        Showmsg(msg);
        if (isCode) {
            timeCount.start();
        } else {
            finish();
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity goes, so it stops ticking on a view that is no
        // longer shown.
        timeCount.cancel();
        super.onDestroy();
    }
}
