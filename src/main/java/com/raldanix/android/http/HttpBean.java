/*
 * Envelope that success() parses from each response: an info flag, tip text and a result string.
 */
package com.raldanix.android.http;

public class HttpBean {
    public int info;
    public String tip;
    public String result;
}
