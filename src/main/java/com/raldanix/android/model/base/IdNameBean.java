/*
 * Pairs an id with a name and a choice flag that starts false, for use as a picker item.
 */
package com.raldanix.android.model.base;

public class IdNameBean {
    public int id;
    public String name;
    public boolean choice =false;
    public IdNameBean() {
    }

    public IdNameBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
    /**
     * id keeps its default 0 here.
     */
    public IdNameBean(String  name) {

        this.name = name;
    }

    /**
     * Returns name unchanged, so it is null for an instance built with the no-argument
     * constructor.
     */
    public String getPickerViewText() {
        return name;
    }
}
