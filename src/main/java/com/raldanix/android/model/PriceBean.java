/*
 * Serializable set of four float rates; getMode picks which rate type applies, by priority.
 */
package com.raldanix.android.model;

import java.io.Serializable;

public class PriceBean implements Serializable {

    private float monday_thursday_price;
    private float friday_sunday_price;
    private float week_price;
    private float month_price;

    /**
     * Returns 1 only when both day rates are positive. Otherwise it returns 2 for a positive
     * weekly rate, else 3 for a positive monthly rate, else 4. For example, (50, 0, 300, 0) gives
     * 2 because the Friday–Sunday rate is 0, and (0, 0, 0, 0) gives 4. Zero and negative rates
     * both count as unset.
     */
    public int getMode() {
        int mode = 4;
        if (getMonday_thursday_price() > 0 && getFriday_sunday_price() > 0) {
            mode = 1;
        } else if (getWeek_price() > 0) {
            mode = 2;
        } else if (getMonth_price() > 0) {
            mode = 3;
        }
        return mode;
    }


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
}
