/*
 * Serializable holder of a coin amount as text and a list of reward items; the list has no setter
 * and stays null unless something fills it.
 */
package com.albetix.phone.bean;

import java.io.Serializable;
import java.util.List;

public class RewardDetailBean implements Serializable {
    private String coin;
    private List<RewardDetailItemBean> items;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public List<RewardDetailItemBean> getItems() {
        return items;
    }
}
