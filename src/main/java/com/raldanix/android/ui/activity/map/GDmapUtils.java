/*
 * Location holder for the app: Instance returns one shared object, Location starts a request on
 * its client, and onLocationChanged copies each successful result into the static position that
 * other code reads.
 */
package com.raldanix.android.ui.activity.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.raldanix.android.tools.city.GaoDeInfo;

/**
 * Keeps the last AMap location in position (province stays null until the first fix). One
 * client is made; each Location call asks it for a fresh fix.
 */
public class GDmapUtils implements AMapLocationListener {

    private static final String TAG = "GDmapUtils";
    public static Position position = new Position();
    private static GDmapUtils instance;
    private AMapLocationClient client;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GDmapUtils Instance() {
        if (instance == null) {
            instance = new GDmapUtils();
        }
        return instance;
    }

    public void Location(Context context) {
        // The client is built lazily on the first call, with that call's context and this object
        // as listener; contexts passed to later calls are not used.
        if (client == null) {
            client = GaoDeInfo.onceClient(context, this);
        }
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null or failed result is logged and leaves position holding the previous successful
        // values.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Log.e(TAG, "no location: " + (location == null ? "null" : location.getErrorInfo()));
            return;
        }
        position.lat = location.getLatitude();
        position.lon = location.getLongitude();
        position.province = location.getProvince();
        position.district = location.getDistrict();
    }
}
