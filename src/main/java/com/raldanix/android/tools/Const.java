/*
 * Holds constants used for requests: the API base address, a seed, and the image filter name and
 * mode strings.
 */
package com.raldanix.android.tools;

public class Const {

    /**
     * key
     */
    public static final String SEED = "YOUR_SEED";
    /**
     * 处理图片的格式
     */
    public static final String FILTER_NAME = "imageMogr2";
    /**
     * 返回图片的模式
     */
    public static final String FILTER_MODE = "3";
    public static final String FORMAL_URL = "https://api.service.example";
    /**
     * This field is not final, so the base address can be reassigned at runtime. It starts as
     * FORMAL_URL.
     */
    public static String BASE_URL = FORMAL_URL;

}
