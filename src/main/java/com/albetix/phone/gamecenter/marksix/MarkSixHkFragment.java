package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Hong Kong Mark Six board.
 */
public class MarkSixHkFragment extends MarkSixFragment {
    @Override
    public String getGameType() {
        return GameType.MARK_SIX_HK.type;
    }
}
