/*
 * Mutable Serializable holder of one reward's type, amount, duration and name, all strings that
 * start null.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

/** A reward item: car, vip, flow or flow_kp. */
public class RewardDetailItemBean implements Serializable {
    /**
     * The type is not checked here, so any string is accepted.
     */
    private String type;
    private String amount;
    /**
     * The duration stays null when the reply omits it; parse it before using it as a number.
     */
    private String duration;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
