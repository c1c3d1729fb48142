/*
 * Plugs Dragon-Tiger into the shared old-style board. It supplies the lottery type id "31" and a
 * view model held by the hosting activity. Its new-style switch opens CenterLotteryActivity3, or
 * CenterLotteryDialog3 in dialog mode.
 */
package com.albetix.phone.gamecenter.dragon;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Dragon-Tiger board.
 */
public class DragonAndTigerFragment extends BaseGameCenterPOldStyleFragment {
    @Override
    public String getGameType() {
        return GameType.DRAGON_TIGER.type;
    }

    @Override
    public BaseGameCenterOldStyleViewModel initViewModel() {
        // The view model is scoped to the activity, so any fragment of the same activity that asks
        // for DragonAndTigerViewModel gets this same instance.
        return new ViewModelProvider(requireActivity()).get(DragonAndTigerViewModel.class);
    }

    @Override
    public void switchToNewStyle() {
        // switchTo also finishes the current activity, so the old board does not stay on the back
        // stack.
        GameCenterStyleResp.switchTo(this, CenterLotteryActivity3.class, CenterLotteryDialog3.class);
    }
}
