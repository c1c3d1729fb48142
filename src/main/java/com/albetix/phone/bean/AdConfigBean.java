/*
 * Plain holder of six string fields for one ad configuration, each with a getter and setter and no
 * logic or checks; a field that is never set stays null.
 */
package com.albetix.phone.bean;

public class AdConfigBean {
    private String name;
    private String src;
    private String desc;
    /**
     * Stored as given; nothing here checks its form.
     */
    private String dump_url;
    private String plat;
    private String kindID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDump_url() {
        return dump_url;
    }

    public void setDump_url(String dump_url) {
        this.dump_url = dump_url;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }
}
