/*
 * Plain holder; all amounts are strings, so callers parse them before arithmetic, and detail
 * carries the per-way breakdown.
 */
package com.albetix.phone.bean;

/**
 * One row of the bet record list (getBetList3): issue, state ("0" = not drawn yet), stake, profit
 * and the ways/amounts that were bet.
 */
public class BetRecordBean2 {
    private String issue;
    /**
     * Kept as a string, so checks compare strings such as "0", not numbers.
     */
    private String state;
    private String total_money;
    /**
     * Profit as text; nothing here ties it to total_money or to the detail amounts.
     */
    private String total_profit;
    /**
     * Nested object, null until set, so readers check it before reading ways or amounts.
     */
    private BetRecordBean2DetailBean detail;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public BetRecordBean2DetailBean getDetail() {
        return detail;
    }

    public void setDetail(BetRecordBean2DetailBean detail) {
        this.detail = detail;
    }
}
