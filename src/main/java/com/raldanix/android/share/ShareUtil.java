/*
 * Builds the share callback for the Umeng share panel. Each of the three outcomes (success, error
 * or cancel) shows a short toast on the given activity that names the platform and the outcome.
 */
package com.raldanix.android.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtil {
    /**
     * The returned listener keeps the activity it was given, and all three toasts use it as their
     * context.
     */
    public static UMShareListener getUmShareListener(final Activity activity){
        return new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

                Toast.makeText(activity,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

                Toast.makeText(activity,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
