/*
 * Callback that receives the IdNameBean tapped in IdNameListView.
 */
package com.raldanix.android.myview.listview;

import com.raldanix.android.model.base.IdNameBean;

public interface IdNameValue {
    void setValue(IdNameBean bean);
}
