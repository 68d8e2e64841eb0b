/*
 * Serializable field request mapped by fastjson. The JSON key "long" is bound to longX because
 * long cannot be a Java field name. Sizes, budget and schedule are strings, and type and id values
 * are ints.
 */
package com.raldanix.android.model.foeld;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyFieldBean implements Serializable {

    public String area;
    public String schedule;
    public String budget;
    public int advert_type;
    public String comments;
    public String linkman;
    public String phone;
    public String position_type;
    /** 长*/
    @JSONField(name = "long")
    public String longX;
    public String width;
    /** 专业广告类型id*/
    public String profession_typed;
    public int changdi_type;
    public int reid;
    public int require_type;

    public int uid;
    public String create_time;

}
