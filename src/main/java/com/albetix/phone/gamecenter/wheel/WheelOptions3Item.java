package com.albetix.phone.gamecenter.wheel;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * Roulette number drawn six or seven to a line.
 */
public class WheelOptions3Item extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_6_S;
    }
}
