/*
 * Edits one contact value picked by the caller. The launching intent supplies the title, the
 * current value and a type id. The commit button sends the edited text to the presenter, as a
 * WeChat update or an email update depending on that id. The presenter answers through success or
 * error: success shows the message and closes the screen, while error does nothing.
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

public class UpdataNumberActivity extends TitleBackActivity implements View.OnClickListener,
        StateInterfaces {

    private EditText ed_content;
    private TextView btn_commit;
    private UpdataNumberImp updataNumberImp;
    /**
     * Type 2 routes the commit to updataWechat and type 3 to updataEmail. Any other value,
     * including the default 0 when the "typeid" extra is missing, makes a valid commit do nothing.
     */
    private int typeId = 0;
    private String content = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatanumber);
        init();
    }

    private void init() {
        ed_content = (EditText) findViewById(R.id.ed_content);
        btn_commit = (TextView) findViewById(R.id.tv_commit);
        btn_commit.setOnClickListener(this);
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        content = getIntent().getStringExtra("content");
        typeId = getIntent().getIntExtra("typeid", 0);
        // The hint reuses the title extra, so "请输入" is followed by whatever field name the caller
        // passed.
        ed_content.setHint("请输入" + getIntent().getStringExtra("title"));
        ed_content.setText(content);
        setSelection(ed_content);
        updataNumberImp = new UpdataNumberImp(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Only an exactly empty string is rejected here. Text made only of spaces passes
                // and is sent as it stands.
                if (ed_content.getText().toString() == null || ed_content.getText().toString().equals
                        ("")) {
                    Showmsg("请输入" + getIntent().getStringExtra("title"));
                } else {
                    // There is no default branch, so an unknown type id neither sends anything nor
                    // shows a message.
                    switch (typeId) {
                        case 2:
                            updataNumberImp.updataWechat(ed_content.getText().toString());
                            break;
                        case 3:
                            updataNumberImp.updataEmail(ed_content.getText().toString());
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void success(String msg) {
        Showmsg(msg);
        finish();
    }

    /**
     * Left empty, so a failed update keeps the screen open and shows nothing from this activity.
     */
    @Override
    public void error(String msg) {

    }
}
