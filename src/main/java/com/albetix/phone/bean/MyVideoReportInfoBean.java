/*
 * Pairs a total_profit string with the profit_list entries; the total is not computed from the
 * list here.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MyVideoReportInfoBean {
    private String total_profit;
    private List<MyVideoReportBean> profit_list;

    public String getTotal_profit() {
        return total_profit;
    }

    public List<MyVideoReportBean> getProfit_list() {
        return profit_list;
    }
}
