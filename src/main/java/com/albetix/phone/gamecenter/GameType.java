package com.albetix.phone.gamecenter;

/**
 * The lottery kinds that have an old-style board, with their lottery type ids.
 */
public enum GameType {
    SIC_BO("26"),
    SIC_BO_THREE("27"),
    BACAARAT("28"),
    JINHUA("29"),
    WHEEL("30"),
    DRAGON_TIGER("31"),
    NIUNIU("10"),
    SHISHI("6"),
    SHISHI_THREE("11"),
    ONE_CAR("9"),
    MARK_SIX("8"),
    MARK_SIX_HK("7"),
    MARK_SIX_MC("32");

    public final String type;

    GameType(String type) {
        this.type = type;
    }
}
