/*
 * Validates login and registration form input and sends the account requests for registration,
 * password login, code login and password reset. The three validators check EditText contents in a
 * fixed order and toast only the first failure, returning true only when every check passes. Each
 * request method builds a form map of mobile, usertype and that step's extra fields. On success it
 * calls StateInterfaces.success with the server's tip, and on error it toasts the server message.
 * Registration, password login, code login and reset also store the returned result as user info.
 */
package com.raldanix.android.ui.presenter.login;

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

public class LoginPresenterImp {
    public Context context;
    private StateInterfaces stateInterfaces;
    private Http2request http2request;

    public LoginPresenterImp(Context context, StateInterfaces stateInterfaces) {
        this.context = context;
        this.stateInterfaces = stateInterfaces;
        http2request = new Http2request(context);
    }

    /**
     * Checks the phone field, then the password field: the phone must be non-empty and exactly 13
     * characters long, and the password non-empty and at least 6 characters. An empty phone shows
     * only the first toast, even when the password is also empty.
     */
    public boolean isEmpty(EditText ed_phone, EditText ed_passwrod) {

        boolean flage = false;
        if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入手机号");
        } else if (ed_phone.getText().toString() != null && ed_phone.getText().toString().length() != 13) {
            ToastUtils.showShortToastSafe(context, "请输入正确手机号码");
        } else if (TextUtils.isEmpty(ed_passwrod.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入密码");
        } else if (ed_passwrod.getText().toString() != null && ed_passwrod.getText().toString().length() < 6) {
            ToastUtils.showShortToastSafe(context, "密码不能少于6位");
        } else {
            flage = true;
        }
        return flage;
    }

    /**
     * Applies the same phone checks as isEmpty without the password checks, so a screen that asks
     * only for a phone shows the same messages.
     */
    public boolean isMobile(EditText editText) {
        boolean f = false;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入手机号");
        } else if (editText.getText().toString() != null && editText.getText().toString().length() != 13) {
            ToastUtils.showShortToastSafe(context, "请输入正确手机号码");
        } else {
            f = true;
        }
        return f;
    }

    /**
     * Checks a new password and its confirmation: the first must be non-empty and at least 6
     * characters long, and the second non-empty and equal to the first. With "abc123" and "abc124"
     * the first three checks pass and the mismatch toast shows.
     */
    public boolean isPwValue(EditText edp, EditText edc) {
        boolean f = false;
        if (TextUtils.isEmpty(edp.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入密码");
        } else if (edp.getText().toString().length() < 6) {
            ToastUtils.showShortToastSafe(context, "密码最少要6位");
        } else if (TextUtils.isEmpty(edc.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "请输入确认密码");
        } else if (!edc.getText().toString().equals(edp.getText().toString())) {
            ToastUtils.showShortToastSafe(context, "密码和确认密码不一致，请重新输入");
        } else {
            f = true;
        }
        return f;
    }

    /**
     * The caller supplies the codetype value, so this method does not fix which kind of code is
     * requested; on success it only passes the tip on and stores nothing.
     */
    public void getRegisterCode(String mobile, int usertyp, int registerCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("usertype", usertyp + "");
        map.put("codetype", registerCode + "");
        http2request.getRegisterCode(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * Sends the same mobile, usertype and codetype fields as getRegisterCode, plus the code the
     * user entered.
     */
    public void VRegisterCode(String phone, int usertype, int registercode, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertype + "");
        map.put("codetype", registercode + "");
        map.put("code", code);
        http2request.VRegisterCode(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * success runs before savaUserInfo, so code that runs synchronously inside success does not
     * yet see the new user info; PwLogin stores it first.
     */
    public void RegisterPhone(String mobile, int usertype, String password, String repassword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("usertype", usertype + "");
        map.put("password", password);
        map.put("repassword", repassword);
        http2request.RegisterPhone(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context, httpBean.result);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });

    }

    /**
     * Stores the returned user info before calling success, so the success handler can read it at
     * once.
     */
    public void PwLogin(String mobile, String password, int usertype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("usertype", usertype + "");
        http2request.PwLogin(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                UserInfoBean.savaUserInfo(context, httpBean.result);
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {

                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * Same request shape as getRegisterCode, sent through the login-code call.
     */
    public void getLoginCode(String phone, int usertyp, int loginCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertyp + "");
        map.put("codetype", loginCode + "");
        http2request.getLoginCode(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * As in RegisterPhone, the success callback fires before the user info from the result is
     * saved.
     */
    public void CodeLogin(String phone, int usertype, int codeLogin, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertype + "");
        map.put("codetype", codeLogin + "");
        map.put("code", code);
        http2request.CodeLogin(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context, httpBean.result);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }

    /**
     * Sends mobile, usertype and codetype to request a reset code; nothing is stored on success.
     */
    public void getResetCode(String phone, int usertype, int resetCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertype + "");
        map.put("codetype", resetCode + "");
        http2request.getResetCode(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });

    }

    /**
     * Sends the entered code with the same fields as getResetCode; on success only the tip is
     * passed on.
     */
    public void VResetCode(String phone, int usertype, int resetCode, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertype + "");
        map.put("codetype", resetCode + "");
        map.put("code", code);
        http2request.VResetCode(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });


    }

    /**
     * Sends the new password and its confirmation; success fires first, and then the returned
     * result is stored as user info, as in CodeLogin.
     */
    public void ResetPwLogin(String phone, int usertype, String pw, String cpw) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("usertype", usertype + "");
        map.put("password", pw);
        map.put("repassword", cpw);
        http2request.ResetPwLogin(map, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                stateInterfaces.success(httpBean.tip);
                UserInfoBean.savaUserInfo(context, httpBean.result);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.showShortToastSafe(context, msg);
            }
        });
    }
}
