package com.albetix.phone.bean;

/**
 * One cell of the trend grid: its marker picture, a tie mark, an optional number and whether it
 * blinks.
 */
public class TrendBean {
    private int resId;
    private boolean he;
    private String num;
    private boolean animate;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isHe() {
        return he;
    }

    public void setHe(boolean he) {
        this.he = he;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
