/*
 * Holds one recommended ad row: its id, thumbnail, title and price, read from JSON keys of the
 * same names.
 */
package com.raldanix.android.model.ad;

/**
 * A recommended ad slot (recommend_ad_list).
 */
public class AdTjBean {
    private int advert_id;
    private String advert_thumb;
    private String title;
    /**
     * price is text, shown as sent, unlike AdDetailed's float price.
     */
    private String price;

    public int getAdvert_id() { return advert_id; }
    public void setAdvert_id(int advert_id) { this.advert_id = advert_id; }
    public String getAdvert_thumb() { return advert_thumb; }
    public void setAdvert_thumb(String advert_thumb) { this.advert_thumb = advert_thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
