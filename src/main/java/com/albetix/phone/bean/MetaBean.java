/*
 * Holds a width w and a height h as strings, with setters so either can be filled or changed after
 * parsing; parse them before using them as numbers.
 */
package com.albetix.phone.bean;

public class MetaBean {
    private String w;
    private String h;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
