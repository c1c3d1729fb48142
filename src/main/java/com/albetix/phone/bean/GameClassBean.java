/*
 * Mutable holder for one entry of the platform game list, with a getter and setter for each field.
 */
package com.albetix.phone.bean;

/**
 * A game of a platform/category in the game list (getPlatGames).
 */
public class GameClassBean {
    private String kindID;
    /**
     * meunName is spelled as it stands; if the list is parsed by field name, renaming this field
     * would stop it from being filled.
     */
    private String meunName;
    private String plat;
    private String urlName;
    /**
     * show_name is a primitive boolean, so a missing key reads as false.
     */
    private boolean show_name;

    public String getKindID() {
        return kindID;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public String getMeunName() {
        return meunName;
    }

    public void setMeunName(String meunName) {
        this.meunName = meunName;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public boolean isShow_name() {
        return show_name;
    }

    public void setShow_name(boolean show_name) {
        this.show_name = show_name;
    }
}
