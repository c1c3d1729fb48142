/*
 * Mutable holder for one room function icon. type is a string key, name and icon are what is
 * shown, and jump_url is the link target when there is one.
 */
package com.albetix.phone.bean;

/**
 * 直播间右侧的功能图标（彩种、名片、任务、转盘、链接、充值、玩具、指令…）
 */
public class IconBean {
    private String type;
    private String name;
    private String icon;
    /**
     * jump_url may be null for icons that open something inside the app rather than a link.
     */
    private String jump_url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getJump_url() { return jump_url; }
    public void setJump_url(String jump_url) { this.jump_url = jump_url; }
}
