/*
 * Holds the fixed set of row styles that a board's options point to. The private constructor means
 * only these seventeen shared constants exist. Several constants wrap the same ItemTypeDef, for
 * example DRAGON_OPTIONS_1, JINHUA_OPTIONS_1 and NORMAL_3 all use ONE_LINE_3. They can be told
 * apart by identity but not by row style.
 */
package com.albetix.phone.gamecenter;

/**
 * The row style an option of a board is drawn with.
 */
public class ItemTypesInfo {
    public static final ItemTypesInfo DRAGON_OPTIONS_1 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_3);
    public static final ItemTypesInfo DRAGON_OPTIONS_2 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_2_S);
    public static final ItemTypesInfo JINHUA_OPTIONS_1 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_3);
    public static final ItemTypesInfo JINHUA_OPTIONS_2 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_3_S);
    public static final ItemTypesInfo WHEEL_OPTIONS_1 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_4_S);
    public static final ItemTypesInfo WHEEL_OPTIONS_2 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_3_S);
    public static final ItemTypesInfo WHEEL_OPTIONS_3 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_6_S);
    public static final ItemTypesInfo WHEEL_OPTIONS_4 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_1_S);
    public static final ItemTypesInfo NORMAL_3 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_3);
    public static final ItemTypesInfo NORMAL_4 = new ItemTypesInfo(ItemTypeDef.ONE_LINE_2_MARGIN_S);
    public static final ItemTypesInfo TITLE = new ItemTypesInfo(ItemTypeDef.NIUNIU_TITLE);
    public static final ItemTypesInfo SICBO_3 = new ItemTypesInfo(ItemTypeDef.SICBO_LINE_6_3);
    public static final ItemTypesInfo SICBO_2 = new ItemTypesInfo(ItemTypeDef.SICBO_LINE_6_2);
    public static final ItemTypesInfo SICBO_1 = new ItemTypesInfo(ItemTypeDef.SICBO_LINE_6_1);
    public static final ItemTypesInfo SIX_MARK_TITLE = new ItemTypesInfo(ItemTypeDef.SIX_MARK_TITLE);
    public static final ItemTypesInfo SIX_MARK_NUM = new ItemTypesInfo(ItemTypeDef.SIX_MARK_NUM);
    public static final ItemTypesInfo SIX_MARK_TEXT = new ItemTypesInfo(ItemTypeDef.SIX_MARK_TEXT);

    /**
     * The grid reads perLine from here to size each cell: WHEEL_OPTIONS_3 maps to ONE_LINE_6_S,
     * whose perLine is 6, so it takes 420 / 6 = 70 of the 420 spans.
     */
    public final ItemTypeDef itemType;

    private ItemTypesInfo(ItemTypeDef itemType) {
        this.itemType = itemType;
    }
}
