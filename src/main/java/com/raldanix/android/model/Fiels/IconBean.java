/*
 * Serializable holder of two public strings, name and icon.
 */
package com.raldanix.android.model.Fiels;

import java.io.Serializable;

public class IconBean implements Serializable {

    public String name;
    public String icon;
}
