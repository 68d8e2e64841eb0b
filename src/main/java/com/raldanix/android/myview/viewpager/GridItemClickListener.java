/*
 * Callback for a grid item click, given position, row and item data.
 */
package com.raldanix.android.myview.viewpager;

public interface GridItemClickListener {
    public void click(int position, int row, String data);
}
