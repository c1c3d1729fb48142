package com.albetix.phone.gamecenter;

/**
 * Row styles of the old-style option grid; perLine is how many options share a line.
 */
public enum ItemTypeDef {
    ONE_LINE_1_S(1),
    ONE_LINE_2(2),
    ONE_LINE_2_S(2),
    ONE_LINE_2_MARGIN_S(2),
    ONE_LINE_3(3),
    ONE_LINE_3_S(3),
    ONE_LINE_4_S(4),
    ONE_LINE_5_S(5),
    ONE_LINE_6_S(6),
    ONE_LINE_7_S(7),
    SICBO_LINE_6_1(6),
    SICBO_LINE_6_2(6),
    SICBO_LINE_6_3(6),
    SIX_MARK_TITLE(1),
    SIX_MARK_NUM(7),
    SIX_MARK_TEXT(4),
    NIUNIU_TITLE(1),
    NONE(1);

    public final int perLine;

    ItemTypeDef(int perLine) {
        this.perLine = perLine;
    }
}
