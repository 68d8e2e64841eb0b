package com.raldanix.android.myview.viewpager;

/**
 * One GridViewPager cell: caption and icon URL, plus the category it opens (id, and whether it is
 * an ad category).
 */
public class Model {
    public String name;
    public String imgUrl;
    public int id;
    public boolean isAd;

    public Model(String name, String imgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
    }
}
