/*
 * Single-method callback that passes one ScreenBean to its implementer.
 */
package com.raldanix.android.myview.listview;

import com.raldanix.android.model.base.ScreenBean;

public interface ScreenValue {
    void ScreenValue(ScreenBean bean);
}
