package com.raldanix.android.myview.selectcity.listener;

/**
 * Callback after picker dismissed.
 */
public interface OnDismissListener {
    /**
     * Callback will be invoked when the picker is dismissed.
     * @param o the object passed along with the dismiss event
     */
    void onDismiss(Object o);
}
