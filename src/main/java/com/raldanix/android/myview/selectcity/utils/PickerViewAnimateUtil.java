/*
 * Maps a popup gravity to its slide-in or slide-out animation resource; only Gravity.BOTTOM has
 * one, and any other gravity returns INVALID, which is -1.
 */
package com.raldanix.android.myview.selectcity.utils;

import android.view.Gravity;

import com.raldanix.android.R;

/**
 * 动画工具类
 *
 */

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
