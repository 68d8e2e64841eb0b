package com.raldanix.android.ui.activity.field;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;

/**
 * Chooses which requirement to publish: a venue (ChangPublishingActivity) or an ad slot
 * (GuangPublishingActivity). After a successful publish (their result 200) it finishes with 300,
 * the code on which MainActivity reloads the requirement tab.
 */
public class SelectXuqiuActivity extends TitleBackActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_xuqiu);
        setBack();
        setTitle("发布需求");
        findViewById(R.id.btn_xuqiu_changdi).setOnClickListener(this);
        findViewById(R.id.btn_xuqiu_guanggao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_xuqiu_changdi:
                startActivityForResult(new Intent(this, ChangPublishingActivity.class), 1);
                break;
            case R.id.btn_xuqiu_guanggao:
                startActivityForResult(new Intent(this, GuangPublishingActivity.class), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(300);
            finish();
        }
    }
}
