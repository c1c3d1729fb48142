package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

/**
 * A Mark Six text option (zodiac, colour, big/small), four to a line.
 */
public class OptionsTextItem extends NormalSmallStyleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.SIX_MARK_TEXT;
    }
}
