/*
 * Supports a profile edit screen by setting up an option picker, checking the form fields in a
 * fixed order and sending the edited profile to the server. isEmpty is the gate a caller would run
 * before commitUserInfo. On success the server reply replaces the stored user info and the
 * caller's StateInterfaces hears of it, while errors only show a toast.
 */
package com.raldanix.android.ui.presenter.personal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.base.IdNameBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.myview.selectcity.OptionsPickerView;
import com.raldanix.android.ui.activity.city.choicecity.CityBean;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalInfoImp {
    private Context context;
    private StateInterfaces stateInterfaces;
    private Http2request http2request;
    public PersonalInfoImp(Context context, StateInterfaces stateInterfaces) {
        this.context =context;
        this.stateInterfaces =stateInterfaces;
        http2request =new Http2request(context);
    }

    /**
     * Sets the title and items, turns off wrap-around and starts on the middle item: with 5 items
     * Data.size()/2 selects index 2, and with 4 items it also selects index 2. Data must not be
     * null.
     */
    public void setOptionsPickerView(OptionsPickerView optionsPickerView,ArrayList<IdNameBean> Data,String title) {
        optionsPickerView.setTitle(title);//选择器标题
        optionsPickerView.setPicker(Data);
        optionsPickerView.setCyclic(false);//禁止选择器循环选择
        optionsPickerView.setSelectOptions(Data.size()/2);//设置初始选项item的位置
    }

    /**
     * Despite its name, this returns true only when every check passes. Checks run top to bottom
     * and only the first failing field gets a toast, so an empty company name hides every later
     * error. A SexId of -1 means no sex was chosen, and a null city or a cityid of 0 means no city
     * was chosen.
     */
    public boolean isEmpty(EditText ed_company , EditText ed_nickname ,EditText ed_name,int SexId,EditText ed_phone,
                        CityBean citiesBean,EditText ed_companyaddress){
        boolean is =false;
        if (TextUtils.isEmpty(ed_company.getText().toString())){
            ToastUtils.showShortToastSafe(context,"请输入公司名称");
        }else if (TextUtils.isEmpty(ed_nickname.getText().toString())){
            ToastUtils.showShortToastSafe(context,  "请输入公司昵称");
        }else if (TextUtils.isEmpty(ed_name.getText().toString())){
            ToastUtils.showShortToastSafe(context,  "请输入姓名");
        }else if (SexId==-1){
            ToastUtils.showShortToastSafe(context,  "请选择性别");
        }else if (TextUtils.isEmpty(ed_phone.getText().toString())){
            ToastUtils.showShortToastSafe(context,  "请输入公司电话");
        }else if ((citiesBean==null)||(citiesBean.cityid==0)){
            ToastUtils.showShortToastSafe(context,  "请选择公司地址");
        }else if ((citiesBean==null)||(citiesBean.cityid==0)){
            ToastUtils.showShortToastSafe(context,  "请选择公司地址");
        }else if (TextUtils.isEmpty(ed_companyaddress.getText().toString())){
            ToastUtils.showShortToastSafe(context,  "请输入公司详细地址");
        }else{
            is =true;
        }
        return is;
    }
    /**
     * Numbers are sent as decimal strings via +"", the user type is always "2", and the id is read
     * from the stored user info at call time.
     */
    public void commitUserInfo(int headurl_id, String enterprise, String nickname,String username,int sexid, String company_phone,
                               int cityid ,int regionid, String company_address,String department,String profession,int license_id ){
        HashMap<String, String> map = new HashMap<>();
        map.put("avatar",headurl_id+"");
        map.put("company",enterprise);
        map.put("username",nickname);
        map.put("truename",username);
        map.put("sex",sexid+"");
        map.put("companytel",company_phone);
        map.put("city",cityid+"");
        map.put("district",regionid+"");
        map.put("company_address",company_address);
        map.put("department",department);
        map.put("job",profession);
        map.put("license",license_id+"");
        map.put("usertype","2");
        map.put("id",UserInfoBean.getUserInfo(context).getUser_id()+"");
        http2request.upDataInformation(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                // The stored user info is overwritten with the raw reply before the caller is told
                // of success.
                UserInfoBean.savaUserInfo(context, httpBean.result);
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToast(context,msg);
            }
        });
    }
}
