/*
 * The game, money and max_rebate values are strings with getters only, and the rates list keeps
 * the order in which it was parsed.
 */
package com.albetix.phone.bean;

import java.util.List;

/** Rebate rule of one game: one rate per level band. */
public class RebateRuleItemBean {
    private String game;
    private String money;
    private String max_rebate;
    private List<RebateRuleItemLevelRateBean> rates;

    public String getGame() {
        return game;
    }

    public String getMoney() {
        return money;
    }

    public String getMax_rebate() {
        return max_rebate;
    }

    public List<RebateRuleItemLevelRateBean> getRates() {
        return rates;
    }
}
