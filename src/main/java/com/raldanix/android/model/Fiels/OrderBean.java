/*
 * Order payload with public fields. theme_id, changdi_id and advert_id are boxed Integers, so
 * unlike the int fields they can be left null.
 */
package com.raldanix.android.model.Fiels;

public class OrderBean {

    public int id;
    public int model_id;
    public float unit;
    public int special_id;
    public Integer theme_id;
    public int order_type;
    public String cd_purpose;
    public String buy_time;
    public float price;
    public float price_serve;
    public Integer changdi_id;
    public Integer advert_id;
    public int shou_uid;
    public int usertype;
    public String token;
}
