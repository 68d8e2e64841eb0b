/*
 * Holds the logic behind a form that publishes either a venue request or an advertising request.
 * The constructor copies position options from MetaBean, and the IsEmpty overloads check the form
 * fields. fabuGuanggao and fabuChangdi then send a parameter map through Http2request and report
 * success via stateInterfaces.success. A full-screen popup list lets the user toggle the choice
 * flag on the shared WeizhiData items, which getWeizhiIds and getWeizhistr read back.
 * showLISTVIEW_VIEW must run before showComplaintWindow, which does nothing while the window is
 * null.
 */
package com.raldanix.android.ui.presenter.release;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.R;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.listview.ClickIdName;
import com.raldanix.android.myview.listview.IdNameAdapter;
import com.raldanix.android.myview.selectcity.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;

public class PubishingImp {

    /**
     * 网络请求
     */
    private Http2request http2request;
    /**
     *上下文
     */
    private Context context;
    /**
     * Activit接口
     */
    private StateInterfaces stateInterfaces;
    /**
     * 地位数据
     */
    private ArrayList<IdNameBean> WeizhiData;
    /**
     * 选择地位Adapter
     */
    private IdNameAdapter adapter;
    /**
     * 选择类型
     */
    private ListView LISTVIEW_Complaint;
    /**
     * 选择类型
     */
    private View LISTVIEW_VIEW = null;
    /**
     * 选择类型
     */
    private PopupWindow LISTVIEW_Window = null;

    /**
     * 底部文本
     */
    private TextView tv_commit;

    public PubishingImp(Context context, StateInterfaces stateInterfaces) {
        this.context=context;

        // The list must exist before initdata fills it, and the popup adapter later shares this
        // same list.
        WeizhiData=new ArrayList<>();
        this.stateInterfaces=stateInterfaces;
        http2request=new Http2request(context);
        initdata();
    }

    private void initdata(){//初始化位置数据
        // Adds references, not copies, so toggling choice in the popup changes these same bean
        // objects.
        for (IdNameBean in: MetaBean.getInstance(context).zhantaiType) {
            WeizhiData.add(in);
        }
    }
    /**
     * 设置选择器
     */
    public void setOptionsPickerView(OptionsPickerView optionsPickerView, ArrayList<IdNameBean> Data, String title){
        //设置标题
        optionsPickerView.setTitle(title);
        //设置数据
        optionsPickerView.setPicker(Data);
        //不设置循环
        optionsPickerView.setCyclic(false);
        //设置选中
        optionsPickerView.setSelectOptions(Data.size()/2);
    }

    /**
     * 判断场地信息
     */
    public boolean IsEmpty(int Field_Id, EditText ed_mianji,EditText ed_yusuan,EditText ed_dangqi,EditText ed_dianhua,EditText ed_lianxiren){
        // Checks run in order and stop at the first empty field, so at most one toast appears per
        // call; true is returned only when every check passes.
        boolean state=false;
        // -1 means no venue type has been picked yet.
        if (Field_Id==-1){
            ToastUtils.showShortToast(context,"请选择场地类型");
        }else if(TextUtils.isEmpty(ed_mianji.getText().toString())){
            ToastUtils.showShortToast(context,"请输入面积");
        }else if(TextUtils.isEmpty(ed_yusuan.getText().toString())){
            ToastUtils.showShortToast(context,"请输入预算");
        }else if(TextUtils.isEmpty(ed_dangqi.getText().toString())){
            ToastUtils.showShortToast(context,"请输入档期");
        }else if(TextUtils.isEmpty(ed_dianhua.getText().toString())){
            ToastUtils.showShortToast(context,"请输入电话");
        }else if(TextUtils.isEmpty(ed_lianxiren.getText().toString())){
            ToastUtils.showShortToast(context,"请输入联系人");
        }else {
            state=true;
        }
        return state;
    }

