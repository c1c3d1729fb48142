/*
 * Holds the state of a draw screen: pool, rule, progress tip and reset time texts, the number of
 * draws left, a list of progress tasks and a list of prizes. The four strings start as "", so a
 * key absent from the JSON reads as empty text rather than null. The two lists start as null, and
 * left_times starts at 0.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LuckyDrawBean {
    /**
     * The "" default holds only until a setter runs. Setting null, for example from a JSON null,
     * replaces it.
     */
    private String pool = "";
    private String rule = "";
    private String process_tip = "";
    private String reset_time = "";
    /**
     * Plain int with no range check. A negative number from the source is kept as it is.
     */
    private int left_times;
    /**
     * Null until set. Callers must check for null before looping over it, unlike the string
     * fields.
     */
    private List<LuckyDrawProcessListBean> process_list;
    private List<PrizeBean> reward;

    public int getLeft_times() {
        return left_times;
    }

    public String getPool() {
        return pool;
    }

    public List<LuckyDrawProcessListBean> getProcess_list() {
        return process_list;
    }

    public String getProcess_tip() {
        return process_tip;
    }

    public String getReset_time() {
        return reset_time;
    }

    public List<PrizeBean> getReward() {
        return reward;
    }

    public String getRule() {
        return rule;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setProcess_list(List<LuckyDrawProcessListBean> process_list) {
        this.process_list = process_list;
    }

    public void setProcess_tip(String process_tip) {
        this.process_tip = process_tip;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public void setReward(List<PrizeBean> reward) {
        this.reward = reward;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
