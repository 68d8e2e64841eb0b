/*
 * Serializable order summary whose fields are a subset of OrderDetailsBean's, with the same names
 * and types and prices kept as strings.
 */
package com.raldanix.android.model.personal;

import java.io.Serializable;

public class TheorderBean implements Serializable{
    public String price_final;
    public String status;
    public String order_no;
    public String photo;
    public String price;
    public String buy_time;
    public String ErrorAccount;
    public String Btruename;
    public String Ctruename;
    public int unit;
    public String title;
    public int orderid;
    public String showtext;
}
