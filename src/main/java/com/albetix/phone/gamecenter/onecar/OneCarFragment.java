/*
 * Plugs Racing into the old-style board base with three things: its game type, a OneCarViewModel
 * from the hosting activity, and the new-style activity and dialog to switch to.
 */
package com.albetix.phone.gamecenter.onecar;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Racing board.
 */
public class OneCarFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.ONE_CAR.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // Any fragment of the same activity that asks for OneCarViewModel gets this instance. It
        // overrides nothing from the base.
        return new ViewModelProvider(requireActivity()).get(OneCarViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivitySC.class, CenterLotteryDialogSC.class);
    }
}
