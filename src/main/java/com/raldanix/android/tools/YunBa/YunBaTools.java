/*
 * Connects the YunBa push service with locally stored news messages. setAlias registers a push
 * alias built from a user id. saveMsg parses an incoming message into a NewsBean, tags it with the
 * current user's id and saves it. readBean marks a message as read. getNews and getBean load a
 * user's read or unread messages as an Observable that queries on the IO scheduler and delivers on
 * the main thread.
 */
package com.raldanix.android.tools.YunBa;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raldanix.android.ApplicationI;
import com.raldanix.android.beans.NewsBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.model.user.UserInfoBean;

import io.yunba.android.manager.YunBaManager;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YunBaTools {

    public static final String PIN_DAO = "yi_c";
    /**
     * Prefix of the push alias, so user 42 becomes yi_c_id_42.
     */
    public static final String BIE_MING = "yi_c_id_";


    /**
     * Registration is asynchronous, and the result is only logged, so callers are not told whether
     * it failed.
     */
    public static void setAlias(Context context, final int user_id) {
        YunBaManager.setAlias(context, BIE_MING + user_id, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                Log.d("YunBaManager", "Subscribe topic succeed:" + BIE_MING + user_id);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                Log.d("YunBaManager", "Subscribe topic failed");
            }
        });
    }

    /**
     * Returns null when the message does not parse into a bean, and nothing is stored in that
     * case.
     */
    public static NewsBean saveMsg(String message) {

        HttpJsonBean<NewsBean> httpJsonBean = new HttpJsonBean<NewsBean>(message, NewsBean.class);
        NewsBean newsBean = httpJsonBean.getBean();

        if (newsBean != null) {
            // uid ties the row to the logged-in user, and getNews filters on it.
            newsBean.uid = UserInfoBean.getUserInfo(ApplicationI.applicationContext).getUser_id();
            Log.e("yjz", "存储前对象" + JSON.toJSONString(newsBean));
            newsBean.save();
            return httpJsonBean.getBean();
        }
        return null;
    }

    public static void readBean(NewsBean newsBean) {
        newsBean.read = 1;
        newsBean.save();
    }

    /*
    *   true 已读消息
    * */
    public static Observable<List<NewsBean>> getNews(boolean read, int uid) {


        // Newest first by time. The two placeholders are bound from parameters in order: read
        // flag, then uid.
        String sql = "select * from News_Bean where read = ? and uid = ? order by time desc";

        String[] parameters = null;

        // true selects rows with flag 1 and false selects flag 0, matching the value readBean
        // writes.
        if (read) {
            parameters = new String[]{"1", "" + uid};
        } else {
            parameters = new String[]{"0", "" + uid};
        }

        return getBean(sql, parameters);

    }


    /**
     * Runs the query when subscribed, not when this method is called. Any exception is logged and
     * passed to onError instead of onNext.
     */
    public static Observable<List<NewsBean>> getBean(final String sql, final String[] parameters) {
        return Observable
                .create(new Observable.OnSubscribe<List<NewsBean>>() {
                    @Override
                    public void call(Subscriber<? super List<NewsBean>> subscriber) {

                        try {
                            subscriber.onNext(NewsBean.findWithQuery(NewsBean.class, sql, parameters));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            Log.e("yjz",e.getLocalizedMessage());
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
