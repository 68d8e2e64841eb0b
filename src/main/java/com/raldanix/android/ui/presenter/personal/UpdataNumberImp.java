/*
 * Validates phone and password input and sends account updates for the current user: WeChat id,
 * email, mobile with a code, and password. Each request map carries the stored user id and a user
 * type of "2". Replies go back through one shared StateInterfaces, whose success gets the server's
 * tip, and failures only show the server's message as a toast. The code request and the
 * old-password check leave stored user info alone, while the other four updates overwrite it with
 * the reply.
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
import com.raldanix.android.model.user.UserInfoBean;

import java.util.HashMap;

public class UpdataNumberImp {
    private Context context;
    private StateInterfaces stateInterfaces;
    private Http2request http2request;
    public UpdataNumberImp(Context context,StateInterfaces stateInterfaces) {
        this.context =context;
        this.stateInterfaces =stateInterfaces;
        http2request =new Http2request(context);
    }
    /**
     * Returns true only for non-empty text of exactly 13 characters; an 11-character entry fails
     * with the second toast.
     */
    public boolean isMobile(EditText editText){
        boolean is =false;
        if (TextUtils.isEmpty(editText.getText().toString())){
            ToastUtils.showShortToastSafe(context, "请输入手机号");
        }else if (editText.getText().toString()!=null&&editText.getText().toString().length()!=13){
                ToastUtils.showShortToastSafe(context, "请输入正确手机号码");
        }else{
            is =true;
        }
        return is;
    }
    /**
     * edy holds the old password, edp the new one and edc the confirmation. Checks run in order
     * and only the first failure is toasted, so a 5-character new password is reported before a
     * missing confirmation. The final comparison is exact and case-sensitive.
     */
    public boolean isPwValue(EditText edy, EditText edp, EditText edc){
        boolean is =false;
        if (TextUtils.isEmpty(edy.getText().toString())){
            ToastUtils.showShortToastSafe(context, "请输入原密码");
        }else if (TextUtils.isEmpty(edp.getText().toString())){
            ToastUtils.showShortToastSafe(context, "请输入密码");
        } else if (edp.getText().toString().length()<6){
            ToastUtils.showShortToastSafe(context,  "密码最少要6位");
        }
        else if (TextUtils.isEmpty(edc.getText().toString())){
            ToastUtils.showShortToastSafe(context, "请输入确认密码");
        }else if (!edc.getText().toString().equals(edp.getText().toString())){
            ToastUtils.showShortToastSafe(context, "密码和确认密码不一致，请重新输入");
        }else {
            is =true;
        }
        return is;
    }

    public void updataWechat(String wechat) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("wechat",wechat);
        map.put("usertype",2+"");
        http2request.UpdataWechat(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                // The caller hears of success before the reply replaces the stored user info.
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context,httpBean.result);
            }

            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * Same flow as updataWechat, sending the address under the email key.
     */
    public void updataEmail(String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("email",email);
        map.put("usertype",2+"");
        http2request.UpdataEmail(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context,httpBean.result);
            }

            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            } });
    }
    /**
     * Only checks the old password with the server; nothing is stored on success, so the caller
     * decides what comes next.
     */
    public void VPassword(String value){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("oldpassword",value);
        map.put("usertype",2+"");
        http2request.VPassword(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }
    /**
     * Requests a code tied to the given mobile; UpdataMobile later sends that mobile along with
     * the code the user enters.
     */
    public void getUCode(String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("mobile",mobile);
        map.put("usertype",2+"");
        http2request.getUCode(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }
            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }
    /**
     * Both mobile and code go in one request, and the stored user info is replaced only when the
     * server accepts them.
     */
    public void UpdataMobile(String mobile,String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("usertype",2+"");
        http2request.UpdataMobile(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context,httpBean.result);
            }
            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }
    /**
     * Both the new password and its repeat are sent as given; isPwValue is the client-side check
     * for the same pair.
     */
    public void UpdataPasswrod(String oldpassword,String newpassword,String repassword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserInfoBean.getUserInfo(context).getUser_id()+"");
        map.put("usertype",2+"");
        map.put("oldpassword",oldpassword);
        map.put("newpassword",newpassword);
        map.put("newrepassword",repassword);
        http2request.UpdataPasswrod(map, new Http2Interface() {
            @Override
            public void ok(String tag, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context,httpBean.result);
            }
            @Override
            public void error(int state, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }
}
