package com.albetix.phone.gamecenter;

import android.view.View;

/**
 * Click listener that forwards each click, together with the captured title bar, to a static
 * handler on GameCenterTitleBar.
 */
public final class GameCenterTitleBar$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final GameCenterTitleBar titleBar;

    public GameCenterTitleBar$$ExternalSyntheticLambda0(GameCenterTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        GameCenterTitleBar.$r8$lambda$_aScjg2GOIjPH_oJv_sRRzmCsjI(titleBar, v);
    }
}
