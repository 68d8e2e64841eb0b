/*
 * Plain holder of a single public path string.
 */
package com.raldanix.android.model.Fiels;

public class HotRecommendBean {

    public String path;

}
