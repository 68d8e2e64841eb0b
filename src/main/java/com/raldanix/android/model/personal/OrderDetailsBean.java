/*
 * Full order record mapped by fastjson, with prices, dimensions and times kept as strings and unit
 * and orderid as ints.
 */
package com.raldanix.android.model.personal;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDetailsBean {
    public String price_serve;
    public String price_alipay;
    public String price_tax;
    public String moxing;
    public String price_final;
    public String status;
    public String order_no;
    public String create_time;
    public String area;
    public String photo;
    public String price;
    /**
     * JSON key "long" goes into advert_long because long is a Java keyword. "width" is named
     * explicitly so it can fill advert_width.
     */
    @JSONField(name = "long")
    public String advert_long;
    @JSONField(name = "width")
    public String advert_width;
    public String buy_time;
    public String ErrorAccount;
    public String Btruename;
    public String Ctruename;
    public int unit;
    public String title;
    public int orderid;
    public String showtext;

}
