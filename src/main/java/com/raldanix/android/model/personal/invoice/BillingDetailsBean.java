/*
 * Invoice billing details: header, tax number, address, bank data and contact, plus the receipt
 * type and a default marker.
 */
package com.raldanix.android.model.personal.invoice;

import com.alibaba.fastjson.annotation.JSONField;

public class BillingDetailsBean {
    public String receipt_head;
    /**
     * Private, unlike every other field in this class.
     */
    private int reId;
    public String pername;
    public String dutynum;
    public String comaddress;
    public String banktype;
    public String banknum;
    public String mobile;
    public String uid;
    public int receipt_type;
    public String usertype;
    /**
     * JSON key "default" maps here because default is a Java keyword.
     */
    @JSONField(name = "default")
    public int defaultX;
}
