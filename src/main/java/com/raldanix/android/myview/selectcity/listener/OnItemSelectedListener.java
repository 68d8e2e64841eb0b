package com.raldanix.android.myview.selectcity.listener;

/**
 * Receives only the selected index. The item is looked up separately.
 */
public interface OnItemSelectedListener {

    /**
     * Callback method to be invoked when an item has been selected.
     * @param index the index of item which has been selected
     */
    void onItemSelected(int index);
}
