/*
 * Reports scroll changes, flagging whether the view is at its top.
 */
package com.raldanix.android.myview.pulllefttorefreshlayout;

public interface OnScrollListener {
    void onScrollChange(boolean isTop);
}
