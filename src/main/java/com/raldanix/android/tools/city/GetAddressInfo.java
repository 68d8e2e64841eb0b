/*
 * Static read and write helpers over preference strings. City code and name are stored and read
 * back separately, and coordinates are stored as decimal text and read back as doubles. Code and
 * name each fall back to the first configured city on their own, so one can come from prefs while
 * the other comes from the list.
 */
package com.raldanix.android.tools.city;

import android.content.Context;
import android.text.TextUtils;

import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.storage.MySharedPreferences;

import java.util.ArrayList;

/**
 * The current city (picked, or located by GaoDeInfo) and the last located coordinates, kept in
 * prefs under the Atteribute keys. Until a city is stored the first configured city is used.
 */
public class GetAddressInfo {

    public static int getCityCode(Context context) {
        // The code is kept as a string and parsed as an int when read.
        String code = MySharedPreferences.Read(context, Atteribute.CITYCODE, Atteribute.CITYCODE);
        if (TextUtils.isEmpty(code)) {
            ArrayList<CitiesBean> cities = CitiesBean.getInstance(context);
            // With no stored code and no configured cities the result is 0.
            return cities.isEmpty() ? 0 : cities.get(0).code;
        }
        return Integer.parseInt(code);
    }

    public static String getCityName(Context context) {
        String name = MySharedPreferences.Read(context, Atteribute.CITYNAME, Atteribute.CITYNAME);
        if (TextUtils.isEmpty(name)) {
            ArrayList<CitiesBean> cities = CitiesBean.getInstance(context);
            // Same fallback as the code, giving an empty name when no cities are configured.
            return cities.isEmpty() ? "" : cities.get(0).name;
        }
        return name;
    }

    public static void savaCityCode(Context context, String code) {
        MySharedPreferences.Write(context, Atteribute.CITYCODE, Atteribute.CITYCODE, code);
    }

    public static void savaCityname(Context context, String name) {
        MySharedPreferences.Write(context, Atteribute.CITYNAME, Atteribute.CITYNAME, name);
    }

    /** 0 before the first location fix. */
    public static double getLatitude(Context context) {
        return toDouble(MySharedPreferences.Read(context, Atteribute.LATITUDE, Atteribute.LATITUDE));
    }

    public static double getLongitude(Context context) {
        return toDouble(MySharedPreferences.Read(context, Atteribute.LONGITUDE, Atteribute.LONGITUDE));
    }

    /**
     * Package-private, so coordinates are written only from inside this package; latitude and
     * longitude are two separate writes.
     */
    static void savaLocation(Context context, double latitude, double longitude) {
        MySharedPreferences.Write(context, Atteribute.LATITUDE, Atteribute.LATITUDE, "" + latitude);
        MySharedPreferences.Write(context, Atteribute.LONGITUDE, Atteribute.LONGITUDE, "" + longitude);
    }

    private static double toDouble(String s) {
        // Empty prefs text gives 0 instead of a parse error.
        return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
    }
}
