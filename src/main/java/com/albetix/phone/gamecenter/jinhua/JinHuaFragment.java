/*
 * Plugs Zha Jin Hua into the shared old-style board. It supplies the lottery type id "29" and a
 * view model held by the hosting activity. Its new-style switch opens CenterLotteryActivity4, or
 * CenterLotteryDialog4 in dialog mode.
 */
package com.albetix.phone.gamecenter.jinhua;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Zha Jin Hua board.
 */
public class JinHuaFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.JINHUA.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // The view model is scoped to the activity, so fragments of the same activity share one
        // JinHuaViewModel.
        return new ViewModelProvider(requireActivity()).get(JinHuaViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        // switchTo finishes the current activity after starting the new-style screen.
        GameCenterStyleResp.switchTo(this, CenterLotteryActivity4.class, CenterLotteryDialog4.class);
    }
}
