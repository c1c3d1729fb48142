/*
 * Holds one gift entry's id, type, mark, name, icon, coin cost, shock time and shock type, all
 * read-only, plus sys and selected flags that have setters.
 */
package com.albetix.phone.bean;

/**
 * 一个玩具震动或指令礼物（Gson 解析，字段名即接口键名）
 */
public class ToyListBean {
    private int id;
    private String type;
    private String mark;
    private String giftname;
    private String gifticon;
    /**
     * The coin cost is text; parse it before comparing it with a balance.
     */
    private String needcoin;
    private String shocktime;
    private String shocktype;
    private boolean sys;
    /**
     * Starts false and changes only through setSelected; nothing here clears other entries, so a
     * single-choice list must clear the previous choice itself.
     */
    private boolean selected;

    public int getId() { return id; }
    public String getType() { return type; }
    public String getMark() { return mark; }
    public String getGiftname() { return giftname; }
    public String getGifticon() { return gifticon; }
    public String getNeedcoin() { return needcoin; }
    public String getShocktime() { return shocktime; }
    public String getShocktype() { return shocktype; }
    public boolean isSys() { return sys; }
    public void setSys(boolean sys) { this.sys = sys; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
