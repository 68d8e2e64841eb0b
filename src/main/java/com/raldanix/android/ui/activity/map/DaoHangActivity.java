/*
 * Reads a destination and an origin from the launching intent, finds which of the two map packages
 * in mapArray are installed, and shows them in a list. When the user taps a row, it builds a
 * navigation intent for that package. onCreate calls setValue before the list is built, so the
 * coordinate fields are already filled when a click arrives. If neither package is found, a single
 * stand-by entry is shown, and onItemClick answers that entry with a toast instead of starting
 * anything.
 */
package com.raldanix.android.ui.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.raldanix.android.R;
import com.raldanix.android.beans.AppInfo;
import com.raldanix.android.ui.adapter.map.AppInfoAdapter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists whichever of the two packages in mapArray are installed and, on a tap, starts navigation
 * in that app to the coordinates passed in the launching intent.
 */
public class DaoHangActivity extends Activity implements AdapterView.OnItemClickListener{

    final String MAP_GAODE = "com.autonavi.minimap";
    final String MAP_BAIDU = "com.baidu.BaiduMap";
    String[] mapArray = {MAP_GAODE, MAP_BAIDU};
    private ListView listView;
    private List<AppInfo> appInfos;
    private AppInfoAdapter adapter;
    /**
     * These empty defaults are replaced in setValue. getStringExtra returns null when the extra is
     * absent, so address and originAddress can end up null.
     */
    String address = "";
    String lat = "";
    String lon = "";
    String originAddress = "";
    String originLat = "";
    String originLong = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohang);
        setValue();
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // packName.contains does a linear search, which is cheap here because the list holds only
        // the two package names.
        appInfos = getMapInfo(Arrays.asList(mapArray));
        // An empty result means neither package is installed. The entry added below is built with
        // an extra true argument, which is the case the isNeedDownload check in onItemClick looks
        // for.
        if (appInfos.size() == 0) {
            Drawable icon = getResources().getDrawable(R.drawable.icon_baidu);
            AppInfo appInfo = new AppInfo("百度地图", icon, MAP_BAIDU, true);
            appInfos.add(appInfo);
        }
        adapter = new AppInfoAdapter(appInfos, this);
        listView.setAdapter(adapter);
    }

    private void setValue() {
        address = getIntent().getStringExtra("address");
        originAddress = getIntent().getStringExtra("originAddress");
        // A missing double extra falls back to 0 and becomes "0.0". Concatenating with "" uses
        // Double's string form, so 39.9 becomes "39.9", but 0.0001 becomes "1.0E-4".
        lat =  getIntent().getDoubleExtra("lat", 0) +"";
        lon = getIntent().getDoubleExtra("lon", 0)+"";
        originLat = getIntent().getDoubleExtra("originLat", 0)+ "";
        originLong = getIntent().getDoubleExtra("originLong", 0) + "";
    }

    /**根据包名查应用信息**/
    private List<AppInfo> getMapInfo(List<String> packName) {
        List<AppInfo> appInfos = new ArrayList<>();

        // 获取系统中安装的所有软件信息
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        // Only packageName and applicationInfo are read from each entry, which is why flags of 0
        // are enough.
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String pname = installedPackages.get(i).packageName;

                // Entries follow the order of the installed package list, not the order of
                // mapArray.
                if (packName.contains(pname)) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    // 得到应用程序的名字
                    String name = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();

                    // 获取应用程序的图标
                    Drawable icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                    AppInfo appInfo = new AppInfo(name, icon, pname);
                    appInfos.add(appInfo);
                }
            }
        }
        return appInfos;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toast case needs both conditions: the list holds exactly one entry, and that entry
        // reports isNeedDownload.
        if (appInfos.size() == 1 && appInfos.get(position).isNeedDownload()) {
            Toast.makeText(this, "请先下载", Toast.LENGTH_SHORT).show();
        } else {
            String packName = appInfos.get(position).getPackName();
            // intent stays null unless the package name matches one of the two constants and
            // Intent.getIntent parses the URI string.
            Intent intent = null;
            if (packName.equals(MAP_GAODE)) {
                try {
                    // The address is encoded but the coordinates are not. They go in as the
                    // strings set in setValue.
                    intent =
                            Intent.getIntent("androidamap://navi?sourceApplication=行车记录仪&poiname="+ Uri.encode(address) +"&lat="+ lat +"&lon="+ lon +"&dev=0&style=2");
                } catch (URISyntaxException e) {
                    // A parse failure is only printed, so execution continues with intent still
                    // null.
                    e.printStackTrace();
                }
            } else if (packName.equals(MAP_BAIDU)) {
                // Intent.getIntent reads the #Intent;scheme=...;package=...;end suffix into the
                // intent's scheme and target package, which routes the request to MAP_BAIDU.
                try {
                    // Origin uses originLat and originLong, destination uses lat and lon, and
                    // coord_type declares both as gcj02. Names are encoded, so that an & in them does
                    // not end their parameter.
                    intent = Intent.getIntent("intent://map/direction?" +
                            "origin=latlng:"+originLat+","+originLong+"|name:"+Uri.encode(originAddress)+"&" +
                            "destination=latlng:"+ lat + "," + lon +"|name:" + Uri.encode(address) + "&" +
                            "mode=driving&" +
                            "coord_type=gcj02&" +
                            "src=com.example.maplisttest|MapListTest#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            startActivity(intent);
        }
    }
}
