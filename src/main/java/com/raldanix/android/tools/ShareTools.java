/*
 * Opens the Umeng share panel for a link with a title and text, using the launcher icon as the
 * thumbnail. It offers four platforms from SHARE_MEDIA and shows ShareUtil's outcome toasts.
 */
package com.raldanix.android.tools;

import android.app.Activity;
import android.content.Context;

import com.raldanix.android.R;
import com.raldanix.android.share.ShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareTools {

    /**
     * context must be an Activity, because it is cast twice: once for the ShareAction and once for
     * the listener's toasts.
     */
    public static void share(Context context, String url, String title, String content) {



        UMImage thumb =  new UMImage(context, R.mipmap.ic_launcher);



        new ShareAction((Activity) context).withText( content)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(thumb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(ShareUtil.getUmShareListener((Activity) context)).open();

    }
}
