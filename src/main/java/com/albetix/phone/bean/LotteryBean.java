/*
 * Mutable holder for one game picker entry: lotteryType as a text key, plus a name and a logo.
 */
package com.albetix.phone.bean;

/**
 * A game of the in-room game picker (getLotteryList).
 */
public class LotteryBean {
    private String lotteryType;
    private String name;
    private String logo;

    public String getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
