/*
 * Drives the main screen's four-tab bottom bar and its startup network calls. onclick resets every
 * tab through recovery and then highlights the chosen one through showonclick. automaticLogin,
 * getMeta and getCityData each send a request through the one Http2request made in the
 * constructor. On success they store the server's result, in saved preferences and static holders
 * or in the saved user info. automaticLogin does nothing unless the saved login flag is true, and
 * it clears that flag when the request fails.
 */
package com.raldanix.android.ui.presenter.main;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldanix.android.R;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.storage.MySharedPreferences;

import java.util.HashMap;

/**
 * 系统主界面逻辑实现类
 */
public class MainPersenterImp {

    private Context           context;
    /**
     * Created once with the presenter's context and shared by all three request methods.
     */
    private Http2request      http2request;

    public MainPersenterImp(Context context) {
        this.context = context;
        http2request = new Http2request(context);
    }

    /**
     * 点击事件
     *
     * @param type  类型 1 首页 2 管理 3 消息 4 我的
     */
    public void onclick(int type, ImageView iv_home, TextView tv_home, ImageView iv_management, TextView tv_management, ImageView iv_news, TextView tv_news, ImageView iv_personal, TextView tv_personal) {
        // Resetting all four tabs first leaves only the chosen tab highlighted; a type outside 1
        // to 4 leaves every tab in the grey default state.
        recovery(iv_home, tv_home, iv_management, tv_management, iv_news, tv_news, iv_personal, tv_personal);
        switch (type) {
            case 1:
                showonclick(iv_home, tv_home, R.drawable.home_to);
                break;
            case 2:
                showonclick(iv_management, tv_management, R.drawable.management_to);
                break;
            case 3:
                showonclick(iv_news, tv_news, R.drawable.news_to);
                break;
            case 4:
                showonclick(iv_personal, tv_personal, R.drawable.personal_to);
                break;
            default:
                break;
        }
    }

    /**
     * 恢复默认值
     */
    public void recovery(ImageView iv_home, TextView tv_home, ImageView iv_management, TextView tv_management, ImageView iv_news, TextView tv_news, ImageView iv_personal, TextView tv_personal) {
        // Gives each tab its plain icon and #777777 text; showonclick then overrides one icon and
        // label pair.
        iv_home.setImageResource(R.drawable.home);
        tv_home.setTextColor(Color.parseColor("#777777"));
        iv_management.setImageResource(R.drawable.management);
        tv_management.setTextColor(Color.parseColor("#777777"));
        iv_news.setImageResource(R.drawable.news);
        tv_news.setTextColor(Color.parseColor("#777777"));
        iv_personal.setImageResource(R.drawable.personal);
        tv_personal.setTextColor(Color.parseColor("#777777"));
    }

    /**
     * 点击界面改变
     */
    public void showonclick(ImageView iv_imgage, TextView tv_view, int drawable) {
        // drawable is the selected-state icon chosen by onclick, e.g. R.drawable.home_to for type
        // 1; the label turns #1a9bde.
        iv_imgage.setImageResource(drawable);
        tv_view.setTextColor(Color.parseColor("#1a9bde"));
    }

    public void automaticLogin() {
        // No request is sent unless the stored login flag reads true.
        if (MySharedPreferences.ReadBoolean(context, Atteribute.ISLOGIN, Atteribute.ISLOGIN)) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The user id and stored password come from the locally saved UserInfoBean, while
            // usertype is always sent as 2.
            map.put("id", "" + UserInfoBean.getUserInfo(context).getUser_id());
            map.put("usertype", "2");
            map.put("EncPassword", UserInfoBean.getUserInfo(context).getPassword());
            http2request.AutomaticLogin(map, new Http2Interface() {
                @Override
                public void ok(String result, HttpBean httpBean) {
                    // Replaces the saved user info with the server's result so later reads see the
                    // refreshed data.
                    UserInfoBean.savaUserInfo(context, httpBean.result);
                }

                @Override
                public void error(int code, String msg) {
                    // Any failure clears the login flag, so later calls to automaticLogin send
                    // nothing until the flag is set again.
                    MySharedPreferences.WriteBoolean(context, Atteribute.ISLOGIN, Atteribute.ISLOGIN, false);
                }
            });
        }

    }

    public void getMeta() {
        http2request.changdiConfig(new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // Saves the raw result under MetaBean.file_name as both file and key, and also
                // sets the static instance, so the stored copy and the in-memory copy match.
                MySharedPreferences.Write(context, MetaBean.file_name, MetaBean.file_name, httpBean.result);
                MetaBean.setInstance(httpBean.result);
            }

            // Errors are ignored, and the meta data stored earlier stays as it was.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

    public void getCityData() {
        http2request.cityConfig(new Http2Interface() {
            @Override
            public void ok(String result, HttpBean httpBean) {
                // Same pattern as getMeta: the city data is written under CitiesBean.file_name and
                // set as the static instance.
                MySharedPreferences.Write(context, CitiesBean.file_name, CitiesBean.file_name, httpBean.result);
                CitiesBean.setInstance(httpBean.result);
            }

            @Override
            public void error(int code, String msg) {

            }
        });

    }

}
