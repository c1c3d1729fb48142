package com.albetix.phone.gamecenter.wheel;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * Roulette option drawn three to a line.
 */
public class WheelOptions2Item extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_3_S;
    }
}
