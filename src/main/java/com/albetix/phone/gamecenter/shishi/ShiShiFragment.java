/*
 * Plugs Shi-Shi-Cai into the old-style board base with three things: its game type, a
 * ShiShiViewModel from the hosting activity, and the new-style activity and dialog to switch to.
 */
package com.albetix.phone.gamecenter.shishi;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Shi-Shi-Cai board.
 */
public class ShiShiFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.SHISHI.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // ShiShiThreeFragment inherits this method, so both Shi-Shi-Cai kinds share one
        // ShiShiViewModel per activity.
        return new ViewModelProvider(requireActivity()).get(ShiShiViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivitySSC.class, CenterLotteryDialogSCC.class);
    }
}
