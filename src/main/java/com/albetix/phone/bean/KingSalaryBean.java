/*
 * Read-only reply for the salary level. The level and its progress values are all strings, so any
 * progress maths needs parsing first.
 */
package com.albetix.phone.bean;

import java.util.List;

/** The user's salary level, its progress and the level table. */
public class KingSalaryBean {
    private String level;
    /**
     * None of the start, current and end values is checked here, so a ratio built from them can
     * fall outside 0..1. For example, start 100, cur 50 and end 200 give (50-100)/(200-100) =
     * -0.5.
     */
    private String leve_c_start;
    private String leve_c_cur;
    private String leve_c_end;
    private String rule;
    private List<WangzheVIPBean> list;

    public String getLevel() {
        return level;
    }

    public String getLeve_c_start() {
        return leve_c_start;
    }

    public String getLeve_c_cur() {
        return leve_c_cur;
    }

    public String getLeve_c_end() {
        return leve_c_end;
    }

    public String getRule() {
        return rule;
    }

    public List<WangzheVIPBean> getList() {
        return list;
    }
}