    /**
     * 判断广告信息
     */
    public boolean IsEmpty(int Field_Id, EditText ed_chang, EditText ed_kuan,EditText ed_yusuan,EditText ed_dangqi,EditText ed_dianhua,EditText ed_lianxiren){
        // Same pattern as the venue check, but it requires length and width instead of area.
        boolean state=false;
        if (Field_Id==-1){
            ToastUtils.showShortToast(context,"请选择广场类型");
        }else if(TextUtils.isEmpty(ed_chang.getText().toString())){
            ToastUtils.showShortToast(context,"请输入长度");
        }else if(TextUtils.isEmpty(ed_kuan.getText().toString())){
            ToastUtils.showShortToast(context,"请输入宽度");
        }else if(TextUtils.isEmpty(ed_yusuan.getText().toString())){
            ToastUtils.showShortToast(context,"请输入预算");
        }else if(TextUtils.isEmpty(ed_dangqi.getText().toString())){
            ToastUtils.showShortToast(context,"请输入档期");
        }else if(TextUtils.isEmpty(ed_dianhua.getText().toString())){
            ToastUtils.showShortToast(context,"请输入电话");
        }else if(TextUtils.isEmpty(ed_lianxiren.getText().toString())){
            ToastUtils.showShortToast(context,"请输入联系人");
        }else {
            state=true;
        }
        return state;
    }

