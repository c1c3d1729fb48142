package com.albetix.phone.activity;

import com.albetix.phone.dialog.GameCenterLotteryFragment;

/**
 * Closes the game screen behind the title bar handler when another game is chosen.
 */
public final class CenterLotteryBaseActivity$7$$ExternalSyntheticLambda0 implements GameCenterLotteryFragment.GameCenterGameChangeListener {
    private final CenterLotteryBaseActivityTitleBarCallback handler;

    public CenterLotteryBaseActivity$7$$ExternalSyntheticLambda0(CenterLotteryBaseActivityTitleBarCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onGameFinish() {
        CenterLotteryBaseActivityTitleBarCallback.$r8$lambda$FICDZdLeLxtadO7bn9rGP0sB_94(handler);
    }
}
