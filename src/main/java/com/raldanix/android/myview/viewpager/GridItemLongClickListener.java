/*
 * Callback for a grid item long press, given position, row and item data.
 */
package com.raldanix.android.myview.viewpager;

public interface GridItemLongClickListener {
    public void click(int position, int row, String data);
}
