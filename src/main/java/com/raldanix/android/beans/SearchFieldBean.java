/*
 * Search filter values kept as public fields; unset ints stay 0 and strings stay null.
 */
package com.raldanix.android.beans;

public class SearchFieldBean {
    public int type_id;
    public String cd_type;
    public String cd_purpose;
    public int area_min;
    public int area_max;
    public int areacode;
    public int order_type;
}
