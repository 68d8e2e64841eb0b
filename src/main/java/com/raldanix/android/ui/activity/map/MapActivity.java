/*
 * Shows markets on a map and lists the fields of a tapped market. Once GDmapUtils reports a
 * location, the handler picks the matching district as the area filter and calls getMarks, which
 * fetches one page of markers. showPlace turns every page loaded so far into positionTraceList,
 * mark redraws all markers and autozoom fits the camera, and showPlace then requests the next page
 * until total_page is passed. The area, type and acreage popups change the filter fields, reset
 * pageNo to 1 and restart that chain. Tapping a marker sends its market name to getFieldByMarker,
 * whose reply fills fiels and opens the bottom dialog.
 */
package com.raldanix.android.ui.activity.map;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.R;
import com.raldanix.android.base.BaseActivity;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.Map.MapListEntity;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.ui.adapter.FieldAdapter;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图展示
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, SmoothListView.ISmoothListViewListener, LocationSource, AMapLocationListener {

    private MapView mMapView = null;
    private AMap aMap;// 地图控制器对象

    /**
     * Coordinates and names of the markers to draw, rebuilt by showPlace from mapList and read by
     * mark and getCenterPoint.
     */
    private List<PositionTrace> positionTraceList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();//mark()画出的标记

    /**
     * Fields of the last tapped market; cleared on each marker tap and filled by getFieldByMarker
     * before showFieldList shows them.
     */
    private List<FieldBean> fiels = new ArrayList<>();

    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private SmoothListView listView;
    private FieldAdapter fieldAdapter;

    private UiSettings mUiSettings;
    private Dialog fieldDialog;
    private ListView dialogList;
    private TextView list_title;

    /**
     * Overlay shown while a filter popup is open and hidden again by the popup's dismiss listener.
     */
    private View mark;
    private TextView area_tv, type_tv, acreage_tv;
    private List<IdNameBean> area_list, type_list, acreage_list;
    private PopupWindow pop;
    /**
     * Which filter the open popup edits: 0 area, 1 type, 2 acreage. onClick sets it before
     * showPop, and the popup's listeners read it.
     */
    private int selectIndex;
    private EditText min, max;

    /**
     * Starts at 0 until the handler or the area popup sets it from an area_list id.
     */
    private int areacode;//地区CODE
    private int area_min = -1;//面积最小值
    private int area_max = -1;//面积最大值
    private int type_id = -1;//类型

    /**
     * Next page to request; set to 1 whenever a filter changes and raised by showPlace after each
     * page is drawn.
     */
    private int pageNo = 1;
    /**
     * All marker pages loaded for the current filters: page 1 replaces it, later pages are
     * appended to its list.
     */
    private MapListEntity mapList;

    /**
     * mark() resets these to the starting values shown here before scanning the markers, and
     * autozoom measures the distance between the two corners.
     */
    private double maxlon = -1, maxlat = -1;//最大经度和纬度
    private double minlon = 180, minlat = 90;//最小经度和纬度

    /**
     * MapView.onCreate receives the saved state before initmap obtains the map from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMapView = (MapView) findViewById(R.id.map);
        findViewById(R.id.map_back).setOnClickListener(this);
        mMapView.onCreate(savedInstanceState);
        // Asks GDmapUtils for a location; the handler later reads the result from
        // GDmapUtils.position.
        GDmapUtils.Instance().Location(this);
        initmap();
        initView();
        initData();
    }

    private void initmap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setAllGesturesEnabled(true);

        // Starts the poll: the handler checks for a location after one second, then every two
        // seconds until a province is known.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initView() {
        listView = (SmoothListView) findViewById(R.id.map_listview);
        listView.setSmoothListViewListener(this);
        mark = findViewById(R.id.map_mark);
        area_tv = (TextView) findViewById(R.id.map_type_area);
        type_tv = (TextView) findViewById(R.id.map_type);
        acreage_tv = (TextView) findViewById(R.id.map_type_acreage);
        area_tv.setOnClickListener(this);
        type_tv.setOnClickListener(this);
        acreage_tv.setOnClickListener(this);
    }

    /**
     * The acreage entries are built from labels only; showPop maps each list position to its
     * bounds.
     */
    private void initData() {
        fieldAdapter = new FieldAdapter(this, fiels, false);
        listView.setAdapter(fieldAdapter);
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);

        area_list = new ArrayList<>();
        type_list = new ArrayList<>();
        acreage_list = new ArrayList<>();

        CitiesBean citiesBean = new CitiesBean();
        // Each region of the current city becomes an entry whose id is the region code, so
        // choosing it sets areacode directly.
        for (CodeNameBean codeNameBean : citiesBean.getRegions(GetAddressInfo.getCityCode(this))) {
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.id = codeNameBean.code;
            idNameBean.name = codeNameBean.name;
            area_list.add(idNameBean);
        }

        // Id -1 matches type_id's no-filter value, so choosing it drops type_id from the request.
        type_list.add(new IdNameBean(-1, "不限"));
        for (IdNameBean idNameBean : MetaBean.getInstance(DeviceConfig.context).changditype) {
            type_list.add(idNameBean);
        }
        // The order must match the position switch in showPop: position 0 clears the bounds, and 1
        // to 5 give 0-10, 10-50, 50-200, 200-400 and 400-1000.
        String[] acreage = {"不限", "10㎡以下", "10㎡-50㎡", "50㎡-200㎡", "200㎡-400㎡", "400㎡-1000㎡"};
        for (int i = 0; i < acreage.length; i++) {
            IdNameBean acreageBean = new IdNameBean(acreage[i]);
            acreage_list.add(acreageBean);
        }
    }

    /**
     * selectIndex is set before showPop because showPop reads it to decide whether to show the
     * custom min/max row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_back:
                finish();
                break;
            case R.id.map_type:
                selectIndex = 1;
                showPop(v, type_list);
                break;
            case R.id.map_type_acreage:
                selectIndex = 2;
                showPop(v, acreage_list);
                break;
            case R.id.map_type_area:
                selectIndex = 0;
                showPop(v, area_list);
                break;
            // Also reached by the popup's content view, which shares this listener and does
            // nothing here.
            default:

                break;
        }
    }

    /**
     * Polls GDmapUtils.position. With no province yet, message 0 posts itself again after 2 s.
     * Once a province exists, a district name loads markers for the matching area and moves the
     * camera to the fix at zoom 16, while an empty district shows a permission/GPS hint and ends
     * the polling.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                if (GDmapUtils.position.province != null) {
                    // The trace list starts empty again here; showPlace rebuilds it from each marker
                    // response.
                    positionTraceList = new ArrayList<PositionTrace>();
                    if (!TextUtils.isEmpty(GDmapUtils.position.district)) {
                        LatLng latLng = new LatLng(GDmapUtils.position.lat, GDmapUtils.position.lon);
                        // Only the first region whose name equals the district starts a load; with
                        // no match no request is made here, but the camera still moves.
                        for (int i = 0; i < area_list.size(); i++) {
                            if (TextUtils.equals(GDmapUtils.position.district, area_list.get(i).name)) {
                                area_tv.setText(area_list.get(i).name);
                                areacode = area_list.get(i).id;
                                pageNo = 1;
                                getMarks();
                                break;
                            }
                        }
                        moveLocation(latLng, 16);
                    } else {
                        ToastUtils.showShortToast(MapActivity.this, "请检查定位权限和GPS是否开启");
                    }
                } else {
                    handler.sendEmptyMessageDelayed(0, 2000);
                }

            }
        }
    };

    /**
     * Animates the camera to the point at the given zoom; mark and autozoom call it in turn, so
     * the later call sets the final view.
     */
    private void moveLocation(LatLng lat, int zoomsize) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lat, zoomsize));
        aMap.invalidate();
    }

    /**
     * Builds a fresh popup on each call, anchored 2 px below the clicked filter, with the overlay
     * shown until it closes. Choosing an item or confirming custom bounds updates the filter,
     * resets pageNo to 1, reloads markers and dismisses the popup.
     */
    private void showPop(View v, final List<IdNameBean> contents) {
        mark.setVisibility(View.VISIBLE);
        View view = View.inflate(this, R.layout.popupwindow_select_type, null);
        view.findViewById(R.id.popupwindow_select_content).setOnClickListener(this);
        ListView select_listview = (ListView) view.findViewById(R.id.popupwindow_select_listview);
        LinearLayout custom = (LinearLayout) view.findViewById(R.id.popupwindow_select_custom_l);
        // Only the acreage popup shows the custom min/max row; min and max point at the fields of
        // the latest acreage popup.
        if (selectIndex == 2) {
            custom.setVisibility(View.VISIBLE);
            min = (EditText) view.findViewById(R.id.popupwindow_select_custom_min);
            max = (EditText) view.findViewById(R.id.popupwindow_select_custom_max);
            view.findViewById(R.id.popupwindow_select_custom_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields must be filled before the values are parsed as integers and used
                    // as the bounds.
                    if (TextUtils.isEmpty(min.getText().toString())) {
                        ToastUtils.showShortToast(MapActivity.this, "最小值不能都为空");
                    } else if (TextUtils.isEmpty(max.getText().toString())) {
                        ToastUtils.showShortToast(MapActivity.this, "最大值不能都为空");
                    } else {
                        area_min = Integer.parseInt(min.getText().toString());
                        area_max = Integer.parseInt(max.getText().toString());
                        acreage_tv.setText(area_min + "㎡-" + area_max + "㎡");
                        pageNo = 1;
                        getMarks();
                        pop.dismiss();
                    }
                }
            });
        }
        SelectAdapter adapter = new SelectAdapter(this, contents);
        select_listview.setAdapter(adapter);
        select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filter is chosen by selectIndex, not by contents, so the click in onClick
                // must have set it first.
                switch (selectIndex) {
                    case 0:
                        area_tv.setText(area_list.get(position).name);
                        areacode = area_list.get(position).id;
                        break;

                    case 1:
                        type_tv.setText(type_list.get(position).name);
                        type_id = type_list.get(position).id;
                        break;

                    case 2:
                        acreage_tv.setText(acreage_list.get(position).name);
                        // Position 0, '不限', sets both bounds to -1 so getMarks leaves them out;
                        // the others copy the label ranges, e.g. position 3 gives 50 to 200.
                        switch (position) {
                            case 0:
                                area_min = -1;
                                area_max = -1;
                                break;
                            case 1:
                                area_min = 0;
                                area_max = 10;
                                break;
                            case 2:
                                area_min = 10;
                                area_max = 50;
                                break;
                            case 3:
                                area_min = 50;
                                area_max = 200;
                                break;
                            case 4:
                                area_min = 200;
                                area_max = 400;
                                break;
                            case 5:
                                area_min = 400;
                                area_max = 1000;
                                break;
                        }
                        break;
                }
                pageNo = 1;
                getMarks();
                pop.dismiss();
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(v, 0, 2);
        // Hides the overlay on every way of closing: item click, confirm or a tap outside.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mark.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends one request for a page of 20 markers under the current filters. Page 1 replaces
     * mapList and later pages append to it, and showPlace then draws them and may request the next
     * page.
     */
    private void getMarks() {
        // With -1 no request is sent. area_min -1 leaves out both bounds, and type_id -1 leaves
        // out type_id.
        if (areacode != -1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("areacode", areacode + "");
            if (area_min != -1) {
                map.put("area_min", area_min + "");
                map.put("area_max", area_max + "");
            }
            if (type_id != -1) {
                map.put("type_id", type_id + "");
            }
            map.put("page", pageNo + "");
            map.put("page_size", 20 + "");
            Http2request http2request = new Http2request(this);
            http2request.getMapMark(map, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // The reply body is parsed into a MapListEntity holding one page of markers
                    // and the total page count.
                    HttpJsonBean<MapListEntity> mlist = new HttpJsonBean<>(httpBean.result, MapListEntity.class);
                    MapListEntity mapList = mlist.getBean();
                    // pageNo still holds the page just requested, because showPlace raises it only
                    // after drawing.
                    if (pageNo == 1) {
                        MapActivity.this.mapList = mapList;
                    } else {
                        MapActivity.this.mapList.getList().addAll(mapList.getList());
                    }
                    showPlace();
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtils.showLongToast(MapActivity.this, msg);
                }
            });
        }
    }

    /**
     * Each lifecycle call is passed on to the MapView, which needs them to manage its map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds positionTraceList from every entry loaded so far, taking latitude, longitude and
     * market name, then draws them. Each page thus triggers a full redraw and the next request
     * until pageNo passes total_page; with 3 pages, pages 1, 2 and 3 load in turn and the third
     * reply ends the chain.
     */
    private void showPlace() {
        positionTraceList.clear();
        for (int i = 0; i < mapList.getList().size(); i++) {
            PositionTrace p = new PositionTrace();
            Position po = new Position();
            po.lat = mapList.getList().get(i).getLatitude();
            po.lon = mapList.getList().get(i).getLongitude();
            p.current = po;
            p.positionName = mapList.getList().get(i).getMarket();
            positionTraceList.add(p);
        }

        mark();
        // pageNo is raised after mark(), which redraws the markers of every page loaded so far.
        pageNo++;
        if (pageNo <= mapList.getTotal_page()) {
            getMarks();
        }
    }

    /**
     * 显示点击所在市场的地块信息
     *
     * @param market 市场名称
     * @param flist  地块列表
     */
    private void showFieldList(String market, List<FieldBean> flist) {
        // A null or empty list opens no dialog, so a market without fields shows nothing.
        if (flist == null || flist.size() == 0) {
            return;
        }
        // The dialog and its views are built once and reused; later calls only refresh the title
        // and the adapter.
        if (fieldDialog == null) {
            fieldDialog = new Dialog(this, R.style.Translucent_NoTitle_trans);
            View view = View.inflate(this, R.layout.map_field_list, null);
            dialogList = (ListView) view.findViewById(R.id.map_field_listview);
            list_title = (TextView) view.findViewById(R.id.map_field_title);
            dialogList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.line_gray)));
            dialogList.setDividerHeight(2);
            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    fieldDialog.dismiss();
                }
            });
            fieldDialog.setContentView(view);
            fieldDialog.setCanceledOnTouchOutside(true);
            Window window = fieldDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setWindowAnimations(R.style.FieldDialogAnimation);  //添加动画
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
        // The title shows the market name and the field count, e.g. a market with 3 fields shows
        // 'name(3个)'.
        list_title.setText(market + "(" + flist.size() + "个)");
        // Overwrites the fieldAdapter field; the list view set up in initData keeps the adapter it
        // was given.
        fieldAdapter = new FieldAdapter(this, flist, false, true, true);
        dialogList.setAdapter(fieldAdapter);
        fieldDialog.show();
    }

    /**
     * Empty because refresh and load-more are turned off in initData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 计算所有标记点的中心坐标
     */
    private LatLng getCenterPoint() {
        // A plain average of the marker coordinates, e.g. (30, 120) and (32, 122) give (31, 121);
        // mark returns early on an empty list before calling this, so the count is nonzero there.
        double lat = 0, lon = 0;
        PositionTrace p;
        for (int i = 0; i < positionTraceList.size(); i++) {
            p = positionTraceList.get(i);
            lat += p.current.lat;
            lon += p.current.lon;
        }
        lat = lat / positionTraceList.size();
        lon = lon / positionTraceList.size();
        return new LatLng(lat, lon);
    }

    /**
     * Draws one marker per entry, from the last entry to the first. Each icon is inflated from
     * location_marker with the market name, and the name is stored as the marker's object so
     * clicks can read it back. The camera first moves to the centre at zoom 10, and autozoom then
     * sets the zoom from the bounds gathered in the loop.
     */
    private void mark() {
        String location;
        // positionTraceList holds every page loaded so far, so all markers are drawn anew.
        clearMarkers();
        // An empty result leaves the camera where it is: there is no centre to move to.
        if (positionTraceList.isEmpty()) {
            return;
        }
        // The bounds cover only the markers drawn now.
        maxlon = -1;
        maxlat = -1;
        minlon = 180;
        minlat = 90;
        moveLocation(getCenterPoint(), 10);
        PositionTrace p;
        double lat, lon;
        for (int i = positionTraceList.size() - 1; i >= 0; i--) {
            p = positionTraceList.get(i);
            lat = p.current.lat;
            lon = p.current.lon;

            // These bounds feed autozoom.
            if (lat > maxlat) maxlat = lat;
            if (lon > maxlon) maxlon = lon;
            if (lat < minlat) minlat = lat;
            if (lon < minlon) minlon = lon;

            location = p.positionName;
            LatLng latLng = new LatLng(lat, lon);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(false);

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(getMyView(location));
            markerOption.icon(bitmap);

            // Each marker is kept in markerList so clearMarkers can remove it on the next redraw.
            Marker marker = aMap.addMarker(markerOption);
            markerList.add(marker);
            marker.setObject(location);
            // The click listener reads back the String object set just above.
            aMap.setOnMarkerClickListener(markerClickListener);
        }
        autozoom();
    }

    /**
     * 清除所有覆盖物
     */
    private void clearMarkers() {
        // Every marker mark() drew is checked, also those now off screen, and only those carrying a
        // String are removed.
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            Object obj = marker.getObject();
            if (obj instanceof String) {
                marker.remove();
            }
        }
        // markerList ends empty; the next mark() call refills it.
        markerList.clear();
        aMap.invalidate();
    }

    /**
     * Inflates a new view for each marker; BitmapDescriptorFactory.fromView renders it into the
     * marker icon.
     */
    protected View getMyView(String location) {
        View view = View.inflate(this, R.layout.location_marker, null);
        TextView location_tv = (TextView) view.findViewById(R.id.location_marker_location);
        location_tv.setText(location);
        return view;
    }

    /**
     * Clears fiels before the request, so the reply adds only this market's fields. Returning
     * false lets the map's default marker-click behaviour run as well.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            fiels.clear();
            getFieldByMarker((String) marker.getObject());
            return false;
        }
    };

    /**
     * 地址标签点击后,查询市场下相关地块信息
     */
    private void getFieldByMarker(final String market) {
        // Queries by market name, the text shown on the marker. The reply's list is written to
        // JSON and parsed back as FieldBean, which copies properties whose names match, and the
        // dialog then opens with the result.
        Http2request http2request = new Http2request(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("market", market);
        http2request.getCDByMarkTitle(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                HttpJsonBean<MapListEntity> mlist = new HttpJsonBean<>(httpBean.result, MapListEntity.class);
                MapListEntity mapList = mlist.getBean();
                //将列表转换为FieldBean
                fiels.addAll(JSON.parseArray(JSON.toJSONString(mapList.getList()), FieldBean.class));
                showFieldList(market, fiels);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showLongToast(MapActivity.this, msg);
            }
        });
    }

    /**
     * Picks a zoom from the span of the markers drawn now. The first entry in zooms (in metres)
     * that is larger than the distance gives zoom 17 - i, and the result is never below 3. For
     * example, 3000 m first fits 5000 at i = 6, giving zoom 11. A span of 1,000,000 m or more
     * leaves zoom at 15.
     */
    private void autozoom() {
        int[] zooms = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 30000, 50000, 100000, 200000, 500000, 1000000};
        int zoom = 15;
        // The corners come from the bounds mark collected, so a single marker gives distance 0 and
        // zoom 17.
        LatLng latlngA = new LatLng(maxlat, maxlon);
        LatLng latlngB = new LatLng(minlat, minlon);
        double distance = AMapUtils.calculateLineDistance(latlngA, latlngB);
        for (int i = 0; i < zooms.length; i++) {
            if (zooms[i] - distance > 0) {
                zoom = 17 - i;
                break;
            }
        }
        if (zoom < 3) {
            zoom = 3;
        }
        // Moves to the same centre mark used, now at the fitted zoom.
        moveLocation(getCenterPoint(), zoom);
    }

    /**
     * 计算两点间的球面距离
     *
     * @param start 起点
     * @param end   终点
     * @return 距离（米）
     */
    public double getDistance(LatLng start, LatLng end) {
        int default_screen_width = ScreenUtils.getScreenWidth(this);
        int default_screen_height = mMapView.getWidth();

        double lineDistance = AMapUtils.calculateLineDistance(start, end);

        double scalePerScreenPixel = aMap.getScalePerPixel() / default_screen_width;

        int quarterHeight = default_screen_height / 4;

        // Converts degrees to radians and applies the spherical law of cosines with radius 6371
        // km. For example, two points 1° of longitude apart on the equator give about 111,195 m.
        double lat1 = Math.PI / 180 * start.latitude;
        double lat2 = Math.PI / 180 * end.latitude;
        double lon1 = Math.PI / 180 * start.longitude;
        double lon2 = Math.PI / 180 * end.longitude;

        // 地球半径
        double R = 6371;

        // 两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;

        return d * 1000;
    }

    /**
     * LocationSource callback: keeps the map's listener and, only on first activation, creates and
     * starts a high-accuracy client that reports to onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and releases the client and nulls it, so a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stops the poll for a location fix.
        handler.removeCallbacksAndMessages(null);
        // Releases a client that activate created and deactivate did not release.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Successful fixes go to the map's listener; failures are only logged with the SDK's error
        // code and text.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
}
