/*
 * Image item that pairs a server id and image string with local selection, progress and on-device
 * path state.
 */
package com.raldanix.android.beans.site_model;

public class SiteImgBean {
    public int id;
    public String img;
    public boolean isMeta;

    public boolean isSelect = false;
    public float progress = 0;
    public boolean isSdCardImg = false;//是否是本地图片
    public String sdCardPath;//本地图片路径
}
