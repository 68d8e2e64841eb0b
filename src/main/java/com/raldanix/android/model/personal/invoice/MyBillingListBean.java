/*
 * Groups billed orders under one date string, with each order held as a ListBean in list.
 */
package com.raldanix.android.model.personal.invoice;

import java.util.List;

public class MyBillingListBean {

    public String date;
    public List<ListBean> list;

    /**
     * One billed order. The payment time arrives as several separate strings (full, category,
     * month-day, weekday), prices are strings, and ids are ints.
     */
    public static class ListBean {

        public String order_no;
        public String buy_time;
        public String title;
        public String area;
        public String pay_time;
        public String pay_time_cat;
        public String price;
        public String price_final;
        public String photo;
        public String Ctruename;
        public String ErrorAccount;
        public String status;
        public String create_time;
        public String pay_time_md;
        public String pay_time_week;
        public int orderid;
        public int uid;
        public int usertype;
    }
}
