// Stand-in for Umeng share's SHARE_MEDIA (the platforms callers name).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
