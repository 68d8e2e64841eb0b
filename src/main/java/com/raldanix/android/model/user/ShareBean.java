/*
 * Title, content and URL strings for one share payload.
 */
package com.raldanix.android.model.user;

public class ShareBean {

    public String title;
    public String content;
    public String url;
}
