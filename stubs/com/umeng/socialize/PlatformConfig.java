// Stand-in for Umeng share's PlatformConfig: sharing is simulated by ShareAction, which needs no app keys.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
