package com.albetix.phone.bean;

/**
 * A game offered beside a movie: its platform ("lottery" for the app's own games), kind id, name
 * and icon.
 */
public class GameBean {
    private String plat;
    private String kindID;
    private String name;
    private String icon;

    public String getPlat() {
        return plat;
    }

    public String getKindID() {
        return kindID;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
