/*
 * Holds one rebate_rate as a string; nothing in the class parses it or sets it.
 */
package com.albetix.phone.bean;

public class RebateRuleItemLevelRateBean {
    private String rebate_rate;

    public String getRebate_rate() {
        return rebate_rate;
    }
}
