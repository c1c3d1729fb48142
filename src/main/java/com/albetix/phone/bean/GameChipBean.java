package com.albetix.phone.bean;

import com.albetix.phone.R;

/**
 * A chip placed on a bet area: the area (way) name, the amount, who bet it and from which player
 * view it flew in.
 */
public class GameChipBean {
    private String area;
    private int amount;
    private String uid;
    private int startViewIndex;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStartViewIndex() {
        return startViewIndex;
    }

    public void setStartViewIndex(int startViewIndex) {
        this.startViewIndex = startViewIndex;
    }

    public int getResId() {
        return R.mipmap.ic_chip_1;
    }

    /** The small chip drawn on the table. */
    public int getResId2() {
        return R.drawable.bg_game_chip_small;
    }
}
