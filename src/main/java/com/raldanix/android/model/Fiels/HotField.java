/*
 * Holds two label image strings and a list of HotFieldBean entries behind plain getters and
 * setters. getList returns the stored reference itself, so changing that list changes this object.
 */
package com.raldanix.android.model.Fiels;

import java.util.List;

public class HotField {

    private String label_img_head;
    private String label_img_center;
    /**
     * Null until setList is called or the value is filled in.
     */
    private List<HotFieldBean> list;

    public String getLabel_img_head() {
        return label_img_head;
    }

    public void setLabel_img_head(String label_img_head) {
        this.label_img_head = label_img_head;
    }

    public String getLabel_img_center() {
        return label_img_center;
    }

    public void setLabel_img_center(String label_img_center) {
        this.label_img_center = label_img_center;
    }

    public List<HotFieldBean> getList() {
        return list;
    }

    public void setList(List<HotFieldBean> list) {
        this.list = list;
    }
}
