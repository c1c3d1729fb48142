/*
 * Mutable holder of a platform key, its name and the balance as text; every field starts null, and
 * callers parse coin before doing arithmetic with it.
 */
package com.albetix.phone.bean;

/**
 * A game platform and the user's balance on it.
 */
public class PlatInfoBean {
    private String plat;
    private String name;
    private String coin;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
