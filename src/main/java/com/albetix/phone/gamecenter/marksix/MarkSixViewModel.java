package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

/**
 * Mark Six board data (all three kinds): the 49 numbers as balls, the rest as text options.
 */
public class MarkSixViewModel extends BaseGameCenterOldStyleViewModel {
    @Override
    protected ItemTypesInfo getItemType(String way, int count) {
        return count >= 49 ? ItemTypesInfo.SIX_MARK_NUM : ItemTypesInfo.SIX_MARK_TEXT;
    }
}
