/*
 * Gives WeChat a callback activity using the library's default behaviour.
 */
package com.raldanix.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
