/*
 * Plain mutable holder for one contact entry, an app name paired with its info text; CostBean
 * carries a list of these.
 */
package com.albetix.phone.bean;

public class ContactListItem {
    private String app_name;
    private String info;

    public String getApp_name() { return app_name; }
    public void setApp_name(String app_name) { this.app_name = app_name; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
}