    /**
     * 发布广告
     */
    public void fabuGuanggao(String profession_type,int advert_type,String hlong,String width,String budget,String schedule,String phone,String name,String comments){
        // A fresh map is built on each call, and integer values are turned into strings by
        // concatenating with an empty string.
        HashMap<String,String> map=new HashMap<>();
        map.put("id",""+ UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype","2");
        map.put("usertype","2");//1=场地发布 2=广告商发布
        // Both publish methods call the same fabuChangdi request, so this value (2 here, 1 for a
        // venue) tells the two kinds apart.
        map.put("require_type","2");//1场地需求
        map.put("profession_type",profession_type);//行业类型
        map.put("advert_type",""+advert_type);//广告位类型
        // The length value goes under the key "long".
        map.put("long",hlong);//长
        map.put("width",width);//宽
        map.put("budget",budget);//预算
        map.put("schedule",schedule);//档期
        map.put("phone",phone);//电话
        map.put("name",name);//联系人
        map.put("comments",comments);//备注
        // The call is asynchronous: on success the server tip goes to stateInterfaces.success; on
        // failure only a toast is shown and stateInterfaces is not told.
        http2request.fabuChangdi(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context,msg);
            }
        });
    }

    /**
     * 发布场地
     * @param profession_type //从事行业
     * @param position_type //地理位置
     * @param changdi_type //场地类型
     * @param area//面积
     * @param budget//预算
     * @param schedule//档期
     * @param phone//电话
     * @param name//联系人
     * @param comments//备注
     */
    public void fabuChangdi(String profession_type,String position_type,int changdi_type,String  area,String budget,String schedule,String phone,String name,String comments){
        // Mirrors fabuGuanggao but sends position_type, changdi_type and area instead of the
        // advert size fields.
        HashMap<String,String> map=new HashMap<>();
        map.put("id",""+UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype","2");
        map.put("usertype","2");//1=场地发布 2=广告商发布
        map.put("require_type","1");//1场地需求
        map.put("profession_type",profession_type);//行业类型
        map.put("position_type",position_type);//位置类型
        map.put("changdi_type",""+changdi_type);//场地类型
        map.put("area",area);//面积
        map.put("budget",budget);//预算
        map.put("schedule",schedule);//档期
        map.put("phone",phone);//电话
        map.put("name",name);//联系人
        map.put("comments",comments);//备注
        http2request.fabuChangdi(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }
            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context,msg);
            }
        });
    }

    /**
     * 显示选择类型的PopupWindow
     */
    public void showLISTVIEW_VIEW() {
        // Each call inflates a new view and builds a new window and adapter, replacing the fields,
        // while the choice flags in WeizhiData carry over.
        LISTVIEW_VIEW = LayoutInflater.from(context).inflate(R.layout.contact_information, null);
        // The popup fills the whole screen, so the tinted root view acts as a backdrop that can be
        // tapped.
        LISTVIEW_Window = new PopupWindow(LISTVIEW_VIEW, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        LISTVIEW_Window.setFocusable(true); // 设置PopupWindow可获得焦点
        LISTVIEW_Window.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        // Grey with alpha 200 out of 255, so the screen behind stays partly visible.
        ColorDrawable cd = new ColorDrawable(Color.argb(200, 66, 66, 66));
        LISTVIEW_Complaint = (ListView) LISTVIEW_VIEW.findViewById(R.id.lt_view);
        final View view = LayoutInflater.from(context).inflate(R.layout.detailscontactsfoot, null);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        // The footer with the commit button is added before setAdapter, which older ListView
        // versions require.
        LISTVIEW_Complaint.addFooterView(view);
        // clickId receives a row index and flips that item's choice flag, then refreshes the list
        // so the new state is drawn.
        adapter = new IdNameAdapter(context, WeizhiData, new ClickIdName() {
            @Override
            public void clickId(int id) {
                // Indexes outside the list are ignored instead of throwing.
                if ((id >= 0) && (id < WeizhiData.size())){
                    WeizhiData.get(id).choice =!WeizhiData.get(id).choice;
                    adapter.notifyDataSetChanged();
                }
            }
        }, true  );
        LISTVIEW_Complaint.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 设置PopupWindow的背景
        LISTVIEW_VIEW.setBackgroundDrawable(cd);
        // 设置PopupWindow点击某个位置移除
        LISTVIEW_Complaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LISTVIEW_Window.dismiss();
            }
        });
        // Tapping the backdrop closes the popup and keeps the current selection.
        LISTVIEW_VIEW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LISTVIEW_Window.dismiss();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After closing, the comma-joined names of the chosen items are passed to the
                // activity through stateInterfaces.error.
                LISTVIEW_Window.dismiss();
                stateInterfaces.error(getWeizhistr());
            }
        });
    }

    /**
     * 获取选中的类型标签
     */
    public ArrayList<Integer>  getWeizhiIds(){
        // Returns the ids of chosen items in list order, or an empty list when nothing is chosen.
        ArrayList<Integer>  wids=new ArrayList<>();
        for (IdNameBean i: WeizhiData) {
            if (i.choice){
                wids.add(i.id);
            }
        }
        return  wids;
    }

    /**
     * 获取选中的类型标签
     */
    public String  getWeizhistr(){
        // Joins the names of chosen items with commas; for example, chosen items A and C give
        // "A,C", and no choice gives "".
        String  str="";
        // Counts the names appended so far, so a comma goes only before the second and later
        // names.
        int  number=0;// number=0,string不需要添加","
        for (IdNameBean i: WeizhiData) {
            if (i.choice){
                if(number==0){//number=0,string不需要添加","
                    str=str+i.name;
                }else {
                    str=str+","+i.name;
                }
                number++;
            }
        }
        return  str;
    }

    /**
     * 显示细节PopupWindow
     */
    public void showComplaintWindow() {
        // Toggles the popup: closes it if it is showing, otherwise shows it with the slide-in
        // animation.
        if (LISTVIEW_Window != null) {
            if (LISTVIEW_Window.isShowing()) {
                LISTVIEW_Window.dismiss();
            } else {
                showAnimation(LISTVIEW_VIEW, LISTVIEW_Window);
            }
        }
    }

    /**
     * 底部弹出
     */
    public  void showAnimation(View parent,  PopupWindow window) {
        // Shows the window at the top-left corner, offset 0,0, of the parent's window.
        window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        // The content starts 400 pixels below its place and slides up to its final position over
        // 200 ms.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 400f, 0f);
        animation.setDuration(200);
        parent.setAnimation(animation);
    }

}
