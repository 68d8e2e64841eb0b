/*
 * Wraps a single image URL string.
 */
package com.raldanix.android.model.image;

public class ImageBean {
    public String url;
}
