/*
 * Code and name pair for one region, with a selection flag that starts false.
 */
package com.raldanix.android.model.city;

public class CodeNameBean {
    public int code;
    public String name;
    public boolean choice =false;
}
