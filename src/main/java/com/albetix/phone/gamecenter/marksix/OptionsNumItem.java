package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * A Mark Six number option, seven to a line.
 */
public class OptionsNumItem extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.SIX_MARK_NUM;
    }
}
