/*
 * Plain holder for a point's latitude and longitude, with account, province and district text.
 */
package com.raldanix.android.ui.activity.map;

public class Position {
    public String accountId;
    public double lat;
    public double lon;//经纬度
    public String province;//省份
    public String district;//县城
}
