package com.albetix.phone.bean;

import java.util.List;

/**
 * The ways of one bet record and the amount bet on each, paired by index.
 */
public class BetRecordBean2DetailBean {
    private List<String> way;
    private List<String> money;

    public List<String> getWay() {
        return way;
    }

    public void setWay(List<String> way) {
        this.way = way;
    }

    public List<String> getMoney() {
        return money;
    }

    public void setMoney(List<String> money) {
        this.money = money;
    }
}
