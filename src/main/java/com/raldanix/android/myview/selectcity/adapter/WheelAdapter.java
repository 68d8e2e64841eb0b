/*
 * Supplies a wheel picker's items by position, with reverse lookup by item.
 */
package com.raldanix.android.myview.selectcity.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
