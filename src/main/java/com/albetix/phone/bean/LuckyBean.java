/*
 * Holds the reply of one draw: the reward, the remaining draw count and the money pool, with the
 * last two kept as text.
 */
package com.albetix.phone.bean;

/** Reply of one lucky draw. */
public class LuckyBean {
    private PrizeBean reward;
    /**
     * left_times and luckydraw_money_pool are strings, so a count such as "0" must be parsed
     * before it can be compared, and null is possible when the key is absent.
     */
    private String left_times;
    private String luckydraw_money_pool;

    public PrizeBean getReward() {
        return reward;
    }

    public void setReward(PrizeBean reward) {
        this.reward = reward;
    }

    public String getLeft_times() {
        return left_times;
    }

    public void setLeft_times(String left_times) {
        this.left_times = left_times;
    }

    public String getLuckydraw_money_pool() {
        return luckydraw_money_pool;
    }

    public void setLuckydraw_money_pool(String luckydraw_money_pool) {
        this.luckydraw_money_pool = luckydraw_money_pool;
    }
}
