package com.raldanix.android.majia;

/**
 * Decoded start-up status: show_url "1" opens url in WebActivity instead of the app.
 */
public class StatusBean {
    private String show_url;
    private String url;

    public String getShow_url() { return show_url; }
    public void setShow_url(String show_url) { this.show_url = show_url; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
