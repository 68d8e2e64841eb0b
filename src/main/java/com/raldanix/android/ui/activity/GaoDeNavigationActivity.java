package com.raldanix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.raldanix.android.R;
import com.raldanix.android.base.TitleBackActivity;

/**
 * Shows the venue from the "latitude"/"longitude"/"address" extras on the map; the button starts
 * driving navigation to it in the Gaode (Amap) app.
 */
public class GaoDeNavigationActivity extends TitleBackActivity implements View.OnClickListener {
    private static final String MAP_GAODE = "com.autonavi.minimap";
    private MapView mapView;
    private double latitude, longitude;
    private String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_navigation);
        setBack();
        setTitle("导航");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.address)).setText(address);
        findViewById(R.id.btn_navi).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng target = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(target).title(address));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
    }

    @Override
    public void onClick(View v) {
        if (getPackageManager().getLaunchIntentForPackage(MAP_GAODE) == null) {
            Toast.makeText(this, "请先安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + getPackageName() + "&poiname=" + Uri.encode(address == null ? "" : address)
                + "&lat=" + latitude + "&lon=" + longitude + "&dev=0&style=2"));
        intent.setPackage(MAP_GAODE);
        startActivity(intent);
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
