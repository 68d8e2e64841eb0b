/*
 * Map screen for one venue: onCreate reads the coordinates and address from the intent, puts a
 * titled marker there and centres the camera on it at zoom 16, and the button passes the same
 * values on to DaoHangActivity. The MapView must receive each lifecycle call (create, resume,
 * pause, save state, destroy) from its activity, so each override below forwards it after the
 * super call.
 */
package com.raldanix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;
import com.raldanix.android.ui.activity.map.DaoHangActivity;

/**
 * Shows the venue from the "latitude"/"longitude"/"address" extras on the map; the button offers
 * the navigation apps on the device (DaoHangActivity) with the venue's coordinates.
 */
public class GaoDeNavigationActivity extends TitleBackActivity implements View.OnClickListener {
    private MapView mapView;
    private double latitude, longitude;
    private String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_navigation);
        setBack();
        setTitle("导航");
        // Missing extras default to 0, so without them the marker and the camera land at latitude
        // 0, longitude 0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.address)).setText(address);
        findViewById(R.id.btn_navi).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView is given the saved state before its map is read, matching the forwarding in
        // the overrides below.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng target = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(target).title(address));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
    }

    @Override
    public void onClick(View v) {
        // The outgoing keys differ from the incoming ones: the coordinates leave as "lat" and
        // "lon", not "latitude" and "longitude".
        startActivity(new Intent(this, DaoHangActivity.class).putExtra("address", address)
                .putExtra("lat", latitude).putExtra("lon", longitude));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
