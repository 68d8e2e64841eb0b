/*
 * Static screen that shows the customer-service QR code layout with a back button and a title, and
 * does nothing beyond setting up that layout.
 */
package com.raldanix.android.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;

/**
 * Online service: the customer service WeChat QR code to scan.
 */
public class WxQrCodeActivity extends TitleBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qrcode);
        setBack();
        setTitle("在线客服");
    }
}
