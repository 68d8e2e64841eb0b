/*
 * Pairs an error id and account text with a selection flag that starts false.
 */
package com.raldanix.android.model.personal;

public class CancelBean {
    public int errorid;
    public String error_account;
    public boolean choice=false;
}
