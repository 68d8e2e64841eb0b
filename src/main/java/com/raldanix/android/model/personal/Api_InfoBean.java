/*
 * Wraps one api_info string.
 */
package com.raldanix.android.model.personal;

public class Api_InfoBean {
    public String api_info;
}
