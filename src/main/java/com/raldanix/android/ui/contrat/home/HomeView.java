/*
 * Callbacks that deliver each home-page section as its own list: banner image sources,
 * recommendations, themes, cases, headlines, encyclopedia entries and venue icons, so each section
 * can be filled separately.
 */
package com.raldanix.android.ui.contrat.home;

import com.raldanix.android.beans.Home.HomeBean;

import java.util.List;

public interface HomeView{
    void setBanner(List<String> bannerBeans);
    void setRecommend(List<HomeBean.RecommendBean> list);
    void setTheme(List<HomeBean.ThemeBean> list);
    void setCase(List<HomeBean.SelectCaseBean> list);
    void setHeadLine(List<HomeBean.HeadlineBean> list);
    void setBaikeButton(List<HomeBean.SiteEncyclopediaBean> list);
    void setChangDiIcon(List<HomeBean.ChangdiAdIconBean.ChangdiBean> list);
}
