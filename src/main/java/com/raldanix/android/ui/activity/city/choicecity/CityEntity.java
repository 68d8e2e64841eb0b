package com.raldanix.android.ui.activity.city.choicecity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the index list: its name (what the list indexes by) and its city code.
 */
public class CityEntity implements IndexableEntity {
    private String name;
    private int codeid;
    private String pinyin;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCodeid() { return codeid; }
    public void setCodeid(int codeid) { this.codeid = codeid; }
    public String getPinyin() { return pinyin; }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
