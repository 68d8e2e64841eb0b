/*
 * Holds the server base addresses and the key names under which the login flag, city code and
 * name, and location coordinates are stored.
 */
package com.raldanix.android.tools;

public class Atteribute {
    public static final String BASE_URL = "http://www.portal.example";
    // 图片服务器地址， 用来显示图片
    public static final String IMAGE_URL = "http://www.portal.example";

    /**
     * LoginUtil passes this value as both the preference name and the key.
     */
    public static String ISLOGIN = "islogin";
    /*所在城市城市码*/
    public static String CITYCODE = "citycode";
    public static String CITYNAME = "cityname";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";


}
