/*
 * Mutable holder for a gift to send: a numeric id, type and mark as text, a name, a price, an icon
 * and a sys flag.
 */
package com.albetix.phone.bean;

/**
 * 直播间要送出的礼物
 */
public class LiveGiftBean {
    private int id;
    private String type;
    private String mark;
    private String name;
    /**
     * price is text, so costs must be parsed before any arithmetic; for example, a price of "10"
     * sent three times totals 30 only after parsing.
     */
    private String price;
    private String icon;
    /**
     * sys is a primitive boolean, so it reads false unless it is set.
     */
    private boolean sys;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getMark() { return mark; }
    public void setMark(String mark) { this.mark = mark; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isSys() { return sys; }
    public void setSys(boolean sys) { this.sys = sys; }
}
