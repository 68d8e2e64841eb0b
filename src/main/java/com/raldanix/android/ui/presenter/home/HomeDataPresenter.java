/*
 * Fetches the home screen data for the current user and a city code and pushes each section into a
 * HomeView. loadData requests the data with the stored user id and usertype 2, parses the result
 * into one HomeBean, and calls the view's setters in turn. It finishes with setChangdi, which
 * merges the venue and ad icon lists into a single list for the view.
 */
package com.raldanix.android.ui.presenter.home;

import android.content.Context;

import com.raldanix.android.beans.Home.HomeBean;
import com.raldanix.android.http.Http2request;
import com.raldanix.android.http.HttpBean;
import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.interfaces.http.Http2Interface;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.ui.contrat.home.HomeView;

import java.util.ArrayList;

public class HomeDataPresenter {
    private HomeView homeView;
    private Context context;
    private Http2request httpRequest;
    private HomeBean.ChangdiAdIconBean changdi;

    public HomeDataPresenter(HomeView homeView, Context context) {
        this.homeView = homeView;
        this.context = context;
        httpRequest = new Http2request(context);
    }

    public void loadData(int citycode) {
        UserInfoBean bean = UserInfoBean.getUserInfo(context);
        httpRequest.homeData(bean.getUser_id(), 2, citycode, new Http2Interface() {
            @Override
            public void ok(String t, HttpBean httpBean) {
                HttpJsonBean<HomeBean> homeBeanHttpJsonBean = new HttpJsonBean<>(httpBean.result, HomeBean.class);
                HomeBean homeBean = homeBeanHttpJsonBean.getBean();
                homeView.setBanner(homeBean.getBanner());
                homeView.setRecommend(homeBean.getRecommend());
                homeView.setTheme(homeBean.getTheme());
                homeView.setCase(homeBean.getSelect_case());
                homeView.setHeadLine(homeBean.getHeadline());
                homeView.setBaikeButton(homeBean.getSite_encyclopedia());
                // The venue and ad icons go last, through setChangdi, which flags each entry
                // before the view gets them.
                setChangdi(homeBean.getChangdi_ad_icon());
            }
        });
    }

    /**
     * Expects changdi and both of its lists to be non-null. It sets isAd on the original beans and
     * appends venues before ads; with 3 venues and 2 ads the view gets 5 items, the first 3 with
     * isAd false and the last 2 with isAd true.
     */
    public void setChangdi(HomeBean.ChangdiAdIconBean changdi) {
        ArrayList<HomeBean.ChangdiAdIconBean.ChangdiBean> changdiBeanArrayList = new ArrayList<>();
        for (int i = 0; i < changdi.getChangdi().size(); i++) {
            changdi.getChangdi().get(i).isAd = false;
            changdiBeanArrayList.add(changdi.getChangdi().get(i));
        }
        for (int i = 0; i < changdi.getAd().size(); i++) {
            changdi.getAd().get(i).isAd = true;
            changdiBeanArrayList.add(changdi.getAd().get(i));
        }
        homeView.setChangDiIcon(changdiBeanArrayList);
    }
}
