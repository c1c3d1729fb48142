package com.albetix.phone.bean;

/** One day of the sign-in bonus row. */
public class BonusBean {
    private String coin;

    public String getCoin() {
        return coin;
    }
}
