/*
 * Read-only sign-in reply: the count of days signed, kept as text, and the list of bonuses.
 */
package com.albetix.phone.bean;

import java.util.List;

public class DailySignInBean {
    private String count_day;
    private List<BonusBean> bonus_list;

    public String getCount_day() {
        return count_day;
    }

    public List<BonusBean> getBonus_list() {
        return bonus_list;
    }
}
