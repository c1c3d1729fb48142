/*
 * Passes the lottery result list's load-more requests on to the CenterLotteryBaseActivity it was
 * built with.
 */
package com.albetix.phone.activity;

import com.albetix.phone.gamecenter.LotteryResultRecyclerView;

public final class CenterLotteryBaseActivityResultLoadMoreCallback implements LotteryResultRecyclerView.Callback {
    public final CenterLotteryBaseActivity activity;

    public CenterLotteryBaseActivityResultLoadMoreCallback(CenterLotteryBaseActivity centerLotteryBaseActivity) {
        this.activity = centerLotteryBaseActivity;
    }

    @Override
    public final void loadMore(int i, String str) {
        // Hands a static method of the activity class this instance and both arguments unchanged.
        CenterLotteryBaseActivity.$r8$lambda$L_FNtt92iG5NKlaJ_1KRKog4pi8(this.activity, i, str);
    }
}
