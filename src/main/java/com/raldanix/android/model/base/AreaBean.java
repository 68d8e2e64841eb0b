/*
 * Holds one selectable range entry: an id, a choice flag, and min and max bounds.
 */
package com.raldanix.android.model.base;

public class AreaBean {
    public int id;
    public boolean choice;
    public int min;
    public int max;
}
