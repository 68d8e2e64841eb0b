/*
 * Checks invoice forms and creates, updates or loads a single billing entry for the current user.
 * There are two shapes of entry. Receipt type 1 carries a head, taxpayer number, registered
 * address, phone, bank and account. Receipt type 2 carries only a head and pername. Each create or
 * update builds a parameter map with the user id and usertype 2. On success it shows the server's
 * tip and calls StateInterfaces.success with null. On error it only shows the message. loadData is
 * the one path that fills LoadBillingInfo.
 */
package com.raldanix.android.ui.presenter.personal.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.utils.ToastUtils;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.StateInterfaces;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.personal.invoice.BillingDetailsBean;
import com.raldanix.android.model.user.UserInfoBean;

import java.util.HashMap;

public class CreateBillingImp {

    private Context context;
    private StateInterfaces stateInterfaces;
    private LoadBillingInfo loadBillingInfo;
    private Http2request http2request;

    public CreateBillingImp(Context context, StateInterfaces stateInterfaces, LoadBillingInfo loadBillingInfo) {
        this.context = context;
        this.stateInterfaces = stateInterfaces;
        this.loadBillingInfo = loadBillingInfo;
        http2request = new Http2request(context);
    }

    /**
     * Fields are checked in on-screen order and the first empty one stops the check, showing a
     * prompt for that field and returning false; true means all six hold text. For example, with
     * the name filled and the taxpayer number empty, the taxpayer prompt is shown and the address,
     * phone, bank and account fields are not looked at. TextUtils.isEmpty only rejects empty text,
     * so a field holding spaces passes.
     */
    public boolean isEmpty(EditText ed_name, EditText ed_paragraph, EditText ed_address, EditText ed_phone, EditText ed_bank, EditText ed_account) {
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入名称");
            return false;
        } else if (TextUtils.isEmpty(ed_paragraph.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入纳税人识别号");
            return false;
        } else if (TextUtils.isEmpty(ed_address.getText().toString())) {
            ToastUtils.showShortToast(context, "请收票单位注册地址");
            return false;
        } else if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入公司电话号码");
            return false;

        } else if (TextUtils.isEmpty(ed_bank.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入收票单位开户银行");
            return false;
        } else if (TextUtils.isEmpty(ed_account.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入收票单位银行账号");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Two-field version of the same check for the receipt type 2 form: the name is checked first,
     * then the person's name, and only the first missing one is reported.
     */
    public boolean isEmpty(EditText ed_name, EditText ed_nickname) {
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入名称");
            return false;
        } else if (TextUtils.isEmpty(ed_nickname.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入姓名");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates a receipt type 1 entry; ishead is sent as the default field and the other arguments
     * are put into the map as given.
     */
    public void createBilling(
            String receipt_head,
            String dutynum,
            String comaddress,
            String mobile,
            String banktype,
            String banknum,
            int ishead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("receipt_type", "1");
        map.put("receipt_head", "" + receipt_head);
        map.put("usertype", "2");
        map.put("receipt_head", receipt_head);
        map.put("dutynum", dutynum);
        map.put("comaddress", comaddress);
        map.put("mobile", mobile);
        map.put("banktype", banktype);
        map.put("banknum", banknum);
        map.put("default", "" + ishead);

        // After success the caller learns of it through stateInterfaces.success; after failure
        // only a toast appears, so the caller gets no callback.
        http2request.createBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                ToastUtils.showShortToast(context, httpBean.tip);
                stateInterfaces.success(null);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });

    }

    /**
     * Same map as the six-field createBilling plus reId, which tells the server which existing
     * entry to overwrite.
     */
    public void upDataBilling(int reld,
                              String receipt_head,
                              String dutynum,
                              String comaddress,
                              String mobile,
                              String banktype,
                              String banknum,
                              int ishead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reId", "" + reld);
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("receipt_type", "1");
        map.put("receipt_head", "" + receipt_head);
        map.put("usertype", "2");
        map.put("receipt_head", receipt_head);
        map.put("dutynum", dutynum);
        map.put("comaddress", comaddress);
        map.put("mobile", mobile);
        map.put("banktype", banktype);
        map.put("banknum", banknum);
        map.put("default", "" + ishead);

        http2request.upDataBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                ToastUtils.showShortToast(context, httpBean.tip);
                stateInterfaces.success(null);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });

    }


    /**
     * Receipt type 2 create: pername replaces the tax and bank fields, and the success and error
     * handling match the type 1 path.
     */
    public void createBilling(String receipt_head, String pername, int ishead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("receipt_type", "2");
        map.put("receipt_head", receipt_head);
        map.put("usertype", "2");
        map.put("pername", pername);
        map.put("default", "" + ishead);
        http2request.createBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                ToastUtils.showShortToast(context, httpBean.tip);
                stateInterfaces.success(null);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });

    }

    /**
     * Receipt type 2 update: same fields as the two-argument create plus reId to select the entry.
     */
    public void upDataBilling(int reld, String receipt_head, String pername, int ishead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reId", "" + reld);
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("receipt_type", "2");
        map.put("receipt_head", receipt_head);
        map.put("usertype", "2");
        map.put("pername", pername);
        map.put("default", "" + ishead);
        http2request.upDataBilling(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                ToastUtils.showShortToast(context, httpBean.tip);
                stateInterfaces.success(null);

            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });

    }

    /**
     * Loads one entry by reId to fill an edit form; unlike the create and update paths, success
     * goes to LoadBillingInfo rather than StateInterfaces.
     */
    public void loadData(int reId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reId", "" + reId);
        map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
        map.put("usertype", "2");
        http2request.loadBillingDetails(map, new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {

                // httpBean.result is parsed as a single BillingDetailsBean, not a list.
                HttpJsonBean<BillingDetailsBean> billingDetailsBean = new HttpJsonBean<>(httpBean.result, BillingDetailsBean.class);
                loadBillingInfo.setLoadBilling(billingDetailsBean.getBean());


            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToast(context, msg);
            }
        });
    }

    /**
     * Receives the one parsed entry from loadData.
     */
    public interface LoadBillingInfo {

        void setLoadBilling(BillingDetailsBean billingDetailsBean);
    }
}
