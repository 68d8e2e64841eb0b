/*
 * Plain holder of three public fields: msg, data and int error.
 */
package com.raldanix.android.majia;

public class HttpCBean{
    public String msg;
    public String data;
    public int error;
}
