/*
 * Holds one order line: a money value, a count, and two pairs of strings. Each pair is a plain
 * text and its "St" variant, one for the selection and one for the content. All six values are set
 * together at construction and can later be changed one at a time through the setters.
 */
package com.albetix.phone.bean;

public class LotteryOrderBean {
    private int money;
    private int count;
    private String select;
    private String selectSt;
    private String content;
    private String contentSt;

    /**
     * The only constructor, so every order needs all six values at creation, and the class has no
     * no-argument form. No value is checked, so zero, negative or null inputs are stored as given.
     */
    public LotteryOrderBean(int money, int count, String select, String selectSt, String content, String contentSt) {
        this.money = money;
        this.count = count;
        this.select = select;
        this.selectSt = selectSt;
        this.content = content;
        this.contentSt = contentSt;
    }

    public String getContent() {
        return content;
    }

    public String getContentSt() {
        return contentSt;
    }

    public int getCount() {
        return count;
    }

    public int getMoney() {
        return money;
    }

    public String getSelect() {
        return select;
    }

    public String getSelectSt() {
        return selectSt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentSt(String contentSt) {
        this.contentSt = contentSt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setSelectSt(String selectSt) {
        this.selectSt = selectSt;
    }
}
