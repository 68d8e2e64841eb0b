/*
 * Holds a full ad slot record as read from its JSON keys. It is Serializable so it can ride in an
 * Intent extra, and its nested share is a ShareBean, which is Serializable too.
 */
package com.raldanix.android.model.ad;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldanix.android.beans.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad slot detail (advertDetail); passed between the booking screens as the "bean" extra.
 */
public class AdDetailed implements Serializable {
    private int advert_id;
    private int uid;
    private String title;
    private String advert_thumb;
    /** Daily price. */
    private float price;
    /**
     * photo holds plain strings; it is null, not empty, when the key is absent.
     */
    private List<String> photo;
    private int type_id;
    /** Length in metres; JSON key "long". */
    @JSONField(name = "long")
    private String longX;
    private String width;
    private String alladdress;
    /** Service fee as a fraction of the price. */
    private float service_percent;
    /**
     * share is a public field with no accessors, read and set directly.
     */
    public ShareBean share;

    public int getAdvert_id() { return advert_id; }
    public void setAdvert_id(int advert_id) { this.advert_id = advert_id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAdvert_thumb() { return advert_thumb; }
    public void setAdvert_thumb(String advert_thumb) { this.advert_thumb = advert_thumb; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public List<String> getPhoto() { return photo; }
    public void setPhoto(List<String> photo) { this.photo = photo; }
    public int getType_id() { return type_id; }
    public void setType_id(int type_id) { this.type_id = type_id; }
    public String getLongX() { return longX; }
    public void setLongX(String longX) { this.longX = longX; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
    public String getAlladdress() { return alladdress; }
    public void setAlladdress(String alladdress) { this.alladdress = alladdress; }
    /**
     * With price 500 and service_percent 0.05 the fee is 500 × 0.05 = 25.
     */
    public float getService_percent() { return service_percent; }
    public void setService_percent(float service_percent) { this.service_percent = service_percent; }
}
