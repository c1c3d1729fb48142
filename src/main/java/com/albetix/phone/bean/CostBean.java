/*
 * Mutable holder for one anchor card reply, with a getter and setter per field. Every amount is
 * kept as text, so no numeric check happens here, and any key missing from the reply leaves its
 * field null.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * 主播名片：解锁所需花费、已花费，以及解锁后的联系方式
 */
public class CostBean {
    private String contact_info;
    /**
     * The cost and the amount spent are strings, so they must be parsed before they can be
     * compared; for example, "50" against "30" needs Integer.parseInt first.
     */
    private String contact_cost_f;
    private String consumption_f;
    private List<ContactListItem> contact_list;

    public String getContact_info() { return contact_info; }
    public void setContact_info(String contact_info) { this.contact_info = contact_info; }
    public String getContact_cost_f() { return contact_cost_f; }
    public void setContact_cost_f(String contact_cost_f) { this.contact_cost_f = contact_cost_f; }
    public String getConsumption_f() { return consumption_f; }
    public void setConsumption_f(String consumption_f) { this.consumption_f = consumption_f; }
    public List<ContactListItem> getContact_list() { return contact_list; }
    public void setContact_list(List<ContactListItem> contact_list) { this.contact_list = contact_list; }
}
