package com.albetix.phone.gamecenter.wheel;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

/**
 * Roulette board data: the single numbers six to a line.
 */
public class WheelViewModel extends BaseGameCenterOldStyleViewModel {
    @Override
    protected ItemTypesInfo getItemType(String way, int count) {
        return count > 12 ? ItemTypesInfo.WHEEL_OPTIONS_3 : super.getItemType(way, count);
    }
}
