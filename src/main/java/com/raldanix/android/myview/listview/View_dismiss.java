/*
 * Callback the filter panel invokes on commit so its host can close it.
 */
package com.raldanix.android.myview.listview;

public interface View_dismiss {
    void dismiss();
}
