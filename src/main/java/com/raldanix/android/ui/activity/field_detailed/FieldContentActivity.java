/*
 * Shows a venue's full description text in one text view under the title "场地详情", with a back
 * control; the text comes from the "content" intent extra that FieldMainActivity fills from its
 * loaded bean.
 */
package com.raldanix.android.ui.activity.field_detailed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;

public class FieldContentActivity extends  TitleBackActivity{
    TextView tv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_content);
        setTitle("场地详情");
        setBack();
        tv= (TextView) findViewById(R.id.tv);
         String content=getIntent().getStringExtra("content");
        tv.setText(content);
    }
}
