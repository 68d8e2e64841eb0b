/*
 * Holds an integer id and a name string.
 */
package com.raldanix.android.model.personal;

public class SetingBean {
    public int id;
    public String name;

}
