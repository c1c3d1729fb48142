/*
 * Plugs Roulette into the old-style board base with three things: its game type, a WheelViewModel
 * from the hosting activity, and the new-style activity and dialog to switch to.
 */
package com.albetix.phone.gamecenter.wheel;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Roulette board.
 */
public class WheelFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.WHEEL.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // WheelViewModel gives the six-per-line number item whenever its count exceeds 12, and
        // otherwise uses the base choice.
        return new ViewModelProvider(requireActivity()).get(WheelViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivity5.class, CenterLotteryDialog5.class);
    }
}
