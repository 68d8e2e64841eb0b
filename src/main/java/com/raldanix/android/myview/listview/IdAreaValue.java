/*
 * Callback that receives the AreaBean chosen or entered in a range picker.
 */
package com.raldanix.android.myview.listview;

import com.raldanix.android.model.base.AreaBean;

public interface IdAreaValue {
    void setArea(AreaBean bean);
}
