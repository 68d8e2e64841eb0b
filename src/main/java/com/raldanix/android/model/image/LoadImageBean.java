/*
 * Holds an image's path, a thumbnail string and an integer image id.
 */
package com.raldanix.android.model.image;

public class LoadImageBean {
    public String path;
    public String thumimg;
    public int img_id;
}
