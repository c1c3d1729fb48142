package com.albetix.phone.gamecenter.wheel;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * Roulette option drawn five or four to a line.
 */
public class WheelOptions1Item extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_5_S;
    }
}
