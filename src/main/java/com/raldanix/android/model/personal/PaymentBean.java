/*
 * Holds an order's payment figures as floats, with separate unit strings for the front, service
 * and tax amounts, plus order and receipt identifiers.
 */
package com.raldanix.android.model.personal;

public class PaymentBean {
    public float price_front;
    public float price_serve;
    public float price_tax;
    public float price_final;
    public float price;
    public String unit_front;
    public String unit_serve;
    public String unit_tax;
    public int orderid;
    public int reId;
    public String order_no;
    public String receipt_head;

}
