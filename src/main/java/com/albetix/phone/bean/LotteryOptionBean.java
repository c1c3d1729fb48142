/*
 * Describes one selectable lottery option: display strings, money, tag and amount values, a header
 * flag, an item type and an untyped extra payload. Equality uses only title and value, and the
 * hash uses only the title's length. Options can therefore be matched in hashed collections while
 * isSelected, money and the other fields differ. clone gives a shallow copy for callers that need
 * to change one option without touching the original.
 */
package com.albetix.phone.bean;

import com.albetix.phone.gamecenter.ItemTypesInfo;

public class LotteryOptionBean implements Cloneable {
    /**
     * Three distinct codes: 1, 2 and 3. No code in this class reads them.
     */
    public static int ADD = 1;
    public static int MIN = 2;
    public static int RESET = 3;
    /**
     * Public and mutable. It plays no part in equals or hashCode, so selecting an option does not
     * change how it matches in a set.
     */
    public boolean isSelected = false;
    private int sort;
    private String title;
    private String value;
    private String st;
    private String stTitle;
    private String desc;
    private int money;
    private int tag;
    private int amount;
    private boolean isTitle = false;
    public ItemTypesInfo type;

    /**
     * Any extra object. clone copies only this reference, and toString prints it.
     */
    public Object extData;
    /**
     * Object.clone makes a field-by-field copy. The copy gets its own primitives, such as
     * isSelected and money, but shares the type and extData objects with the original.
     */
    @Override
    public LotteryOptionBean clone() throws CloneNotSupportedException {
        return (LotteryOptionBean) super.clone();
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LotteryOptionBean)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        LotteryOptionBean other = (LotteryOptionBean) obj;
        return title.equals(other.getTitle()) && value.equals(other.getValue());
    }

    public int getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getIsTitle() {
        return isTitle;
    }

    public int getMoney() {
        return money;
    }

    public int getSort() {
        return sort;
    }

    public String getSt() {
        return st;
    }

    public String getStTitle() {
        return stTitle;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Consistent with equals, because equal titles have equal lengths. Different titles of the
     * same length collide: "ab" and "cd" both hash to 2. A null title throws here.
     */
    @Override
    public int hashCode() {
        return title.length();
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStTitle(String stTitle) {
        this.stTitle = stTitle;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "LotteryOptionBean{" +
                "isSelected=" + isSelected +
                ", sort=" + sort +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", st='" + st + '\'' +
                ", stTitle='" + stTitle + '\'' +
                ", desc='" + desc + '\'' +
                ", money=" + money +
                ", tag=" + tag +
                ", amount=" + amount +
                ", isTitle=" + isTitle +
                ", type=" + type +
                ", extData=" + extData +
                '}';
    }
}
