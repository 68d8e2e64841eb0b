package com.raldanix.android.model.Map;

import com.raldanix.android.model.Fiels.FieldBean;

import java.util.List;

/**
 * Result of market_list (markets, paged) and getChangdiListByMarketTitle (venues).
 */
public class MapListEntity {
    private List<ListBean> list;
    private int total_page;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    public int getTotal_page() { return total_page; }
    public void setTotal_page(int total_page) { this.total_page = total_page; }

    /** A venue with its market name; MapActivity re-reads the venue fields as FieldBean. */
    public static class ListBean extends FieldBean {
        private String market;

        public String getMarket() { return market; }
        public void setMarket(String market) { this.market = market; }
    }
}
