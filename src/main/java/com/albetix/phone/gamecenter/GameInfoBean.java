package com.albetix.phone.gamecenter;

/**
 * What the old-style board's header shows: game name, logo, the last issue line and the balance.
 */
public class GameInfoBean {
    public String gameName;
    public String logo;
    public String lastResult;
    public String balance;
}
