package com.albetix.phone.gamecenter.sicbo;

import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.ItemTypesInfo;

/**
 * Sic bo board data (both kinds): triples and pairs drawn with their dice.
 */
public class SicboViewModel extends BaseGameCenterOldStyleViewModel {
    @Override
    protected ItemTypesInfo getItemType(String way, int count) {
        if (way != null && way.contains("豹子")) {
            return ItemTypesInfo.SICBO_3;
        }
        if (way != null && way.contains("对子")) {
            return ItemTypesInfo.SICBO_2;
        }
        return super.getItemType(way, count);
    }
}
