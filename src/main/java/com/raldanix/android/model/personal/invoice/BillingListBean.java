/*
 * Serializable invoice-header entry. The JSON key "default" maps to defaultX because default is a
 * Java keyword.
 */
package com.raldanix.android.model.personal.invoice;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BillingListBean implements Serializable{
    public String receipt_head;
    public int reId;
    public int receipt_type;
    @JSONField(name = "default")
    public int defaultX;
}
