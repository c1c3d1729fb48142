/*
 * Holds a rebate rule description and a list of per-game RebateRuleItemBean rules; with no
 * setters, nothing here fills them.
 */
package com.albetix.phone.bean;

import java.util.List;

public class RebateRuleBean {
    private String rebate_rule_desc;
    private List<RebateRuleItemBean> rebate_rules;

    public String getRebate_rule_desc() {
        return rebate_rule_desc;
    }

    public List<RebateRuleItemBean> getRebate_rules() {
        return rebate_rules;
    }
}
