/*
 * Roulette-package option item whose only change to the base is the ONE_LINE_1_S item type.
 */
package com.albetix.phone.gamecenter.wheel;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * Option drawn alone on its line.
 */
public class WheelOptions4Item extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.ONE_LINE_1_S;
    }
}
