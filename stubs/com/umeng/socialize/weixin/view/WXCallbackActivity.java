// Stand-in for Umeng share's WXCallbackActivity (WeChat callback screen): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
