/*
 * Runs the advertising-slot list screen: it builds the filter choices, sends paged searches and
 * shows four dropdown filter popups. The constructor fills typeList, addressList, areaList and
 * orderList from MetaBean, the current city's regions and the static price arrays. Each initXxx
 * method must run before its showXxx method, because the show methods do nothing while their
 * window is still null. searchField turns a SearchFieldBean and the page from SimplePageHlep into
 * request parameters and reports back through ManagementsListPresenter. Every popup is registered
 * in popupWindowsList, so opening one filter closes any other that is showing.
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
import com.raldanix.android.model.Fiels.FieldListBean;
import com.raldanix.android.model.base.AreaBean;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.city.CodeNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.myview.listview.IdAreaValue;
import com.raldanix.android.myview.listview.IdNameListView;
import com.raldanix.android.myview.listview.IdNameValue;
import com.raldanix.android.myview.listview.MoneyListView;
import com.raldanix.android.myview.listview.View_dismiss;
import com.raldanix.android.myview.smoothlistview.SmoothListView;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.tools.page.SimplePageHlep;

import java.util.ArrayList;
import java.util.HashMap;

public class GuanggaoListImp {

    /**
     * Used for inflating layouts, reading the city code and MetaBean, and in showAsDropDown it is
     * cast to Activity, so it must be one.
     */
    private Context context;
    /**
     * Receives close after every search and setData after each successful one.
     */
    private ManagementsListPresenter managementsListPresenter;

    /**
     * 广告类型
     */
    private ArrayList<IdNameBean> typeList;
    /**
     * 广告位置
     */
    private ArrayList<IdNameBean> addressList;
    /**
     * 广告区间
     */
    private ArrayList<AreaBean> areaList;
    /**
     * 排序筛选
     */
    private ArrayList<IdNameBean> orderList;

    private Http2request http2request;

    private SimplePageHlep simplePageHlep;

    /**
     * Stays null until initAddressList runs; showAddressWindow checks for that before toggling.
     */
    private View ADDRESS_View = null;

    private PopupWindow ADDRESS_Window = null;

    private IdNameListView idNameListView;

    /**
     * Each init method appends its new window here, so calling the same init method twice leaves
     * both windows in the list.
     */
    private ArrayList<PopupWindow> popupWindowsList;

    public GuanggaoListImp(Context context, ManagementsListPresenter managementsListPresenter) {
        this.context = context;
        this.managementsListPresenter = managementsListPresenter;
        typeList = new ArrayList<IdNameBean>();
        addressList = new ArrayList<IdNameBean>();
        areaList = new ArrayList<AreaBean>();
        orderList = new ArrayList<IdNameBean>();
        popupWindowsList = new ArrayList<PopupWindow>();
        http2request = new Http2request(context);
        simplePageHlep = new SimplePageHlep();
        InitData();
    }

    /**
     * 广告位查询
     */
    public void searchField(final Boolean isRefresh, SearchFieldBean bean) {
        // getPage receives !isRefresh, so the refresh flag decides which page number is requested;
        // page is final so the callback can pass the same number to loadOk.
        final int page = simplePageHlep.getPage(!isRefresh);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        map.put("page_size", "15");
        // A value of 0 means 'all', matching the id 0 '全部' entries InitData puts first, so the
        // filter is left out of the request.
        if (bean.type_id != 0) {
            map.put("type_id", "" + bean.type_id);
        }
        if (bean.areacode != 0) {
            map.put("areacode", "" + bean.areacode);
        }
        // The current city code is sent on every search, whatever the other filters are.
        map.put("areacode_city", "" + GetAddressInfo.getCityCode(context));
        // Both 0 and -1 mean no bound, where -1 comes from the unlimited entries in areaList. For
        // example, the 30000 entry has max -1, so only price_min=30000 is sent, and the first
        // range has min 0, so only price_max=1000 is sent.
        if (bean.area_max != 0 && bean.area_max != -1) {
            map.put("price_max", "" + bean.area_max);
        }
        if (bean.area_min != 0 && bean.area_min != -1) {
            map.put("price_min", "" + bean.area_min);
        }
        if (bean.order_type != 0 && bean.order_type != -1) {
            map.put("order_type", "" + bean.order_type);
        }
        http2request.getGuanggaoList(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // close comes first in both callbacks, so the caller ends its loading state
                // whether the request succeeds or fails.
                managementsListPresenter.close(isRefresh);
                HttpJsonBean<FieldListBean> myFieldBean = new HttpJsonBean<FieldListBean>(httpBean.result, FieldListBean.class);
                // loadOk is called only for a non-empty page, so the helper is not told about an
                // empty result.
                if (myFieldBean.getBeanList().size() != 0) {
                    simplePageHlep.loadOk(page, isRefresh);
                }
                // setData is called even with an empty list, and isRefresh tells the caller
                // whether to replace the list or append to it.
                managementsListPresenter.setData(isRefresh, (ArrayList<FieldListBean>) myFieldBean.getBeanList());
            }

            @Override
            public void error(int code, String msg) {
                managementsListPresenter.close(isRefresh);
            }
        });
    }

    /**
     * Load-more is enabled when data holds 10 or more items, e.g. a first page of 15 enables it
     * and a page of 7 disables it.
     */
    public void isMoreEnable(ArrayList<FieldListBean> data, SmoothListView smoothListView) {
        if (data.size() >= 10) {
            smoothListView.setLoadMoreEnable(true);
        } else {
            smoothListView.setLoadMoreEnable(false);
        }
    }


    /**
     * Builds the four choice lists. Type and address get an id 0 '全部' entry and the price list
     * gets an id -1 unlimited entry, each inserted at index 0 after its loop so it shows first.
     * The sort list gets no catch-all entry.
     */
    private void InitData() {
        IdNameBean idNameBean1 = new IdNameBean();
        idNameBean1.name = "全部";
        idNameBean1.id = 0;
        for (IdNameBean idNameBean : MetaBean.getInstance(context).adtype) {
            typeList.add(idNameBean);
        }
        typeList.add(0, idNameBean1);
        CitiesBean citiesBean = new CitiesBean();
        // Each region of the current city becomes an IdNameBean whose id is the region code, so a
        // selected district's id can be sent as areacode.
        for (CodeNameBean codeNameBean : citiesBean.getRegions(GetAddressInfo.getCityCode(context))) {
            IdNameBean idNameBean = new IdNameBean();
            idNameBean.id = codeNameBean.code;
            idNameBean.name = codeNameBean.name;
            addressList.add(idNameBean);
        }
        IdNameBean idNameBean2 = new IdNameBean();
        idNameBean2.name = "全部";
        idNameBean2.id = 0;
        addressList.add(0, idNameBean2);
        // 不限区间的选项
        AreaBean qareaBean = new AreaBean();
        // An id, min and max of -1 mark 'no limit', which searchField turns into no price
        // parameters.
        qareaBean.id = -1;
        qareaBean.min = -1;
        qareaBean.max = -1;
        // One range is made per index of minValue and maxValue with ids 0 to 4, e.g. index 1 gives
        // 1000 to 4000 and index 4 gives 30000 with max -1, meaning no upper limit.
        for (int i = 0; i < minValue.length; i++) {
            AreaBean areaBean = new AreaBean();
            areaBean.id = i;
            areaBean.min = minValue[i];
            areaBean.max = maxValue[i];
            areaList.add(areaBean);
        }
        areaList.add(0, qareaBean);
        for (IdNameBean idNameBean : MetaBean.getInstance(context).sort) {
            orderList.add(idNameBean);
        }
    }

    /**
     * Implemented by the screen: close is called after every search, on success or error, and
     * setData only after success.
     */
    public interface ManagementsListPresenter {
        public void close(Boolean isRefresh);

        public void setData(Boolean isRefresh, ArrayList<FieldListBean> dataList);
    }

    /**
     * Builds the district popup from showidist, filled with addressList. Picking an item or
     * tapping the dimmed root view dismisses it, and every dismissal resets textView to #383838.
     */
    public void initAddressList(IdNameValue idNameValue, final TextView textView) {
        ADDRESS_View = LayoutInflater.from(context).inflate(R.layout.showidist, null);
        ADDRESS_Window = new PopupWindow(ADDRESS_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ADDRESS_Window.setFocusable(false);
        ADDRESS_Window.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        ADDRESS_View.setBackgroundDrawable(cd);
        idNameListView = (IdNameListView) ADDRESS_View.findViewById(R.id.id_ListView);
        idNameListView.setData(addressList, idNameValue, new View_dismiss() {
            @Override
            public void dismiss() {
                ADDRESS_Window.dismiss();
            }
        });
        // A tap on the shaded root view outside the list closes the popup.
        ADDRESS_View.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ADDRESS_Window.dismiss();
            }
        });
        ADDRESS_Window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setTextColor(Color.parseColor("#383838"));
            }
        });
        // Registering the window lets the other show methods close it before they open their own.
        popupWindowsList.add(ADDRESS_Window);
    }

    /**
     * Closes every other popup first and then toggles this one, so a second tap on the same anchor
     * hides it; nothing happens if initAddressList has not run.
     */
    public void showAddressWindow(View view) {
        close(ADDRESS_Window);
        if (ADDRESS_Window != null) {
            if (ADDRESS_Window.isShowing()) {
                ADDRESS_Window.dismiss();
            } else {
                showAsDropDown(ADDRESS_Window, view);
            }
        }

    }

    private View TYPE_View = null;

    private PopupWindow TYPE_Window = null;

    private IdNameListView TYPEListView;

    /**
     * Same setup as initAddressList, but filled with typeList, the ad types from MetaBean with
     * '全部' first.
     */
    public void initTypeList(IdNameValue idNameValue, final TextView textView) {
        TYPE_View = LayoutInflater.from(context).inflate(R.layout.showidist, null);
        TYPE_Window = new PopupWindow(TYPE_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TYPE_Window.setFocusable(false);
        TYPE_Window.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        TYPE_View.setBackgroundDrawable(cd);
        TYPEListView = (IdNameListView) TYPE_View.findViewById(R.id.id_ListView);
        TYPEListView.setData(typeList, idNameValue, new View_dismiss() {
            @Override
            public void dismiss() {
                TYPE_Window.dismiss();
            }
        });
        TYPE_View.setOnClickListener(new View.OnClickListener() {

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
     * Works like showAddressWindow: other popups close, and a second tap hides this one.
     */
    public void showTypeWindow(View view) {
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
     * Dismisses every showing popup except the one passed in, leaving that one for the caller to
     * toggle; passing null dismisses them all.
     */
    private void close(PopupWindow Window) {
        for (PopupWindow popupWindow : popupWindowsList) {
            if (popupWindow.isShowing() && popupWindow != Window) {
                popupWindow.dismiss();
            }
        }
    }

    private View Area_View = null;

    private PopupWindow Area_Window = null;

    private MoneyListView areaListView = null;

    /**
     * Runs in parallel with maxValue: index i is the price range from minValue[i] to maxValue[i].
     * InitData reads maxValue at every index of minValue, so both arrays must keep the same
     * length.
     */
    public static int[] minValue = {0, 1000, 4000, 10000, 30000,};

    /**
     * A value of -1 means no upper bound, which searchField leaves out of the request.
     */
    public static int[] maxValue = {1000, 4000, 10000, 30000, -1,};

    /**
     * Builds the price-range popup from showmoneylist with the unit '元'. Unlike the other three
     * popups, it is focusable and has a window background.
     */
    public void initAraeList(IdAreaValue idAreaValue, final TextView textView) {
        Area_View = LayoutInflater.from(context).inflate(R.layout.showmoneylist, null);
        Area_Window = new PopupWindow(Area_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        Area_Window.setFocusable(true);
        Area_Window.setOutsideTouchable(true);
        // The window gets an empty BitmapDrawable background, while the visible dimming comes from
        // the content view's ColorDrawable below.
        Area_Window.setBackgroundDrawable(new BitmapDrawable());
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        Area_View.setBackgroundDrawable(cd);
        areaListView = (MoneyListView) Area_View.findViewById(R.id.id_ListView);
        areaListView.setString("元");
        areaListView.setData(areaList, idAreaValue, new View_dismiss() {
            @Override
            public void dismiss() {
                Area_Window.dismiss();
            }
        });
        Area_View.setOnClickListener(new View.OnClickListener() {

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

    public void showAraeWindow(View view) {
        close(Area_Window);
        if (Area_Window != null) {
            if (Area_Window.isShowing()) {
                Area_Window.dismiss();
            } else {
                showAsDropDown(Area_Window, view);
            }
        }
    }

    private View More_View = null;

    private PopupWindow More_Window = null;

    private IdNameListView orderListView;

    /**
     * Builds the sort popup from orderList, which has no '全部' entry, using the same dismiss and
     * color-reset behavior as the other list popups.
     */
    public void initMoreView(IdNameValue idNameValue, final TextView textView) {
        More_View = LayoutInflater.from(context).inflate(R.layout.showidist, null);
        More_Window = new PopupWindow(More_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        More_Window.setFocusable(false);
        More_Window.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        More_View.setBackgroundDrawable(cd);
        orderListView = (IdNameListView) More_View.findViewById(R.id.id_ListView);
        orderListView.setData(orderList, idNameValue, new View_dismiss() {
            @Override
            public void dismiss() {
                More_Window.dismiss();
            }
        });
        More_View.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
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
     * Works like showAddressWindow for the sort popup.
     */
    public void showMoreWindow(View view) {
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
     * Before Android N the platform showAsDropDown is used. From N on, the popup is placed with
     * showAtLocation at the anchor's screen position. On N_MR1, a match_parent window is first
     * shrunk to the space below the anchor, e.g. a 1920 screen with the anchor at y 300 and 100
     * tall gives a height of 1520.
     */
    public void showAsDropDown(PopupWindow popupWindow, View view) {
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int tempheight = popupWindow.getHeight();
                // 全屏高度时限制为锚点下方的剩余高度
                if (tempheight == ViewGroup.LayoutParams.MATCH_PARENT || screenHeight <= tempheight) {
                    popupWindow.setHeight(screenHeight - location[1] - view.getHeight());
                }
            }
            // x is the anchor's left edge and y its bottom edge in screen coordinates, so the
            // popup opens directly under the anchor.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
        }
    }

}
