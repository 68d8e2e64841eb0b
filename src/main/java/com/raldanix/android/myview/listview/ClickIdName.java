/*
 * Callback through which the adapters report a tapped row position.
 */
package com.raldanix.android.myview.listview;

public interface ClickIdName {
    void clickId(int position);
}
