/*
 * Holds one ad row as read from its JSON keys; being Serializable, it can travel in an Intent or
 * Bundle extra.
 */
package com.raldanix.android.model.Fiels;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One ad slot row of advertLists / CUserRqDetail (type 2).
 */
public class FieldListBean implements Serializable {
    private int advert_id;
    private String title;
    private String advert_thumb;
    /**
     * price stays a string here, unlike the float price of AdDetailed, so arithmetic needs a parse
     * first.
     */
    private String price;
    private String alladdress;
    /**
     * An int, so a missing key reads as 0.
     */
    private int type_id;
    /** Length in metres; JSON key "long". */
    @JSONField(name = "long")
    private String longX;
    /**
     * width is text as well, so sizes are shown as sent and must be parsed before any calculation.
     */
    private String width;

    public int getAdvert_id() { return advert_id; }
    public void setAdvert_id(int advert_id) { this.advert_id = advert_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAdvert_thumb() { return advert_thumb; }
    public void setAdvert_thumb(String advert_thumb) { this.advert_thumb = advert_thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getAlladdress() { return alladdress; }
    public void setAlladdress(String alladdress) { this.alladdress = alladdress; }
    public int getType_id() { return type_id; }
    public void setType_id(int type_id) { this.type_id = type_id; }
    public String getLongX() { return longX; }
    public void setLongX(String longX) { this.longX = longX; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
}
