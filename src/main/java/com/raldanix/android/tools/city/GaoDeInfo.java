package com.raldanix.android.tools.city;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.storage.MySharedPreferences;

/**
 * Locates the device once with AMap and stores the coordinates for GetAddressInfo. The located
 * city becomes the current city only while the user has not picked one.
 */
public class GaoDeInfo implements AMapLocationListener {

    private static final String TAG = "GaoDeInfo";
    private final Context context;

    public GaoDeInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getLocation() {
        onceClient(context, this).startLocation();
    }

    /** A client that asks once for a fix with its address and reports it to listener. */
    public static AMapLocationClient onceClient(Context context, AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            Log.e(TAG, "no location: " + (location == null ? "null" : location.getErrorInfo()));
            return;
        }
        GetAddressInfo.savaLocation(context, location.getLatitude(), location.getLongitude());
        if (!TextUtils.isEmpty(MySharedPreferences.Read(context, Atteribute.CITYCODE, Atteribute.CITYCODE))) {
            return;
        }
        for (CitiesBean city : CitiesBean.getInstance(context)) {
            if (TextUtils.equals(city.name, location.getCity())) {
                GetAddressInfo.savaCityname(context, city.name);
                GetAddressInfo.savaCityCode(context, city.code + "");
                break;
            }
        }
    }
}
