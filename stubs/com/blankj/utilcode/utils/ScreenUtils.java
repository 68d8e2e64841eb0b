// Stand-in for blankj utilcode's ScreenUtils (old package com.blankj.utilcode.utils).
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {

    /** Display width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
