/*
 * Plugs Mark Six into the old-style board base with three things: its game type, a
 * MarkSixViewModel from the hosting activity, and the new-style activity and dialog to switch to.
 * The Hong Kong and Macau boards change only the type.
 */
package com.albetix.phone.gamecenter.marksix;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Mark Six board.
 */
public class MarkSixFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.MARK_SIX.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // The view model is scoped to the activity and keyed by class, so every Mark Six board in
        // one activity gets this same instance.
        return new ViewModelProvider(requireActivity()).get(MarkSixViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivityLHC.class, CenterLotteryDialogLHC.class);
    }
}
