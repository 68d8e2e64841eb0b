/*
 * Holds the home page reply as one object of seven sections: six are lists and the icon group is a
 * single nested object. Nested static classes model each section's rows. SiteEncyclopediaBean
 * reuses SelectCaseBean's fields by inheritance, and both icon lists share ChangdiBean. No field
 * has a default, so a section missing from the reply stays null rather than empty, and callers
 * must check before iterating.
 */
package com.raldanix.android.beans.Home;

import java.util.List;

/**
 * Home page sections (result of app/index/index).
 */
public class HomeBean {
    /**
     * Banner entries are bare strings with no title or target of their own.
     */
    private List<String> banner;
    private List<RecommendBean> recommend;
    private List<ThemeBean> theme;
    private List<SelectCaseBean> select_case;
    private List<HeadlineBean> headline;
    private List<SiteEncyclopediaBean> site_encyclopedia;
    /**
     * Unlike the other sections this is one object wrapping two lists, so both lists are out of
     * reach when it is null.
     */
    private ChangdiAdIconBean changdi_ad_icon;

    public List<String> getBanner() { return banner; }
    public void setBanner(List<String> banner) { this.banner = banner; }
    public List<RecommendBean> getRecommend() { return recommend; }
    public void setRecommend(List<RecommendBean> recommend) { this.recommend = recommend; }
    public List<ThemeBean> getTheme() { return theme; }
    public void setTheme(List<ThemeBean> theme) { this.theme = theme; }
    public List<SelectCaseBean> getSelect_case() { return select_case; }
    public void setSelect_case(List<SelectCaseBean> select_case) { this.select_case = select_case; }
    public List<HeadlineBean> getHeadline() { return headline; }
    public void setHeadline(List<HeadlineBean> headline) { this.headline = headline; }
    public List<SiteEncyclopediaBean> getSite_encyclopedia() { return site_encyclopedia; }
    public void setSite_encyclopedia(List<SiteEncyclopediaBean> site_encyclopedia) { this.site_encyclopedia = site_encyclopedia; }
    public ChangdiAdIconBean getChangdi_ad_icon() { return changdi_ad_icon; }
    public void setChangdi_ad_icon(ChangdiAdIconBean changdi_ad_icon) { this.changdi_ad_icon = changdi_ad_icon; }

    /** A hot-recommend label; label_id 5 is the special-price list. */
    public static class RecommendBean {
        /**
         * An int, so a reply without this key leaves it at 0.
         */
        private int label_id;
        private String label_title;
        private String label_description;
        private String label_img;

        public int getLabel_id() { return label_id; }
        public void setLabel_id(int label_id) { this.label_id = label_id; }
        public String getLabel_title() { return label_title; }
        public void setLabel_title(String label_title) { this.label_title = label_title; }
        public String getLabel_description() { return label_description; }
        public void setLabel_description(String label_description) { this.label_description = label_description; }
        public String getLabel_img() { return label_img; }
        public void setLabel_img(String label_img) { this.label_img = label_img; }
    }

    /**
     * The link sits one level down in info, so reading it takes getInfo().getContent_url(), and
     * info may be null.
     */
    public static class ThemeBean {
        private String id;
        private String title;
        private String img;
        private InfoBean info;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public InfoBean getInfo() { return info; }
        public void setInfo(InfoBean info) { this.info = info; }

        /**
         * Wraps a single content_url; no other theme detail is held.
         */
        public static class InfoBean {
            private String content_url;

            public String getContent_url() { return content_url; }
            public void setContent_url(String content_url) { this.content_url = content_url; }
        }
    }

    /**
     * Also the base of SiteEncyclopediaBean, so a field added here appears in both sections.
     */
    public static class SelectCaseBean {
        private String title;
        private String img;
        private String content_url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getContent_url() { return content_url; }
        public void setContent_url(String content_url) { this.content_url = content_url; }
    }

    /**
     * content_url is a public field with no getter or setter, so callers read and write it
     * directly, unlike title.
     */
    public static class HeadlineBean {
        private String title;
        public String content_url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    /** A venue encyclopedia article: the same fields as a case. */
    public static class SiteEncyclopediaBean extends SelectCaseBean {
    }

    /** Icons of the venue types and the ad types. */
    public static class ChangdiAdIconBean {
        /**
         * Both lists use ChangdiBean; once their rows are merged into one list, isAd is what tells
         * an ad row from a changdi row.
         */
        private List<ChangdiBean> changdi;
        private List<ChangdiBean> ad;

        public List<ChangdiBean> getChangdi() { return changdi; }
        public void setChangdi(List<ChangdiBean> changdi) { this.changdi = changdi; }
        public List<ChangdiBean> getAd() { return ad; }
        public void setAd(List<ChangdiBean> ad) { this.ad = ad; }

        public static class ChangdiBean {
            /**
             * type_id and isAd are public fields without accessors, while title and img go through
             * getters.
             */
            public int type_id;
            /** Set by HomeDataPresenter: true for the ad list. */
            public boolean isAd;
            private String title;
            private String img;

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
        }
    }
}
