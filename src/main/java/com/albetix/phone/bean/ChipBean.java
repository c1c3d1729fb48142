package com.albetix.phone.bean;

import com.albetix.phone.R;

/**
 * One chip of the chip row: its amount, its picture and whether it is the chosen one.
 */
public class ChipBean {
    private int amount;
    private int resId = R.mipmap.ic_chip_1;
    private boolean selected;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean select) {
        this.selected = select;
    }
}
