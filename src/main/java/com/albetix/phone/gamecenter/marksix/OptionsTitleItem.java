package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NiuNiuTitleItem;

/**
 * The title line over a group of Mark Six options.
 */
public class OptionsTitleItem extends NiuNiuTitleItem {
    @Override
    public ItemTypeDef itemType() {
        return ItemTypeDef.SIX_MARK_TITLE;
    }
}
