/*
 * Holds one level's values as Strings with getters only. Nothing in the class sets them, so they
 * stay null unless something fills the fields by reflection, such as a JSON parser.
 */
package com.albetix.phone.bean;

/** One VIP level of the salary table. */
public class WangzheVIPBean {
    private String level;
    private String c_charge;
    private String levelup_reward;
    private String week_reward;
    private String month_reward;

    public String getLevel() {
        return level;
    }

    public String getC_charge() {
        return c_charge;
    }

    public String getLevelup_reward() {
        return levelup_reward;
    }

    public String getWeek_reward() {
        return week_reward;
    }

    public String getMonth_reward() {
        return month_reward;
    }
}
