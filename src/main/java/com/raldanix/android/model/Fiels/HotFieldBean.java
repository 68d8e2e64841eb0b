/*
 * Holds one changdi row of a hot-recommend list as plain fields read from its JSON keys. The
 * general price is a nested PriceBean. The label 5 prices are separate strings that stay null for
 * rows whose reply lacks them.
 */
package com.raldanix.android.model.Fiels;

import com.raldanix.android.model.PriceBean;

/**
 * A venue of a hot-recommend list; the original/sale price and rent scope are for label 5.
 */
public class HotFieldBean {
    /**
     * changdi_id is an int, so a missing key reads as 0.
     */
    private int changdi_id;
    private String changdi_title;
    private String changdi_thumb;
    private String address;
    private String changdi_type;
    private String rent_time;
    /**
     * A nested object, not a number; it is null when the key is absent, so read it only after a
     * check.
     */
    private PriceBean price;
    /**
     * original_price, sale_price and rent_time_scope are text and are shown as sent; comparing
     * prices needs a parse first.
     */
    private String original_price;
    private String sale_price;
    private String rent_time_scope;

    public int getChangdi_id() { return changdi_id; }
    public void setChangdi_id(int changdi_id) { this.changdi_id = changdi_id; }
    public String getChangdi_title() { return changdi_title; }
    public void setChangdi_title(String changdi_title) { this.changdi_title = changdi_title; }
    public String getChangdi_thumb() { return changdi_thumb; }
    public void setChangdi_thumb(String changdi_thumb) { this.changdi_thumb = changdi_thumb; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getChangdi_type() { return changdi_type; }
    public void setChangdi_type(String changdi_type) { this.changdi_type = changdi_type; }
    public String getRent_time() { return rent_time; }
    public void setRent_time(String rent_time) { this.rent_time = rent_time; }
    public PriceBean getPrice() { return price; }
    public void setPrice(PriceBean price) { this.price = price; }
    public String getOriginal_price() { return original_price; }
    public void setOriginal_price(String original_price) { this.original_price = original_price; }
    public String getSale_price() { return sale_price; }
    public void setSale_price(String sale_price) { this.sale_price = sale_price; }
    public String getRent_time_scope() { return rent_time_scope; }
    public void setRent_time_scope(String rent_time_scope) { this.rent_time_scope = rent_time_scope; }
}
