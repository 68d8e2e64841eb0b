/*
 * Bean for a field listing whose coordinates and area are already numeric, with added rental time,
 * type, and original and sale price strings. The nested PriceBean holds four float rates and
 * classifies them with getMode, so callers can choose a display mode without comparing the prices
 * themselves.
 */
package com.raldanix.android.model.Fiels;

import java.util.List;

public class FieldTjBean {

    private int changdi_id;
    private String changdi_thumb;
    private PriceBean price;
    private String changdi_title;
    /**
     * Stored as a double, so a missing JSON value reads as 0.0 with no parsing step, unlike
     * FieldBean's text coordinates.
     */
    private double longitude;
    private double latitude;
    /**
     * Integer area, whereas FieldBean keeps area as a string.
     */
    private int area;
    private String address;
    private String rent_time;
    private String changdi_type;
    /**
     * Both original_price and sale_price are text, even though the nested rates are floats.
     */
    private String original_price;
    private String sale_price;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRent_time() {
        return rent_time;
    }

    public void setRent_time(String rent_time) {
        this.rent_time = rent_time;
    }

    public String getChangdi_type() {
        return changdi_type;
    }

    public void setChangdi_type(String changdi_type) {
        this.changdi_type = changdi_type;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public List<String> getCd_purpose() {
        return cd_purpose;
    }

    public void setCd_purpose(List<String> cd_purpose) {
        this.cd_purpose = cd_purpose;
    }

    /**
     * Holds the rates as floats, so an unset rate reads as 0, which getMode treats as "not
     * offered".
     */
    public static class PriceBean {

        private float monday_thursday_price;
        private float friday_sunday_price;
        private float week_price;
        private float month_price;

        public float getMonday_thursday_price() {
            return monday_thursday_price;
        }

        public void setMonday_thursday_price(float monday_thursday_price) {
            this.monday_thursday_price = monday_thursday_price;
        }

        public float getFriday_sunday_price() {
            return friday_sunday_price;
        }

        public void setFriday_sunday_price(float friday_sunday_price) {
            this.friday_sunday_price = friday_sunday_price;
        }

        public float getWeek_price() {
            return week_price;
        }

        public void setWeek_price(float week_price) {
            this.week_price = week_price;
        }

        public float getMonth_price() {
            return month_price;
        }

        public void setMonth_price(float month_price) {
            this.month_price = month_price;
        }

        /**
         * Returns 1 when either the Monday–Thursday or the Friday–Sunday rate is non-zero.
         * Otherwise it returns 2 if the weekly rate is non-zero, else 3 if the monthly rate is
         * non-zero, else 4. For example, (0, 80, 500, 0) gives 1, (0, 0, 0, 2000) gives 3 and all
         * zeros give 4. Unlike com.raldanix.android.model.PriceBean, one day rate is enough here
         * and negative rates count: (50, 0, 300, 0) gives 1 here but 2 there.
         */
        public int getMode() {
            int mode = 4;
            if (monday_thursday_price == 0 && friday_sunday_price == 0) {
                if (week_price != 0) {
                    mode = 2;
                } else if (month_price != 0) {
                    mode = 3;
                }
            } else {
                mode = 1;
            }
            return mode;
        }

    }
}
