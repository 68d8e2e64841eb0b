/*
 * Serializable data holder for one detail record. It carries an id, a title, a PriceBean, a nested
 * BaseInfoBean of descriptive strings, and photo and purpose string lists, plus public extras such
 * as icon lists, a schedule, share data, coordinates and a service percentage. The first six
 * fields are private with accessors; the rest are read and written directly. Default Java
 * serialization also walks every non-null referenced object, so BaseInfoBean, PriceBean, IconBean
 * and ShareBean values must be serializable too.
 */
package com.raldanix.android.beans;

import com.raldanix.android.model.Fiels.IconBean;
import com.raldanix.android.model.PriceBean;

import java.io.Serializable;
import java.util.List;

public class FieldDetailBean implements Serializable {
    private int changdi_id;
    private String changdi_title;
    private PriceBean price;
    private BaseInfoBean baseInfo;
    private List<String> photo;
    private List<String> cd_purpose;
    /**
     * These public fields have no accessors, so callers read and set them directly; unset numeric
     * fields stay 0 or 0.0 and unset references stay null.
     */
    public int uid;
    public String changdi_thumb;
    public String content;
    public List<IconBean> require;
    public List<IconBean> zbpt;
    public List<IconBean> cd_service;
    public List<Long> cd_schedule;
    public ShareBean share;
    /**
     * Both coordinates default to 0.0 when never assigned, which here cannot be told apart from a
     * real zero value.
     */
    public double longitude, latitude;
    public float service_percent;

    public int getChangdi_id() {
        return changdi_id;
    }

    public void setChangdi_id(int changdi_id) {
        this.changdi_id = changdi_id;
    }

    public String getChangdi_title() {
        return changdi_title;
    }

    public void setChangdi_title(String changdi_title) {
        this.changdi_title = changdi_title;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public List<String> getCd_purpose() {
        return cd_purpose;
    }

    public void setCd_purpose(List<String> cd_purpose) {
        this.cd_purpose = cd_purpose;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing FieldDetailBean. It
     * must be Serializable itself because baseInfo is a non-transient field of the outer class.
     */
    public static class BaseInfoBean implements Serializable {

        /**
         * width : 5
         * height : 7
         * rent_time : 3个月
         * area : 宽 * 高
         * business_time : 13
         * people_flowrate : 4553
         * short_description : 在简短的描述一片
         */
        private String width;
        /**
         * Like width, every field here is a String, so numeric values such as height or
         * people_flowrate must be parsed by callers before any arithmetic.
         */
        private String height;
        private String rent_time;
        private String area;
        private String business_time;
        private String people_flowrate;
        private String address;
        private String short_description;

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getRent_time() {
            return rent_time;
        }

        public void setRent_time(String rent_time) {
            this.rent_time = rent_time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBusiness_time() {
            return business_time;
        }

        public void setBusiness_time(String business_time) {
            this.business_time = business_time;
        }

        public String getPeople_flowrate() {
            return people_flowrate;
        }

        public void setPeople_flowrate(String people_flowrate) {
            this.people_flowrate = people_flowrate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShort_description() {
            return short_description;
        }

        public void setShort_description(String short_description) {
            this.short_description = short_description;
        }
    }

}
