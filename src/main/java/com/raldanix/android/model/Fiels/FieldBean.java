/*
 * Bean with getters and setters for a field listing whose values are mostly kept as strings.
 * Coordinates are stored as text and converted to numbers only when read, so a bad value shows up
 * as 0 rather than as an error on write. Prices sit in the nested PriceBean as four strings, which
 * have no mode calculation.
 */
package com.raldanix.android.model.Fiels;

import java.io.Serializable;
import java.util.List;

/**
 * Field listing with text coordinates that are parsed on read. Inside this class, PriceBean means
 * the nested String-based class below, not com.raldanix.android.model.PriceBean.
 */
public class FieldBean implements Serializable {

    private int changdi_id;
    private String changdi_thumb;
    private PriceBean price;
    private String changdi_title;
    /**
     * Raw text as set; getLongitude returns the parsed number, so its getter and setter have
     * different types.
     */
    private String longitude;
    private String latitude;
    private String area;
    private String address;
    /**
     * Stays null until set; the getter returns the same list reference, so edits made through it
     * change this bean.
     */
    private List<String> cd_purpose;


    public int getChangdi_id() {
        return changdi_id;
    }

    public void setChangdi_id(int changdi_id) {
        this.changdi_id = changdi_id;
    }

    public String getChangdi_thumb() {
        return changdi_thumb;
    }

    public void setChangdi_thumb(String changdi_thumb) {
        this.changdi_thumb = changdi_thumb;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public String getChangdi_title() {
        return changdi_title;
    }

    public void setChangdi_title(String changdi_title) {
        this.changdi_title = changdi_title;
    }

    /**
     * Any parse failure returns 0.0 instead of throwing, including a null value or text such as
     * "abc". For example, "116.40" gives 116.4 and null gives 0.0. Because of this, a real
     * coordinate of 0 cannot be told apart from a missing one.
     */
    public Double getLongitude() {
        double l = 0;
        try {
            l = Double.parseDouble(longitude);
        } catch (Exception e) {

        }
        return l;
    }


    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Same rule as getLongitude: "39.9" gives 39.9, while null or malformed text gives 0.0.
     */
    public Double getLatitude() {
        double l = 0;
        try {
            l = Double.parseDouble(latitude);
        } catch (Exception e) {

        }
        return l;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getCd_purpose() {
        return cd_purpose;
    }

    public void setCd_purpose(List<String> cd_purpose) {
        this.cd_purpose = cd_purpose;
    }

    /**
     * All four prices are unparsed strings, so they must be converted before any arithmetic or
     * comparison.
     */
    public static class PriceBean {

        private String monday_thursday_price;
        private String friday_sunday_price;
        private String week_price;
        private String month_price;

        public String getMonday_thursday_price() {
            return monday_thursday_price;
        }

        public void setMonday_thursday_price(String monday_thursday_price) {
            this.monday_thursday_price = monday_thursday_price;
        }

        public String getFriday_sunday_price() {
            return friday_sunday_price;
        }

        public void setFriday_sunday_price(String friday_sunday_price) {
            this.friday_sunday_price = friday_sunday_price;
        }

        public String getWeek_price() {
            return week_price;
        }

        public void setWeek_price(String week_price) {
            this.week_price = week_price;
        }

        public String getMonth_price() {
            return month_price;
        }

        public void setMonth_price(String month_price) {
            this.month_price = month_price;
        }
    }
}
