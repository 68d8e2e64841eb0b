/*
 * Drives a filterable list of venues. searchField turns a SearchFieldBean into query parameters,
 * requests one page through Http2request, and hands the result back through the
 * ManagementsListPresenter callback. The constructor fills the type, location and area lists that
 * back three of the four full-screen filter popups (location, type, area, more). Each popup must
 * be built by its init method before its show method does anything, and every built popup goes
 * into a shared list so that opening one dismisses the others. The context must be an Activity,
 * because showAsDropDown casts it to one.
 */
package com.raldanix.android.ui.presenter.managemen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.beans.SearchFieldBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.Fiels.FieldBean;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.listview.AreaListView;
import com.raldanix.android.myview.listview.IdAreaValue;
import com.raldanix.android.myview.listview.IdNameListView;
import com.raldanix.android.myview.listview.IdNameValue;
import com.raldanix.android.myview.listview.ScreenValue;
import com.raldanix.android.myview.listview.ScreenView;
import com.raldanix.android.myview.listview.View_dismiss;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagementImp {

    /**
     * Parallel arrays of area buckets: index i pairs minValue[i] with maxValue[i], so index 2 is
     * 50 to 200. searchField drops any bound that is 0 or -1, so the first bucket sends only
     * area_max=10 and the last sends only area_min=1000.
     */
    public static int[] minValue={0,10,50,200,300,1000};
    public static int[] maxValue={10,50,200,300,1000,-1};


    /**
     * The window and list fields of each popup stay null until the matching init method runs.
     */
    private View ADDRESS_View = null;
    private PopupWindow ADDRESS_Window = null;
    private IdNameListView idNameListView;

    private View TYPE_View = null;
    private PopupWindow TYPE_Window = null;
    private IdNameListView TYPEListView;

    private View Area_View = null;
    private PopupWindow Area_Window = null;
    private AreaListView areaListView = null;

    private View More_View = null;
    private PopupWindow More_Window = null;
    private ScreenView screenView =null;

    private Context context;
    private ManagementsListPresenter managementsListPresenter;

    private ArrayList<IdNameBean> typeList;//场地类型集合
    private ArrayList<IdNameBean> addressList;//位置集合
    private ArrayList<AreaBean> areaList;//面积集合
    /**
     * Holds every window created by the init methods; close() walks this list so that only one
     * popup stays open at a time.
     */
    private ArrayList<PopupWindow> popupWindowsList;

    private Http2request http2request;
    private SimplePageHlep simplePageHlep;

    /**
     * initData runs here, so the filter lists are filled before any init method hands them to a
     * list view.
     */
    public ManagementImp(Context context, ManagementsListPresenter managementsListPresenter) {
        this.context = context;
        this.managementsListPresenter = managementsListPresenter;

        typeList = new ArrayList<>();
        addressList = new ArrayList<>();
        areaList = new ArrayList<>();
        popupWindowsList = new ArrayList<>();

        http2request = new Http2request(context);
        simplePageHlep = new SimplePageHlep();
        initData();
    }

    /**
     * 场地列表检索
     * @param isRefresh
     * @param bean
     */
    public void searchField(final Boolean isRefresh, SearchFieldBean bean){

        // The page number comes from simplePageHlep, with the flag telling it whether this is a
        // load-more. It is final so that the callback reports the same page to loadOk.
        final int page = simplePageHlep.getPage(!isRefresh);

        HashMap<String,String> map = new HashMap<>();
        map.put("page",page+"");
        map.put("page_size","15");
        // Zero means "no filter" for type_id and areacode, so those keys are left out of the
        // request rather than sent as 0.
        if (bean.type_id!=0)map.put("type_id",bean.type_id+"");//typeid
        if (bean.areacode!=0)map.put("areacode",bean.areacode+"");//地区位置
        // The city code is always sent, even when no other filter is set.
        map.put("areacode_city",GetAddressInfo.getCityCode(context)+"");//城市id
        // Both 0 and -1 count as unset for the area bounds and order_type, matching the -1 "all"
        // entry and the 0 and -1 values in minValue and maxValue.
        if (bean.area_max!=0&&bean.area_max!=-1)map.put("area_max",bean.area_max+"");//大
        if (bean.area_min!=0&&bean.area_min!=-1)map.put("area_min",bean.area_min+"");//小
        if (bean.cd_type!=null&&!bean.cd_type.equals(""))map.put("cd_type",bean.cd_type+"");//场地类型
        if (bean.cd_purpose!=null&&!bean.cd_purpose.equals(""))map.put("cd_purpose",bean.cd_purpose+"");//场地用途
        if (bean.order_type!=0&&bean.order_type!=-1)map.put("order_type",bean.order_type+"");//排序类型
        // The coordinate is added only when both latitude and longitude are non-zero, and it is
        // formatted as "longitude,latitude" with longitude first.
        if (GetAddressInfo.getLatitude(context)!=0&&GetAddressInfo.getLongitude(context)!=0)
            map.put("coordinate",GetAddressInfo.getLongitude(context)+","+GetAddressInfo.getLatitude(context)+"");//距离
        http2request.getChangdiList(map, new Http2Interface() {
                    @Override
                    public void ok(String result, HttpBean httpBean) {
                        // The presenter's close is called with the same isRefresh flag on both
                        // success and error, and on success it comes before any data is handed
                        // over.
                        managementsListPresenter.close(isRefresh);
                        HttpJsonBean<FieldBean> myFieldBean=new HttpJsonBean<FieldBean>(httpBean.result,FieldBean.class);
                        // loadOk is reported only for a non-empty page, but setData is still
                        // called, with an empty list when nothing came back.
                        if (myFieldBean.getBeanList().size()!=0)simplePageHlep.loadOk(page,isRefresh);
                        managementsListPresenter.setData(isRefresh,(ArrayList<FieldBean>)myFieldBean.getBeanList());
                    }

                    @Override
                    public void error(int code, String msg) {
                        managementsListPresenter.close(isRefresh);
                    }
                }

        );
    }

    /**
     * 判断是否开启加载更多功能
     * @param data
     * @param smoothListView
     */
    public void isMoreEnable(ArrayList<FieldBean> data,SmoothListView smoothListView){
        // The threshold is 10 while page_size is 15, so a page of 10 to 14 items still turns
        // load-more on.
        if (data.size()>=10){
            smoothListView.setLoadMoreEnable(true);
        }else{
            smoothListView.setLoadMoreEnable(false);
        }
    }


    /**
     * Builds the three filter lists, each with an "all" entry at index 0. Any exception ends the
     * filling silently, leaving the lists as far as they got.
     */
    private void initData(){
        try{
        IdNameBean temp0=new IdNameBean();//场地类型
        temp0.name="全部";
        temp0.id=0;
        for (IdNameBean idBean:MetaBean.getInstance(context).changditype){
            typeList.add(idBean);
        }
        // The "all" type entry is inserted at the front after the loop and has id 0, the same
        // value searchField leaves out for type_id.
        typeList.add(0,temp0);

        CitiesBean citiesBean=new CitiesBean();
        // The location list holds the regions of the current city code, with each region's code
        // used as the id.
        for (CodeNameBean codeBean: citiesBean.getRegions(GetAddressInfo.getCityCode(context))){
            IdNameBean temp1=new IdNameBean();
            temp1.id=codeBean.code;
            temp1.name=codeBean.name;
            addressList.add(temp1);
        }
        IdNameBean temp1=new IdNameBean();//位置
        temp1.name="全部";
        temp1.id=0;
        addressList.add(0,temp1);


        // The "all" area entry has id, min and max all set to -1, so choosing it leaves out both
        // area bounds in searchField.
        AreaBean qareaBean=new AreaBean();
        qareaBean.id=-1;
        qareaBean.min=-1;
        qareaBean.max=-1;


        // Builds six buckets with ids 0 to 5. After the -1 entry is inserted at index 0, the list
        // has seven entries and each bucket sits at position id+1.
        for (int i=0;i<minValue.length;i++){
            AreaBean areaBean=new AreaBean();
            areaBean.id=i;
            areaBean.min=minValue[i];
            areaBean.max=maxValue[i];
            areaList.add(areaBean);
        }
        areaList.add(0,qareaBean);//面积集合
        }catch (Exception e){}
    }

    /**
     * 初始化位置PopupWindow
     * @param idNameValue
     * @param textView
     */
    public void initAddressList(IdNameValue idNameValue, final TextView textView){
        // A full-screen, non-focusable window that reacts to outside touches. The grey, mostly
        // opaque background on its content view covers the screen below the anchor, and tapping
        // that background dismisses the window.
        ADDRESS_View = LayoutInflater.from(context).inflate(R.layout.showidist, null);
        ADDRESS_Window = new PopupWindow(ADDRESS_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ADDRESS_Window.setFocusable(false);
        ADDRESS_Window.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        ADDRESS_View.setBackgroundDrawable(cd);
        idNameListView=(IdNameListView)ADDRESS_View.findViewById(R.id.id_ListView);
        // The View_dismiss callback lets the list view close this window itself, for example after
        // a choice is made.
        idNameListView.setData(addressList, idNameValue, new View_dismiss() {
            @Override
            public void dismiss() {
                ADDRESS_Window.dismiss();
            }
        });
        ADDRESS_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADDRESS_Window.dismiss();
            }
        });
        // However the window closes, the label passed in gets back the fixed dark grey text color.
        ADDRESS_Window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(Color.parseColor("#383838"));
            }
        });
        popupWindowsList.add(ADDRESS_Window);
    }

    /**
     * 显示位置PopupWindow
     * @param view
     */
    public void showAddressWindow(View view){
        // Other open popups are closed first, then this one toggles. If initAddressList was never
        // called, the others still close but nothing is shown.
        close(ADDRESS_Window);
        if (ADDRESS_Window != null) {
            if (ADDRESS_Window.isShowing()) {
                ADDRESS_Window.dismiss();
            } else {
                showAsDropDown(ADDRESS_Window, view);
            }
        }
    }

    /**
     * 初始化类型PopupWindow
     * @param idNameValue
     * @param textView
     */
    public void initTypeList(IdNameValue idNameValue, final TextView textView){
        // Same construction as the location popup, but backed by typeList.
        TYPE_View = LayoutInflater.from(context).inflate(R.layout.showidist, null);
        TYPE_Window = new PopupWindow(TYPE_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TYPE_Window.setFocusable(false);
        TYPE_Window.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        TYPE_View.setBackgroundDrawable(cd);
        TYPEListView=(IdNameListView)TYPE_View.findViewById(R.id.id_ListView);
        TYPEListView.setData(typeList, idNameValue, new View_dismiss() {
            @Override
            public void dismiss() {
                TYPE_Window.dismiss();
            }
        });
        TYPE_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYPE_Window.dismiss();
            }
        });
        TYPE_Window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(Color.parseColor("#383838"));
            }
        });
        popupWindowsList.add(TYPE_Window);
    }


    /**
     * 显示类型PopupWindow
     * @param view
     */
    public void showTypeWindow(View view){
        // Same close-others-then-toggle sequence as showAddressWindow, applied to the type popup.
        close(TYPE_Window);
        if (TYPE_Window != null) {
            if (TYPE_Window.isShowing()) {
                TYPE_Window.dismiss();
            } else {
                showAsDropDown(TYPE_Window, view);
            }
        }
    }

    /**
     * 关闭除当前弹窗外所有正在显示的弹窗
     * @param Window
     */
    private void close( PopupWindow Window){
        // The comparison is by identity. The window passed in is left as it is so the caller's
        // toggle can still read its showing state.
        for (PopupWindow popupWindow:popupWindowsList){
            if (popupWindow.isShowing()&&popupWindow!=Window){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 初始化面积PopupWindow
     * @param idAreaValue
     * @param textView
     */
    public void initAraeList(IdAreaValue idAreaValue, final TextView textView){
        // Unlike the location and type popups, this window is focusable and gets a window
        // background drawable, which PopupWindow uses to handle outside touches and the back key.
        Area_View = LayoutInflater.from(context).inflate(R.layout.showarealist, null);
        Area_Window = new PopupWindow(Area_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        Area_Window.setFocusable(true);
        Area_Window.setOutsideTouchable(true);
        Area_Window.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        Area_View.setBackgroundDrawable(cd);
        areaListView=(AreaListView) Area_View.findViewById(R.id.id_ListView);
        // Sets the unit suffix the area list view uses for its bucket labels.
        areaListView.setString("m²");
        areaListView.setData(areaList, idAreaValue, new View_dismiss() {
            @Override
            public void dismiss() {
                Area_Window.dismiss();
            }
        });
        Area_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Area_Window.dismiss();
            }
        });
        Area_Window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(Color.parseColor("#383838"));
            }
        });
        popupWindowsList.add(Area_Window);
    }


    /**
     * Same close-others-then-toggle sequence, applied to the area popup.
     */
    public void showAraeWindow(View view){
        close(Area_Window);
        if (Area_Window != null) {
            if (Area_Window.isShowing()) {
                Area_Window.dismiss();
            } else {
                showAsDropDown(Area_Window, view);
            }
        }
    }


    /**
     * 初始化更多PopupWindow
     * @param screenValue
     * @param textView
     */
    public void initMoreView(ScreenValue screenValue, final TextView textView){
        // The "more" popup uses its own layout and a ScreenView fed with screenValue, with the
        // same focusable, background-drawable setup as the area popup.
        More_View = LayoutInflater.from(context).inflate(R.layout.showscreview, null);
        More_Window = new PopupWindow(More_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        More_Window.setFocusable(true);
        More_Window.setOutsideTouchable(true);
        More_Window.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        More_View.setBackgroundDrawable(cd);
        screenView =(ScreenView) More_View.findViewById(R.id.screenview);
        screenView.initData(screenValue, new View_dismiss() {
            @Override
            public void dismiss() {
                More_Window.dismiss();
            }
        });
        More_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                More_Window.dismiss();
            }
        });
        More_Window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(Color.parseColor("#383838"));
            }
        });
        popupWindowsList.add(More_Window);
    }


    /**
     * Same close-others-then-toggle sequence, applied to the "more" popup.
     */
    public void showMoreWindow(View view){
        close(More_Window);
        if (More_Window != null) {
            if (More_Window.isShowing()) {
                More_Window.dismiss();
            } else {
                showAsDropDown(More_Window, view);
            }
        }
    }

    /**
     * PopuupWindow在不同操作系统兼容
     * @param popupWindow
     * @param view
     */
    public void showAsDropDown(PopupWindow popupWindow,View view){
        // Throws ClassCastException if the class was built with a context that is not an Activity.
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Before Android N a plain drop-down is used. From N on, the anchor's screen position is
        // measured and the window is placed directly below the anchor's bottom edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The height is adjusted only on API 25. A MATCH_PARENT height becomes the space below
            // the anchor: with a screen height of 1920, anchor top 300 and anchor height 100, that
            // is 1920 - 300 - 100 = 1520.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                int tempheight = popupWindow.getHeight();// 首先获取高度
                if (tempheight == ViewGroup.LayoutParams.MATCH_PARENT){// 如果是MATCH_PARENT则剩余可用的高度即可
                    int availableHeight = screenHeight - location[1] - view.getHeight();
                    popupWindow.setHeight(availableHeight);
                }else {
                    // 否则判断popupWindow高度跟屏幕高度
                    int availableHeight = screenHeight - location[1] - view.getHeight();
                    // A fixed height is shrunk to the available space only when it is at least the
                    // full screen height; smaller heights are kept.
                    if (screenHeight<=tempheight) {
                        popupWindow.setHeight(availableHeight);
                    }
                }
            }
            // x is the anchor's left edge and y is its top plus its height, which is the same
            // point the height calculation above measures from.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
        }
    }


    /**
     * Callback for search results. On success close(isRefresh) is followed by setData with the
     * parsed list; on error only close is called.
     */
    public interface ManagementsListPresenter{
        void close(Boolean isRefresh);
        void setData(Boolean isRefresh,ArrayList<FieldBean> data);
    }
}
