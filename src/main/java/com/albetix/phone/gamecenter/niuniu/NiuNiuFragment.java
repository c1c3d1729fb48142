/*
 * Plugs Niu-Niu into the old-style board base with three things: its game type, a NiuNiuViewModel
 * from the hosting activity, and the new-style activity and dialog to switch to.
 */
package com.albetix.phone.gamecenter.niuniu;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Niu-Niu board.
 */
public class NiuNiuFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.NIUNIU.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // That view model overrides nothing, so the base's item-type choice applies as is.
        // Activity scope keeps it alive when the fragment is re-created.
        return new ViewModelProvider(requireActivity()).get(NiuNiuViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivityNiuNiu.class, CenterLotteryDialogNiuNiu.class);
    }
}
