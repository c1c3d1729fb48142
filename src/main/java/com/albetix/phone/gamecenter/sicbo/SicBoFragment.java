/*
 * Plugs Sic bo into the old-style board base with three things: its game type, a SicboViewModel
 * from the hosting activity, and the new-style activity and dialog to switch to.
 */
package com.albetix.phone.gamecenter.sicbo;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Sic bo (Kuai-3) board.
 */
public class SicBoFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.SIC_BO.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // SicBoThreeFragment inherits this method, so both Sic bo kinds share one instance per
        // activity.
        return new ViewModelProvider(requireActivity()).get(SicboViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        GameCenterStyleResp.switchTo(this, CenterLotteryActivity1.class, CenterLotteryDialog1.class);
    }
}
