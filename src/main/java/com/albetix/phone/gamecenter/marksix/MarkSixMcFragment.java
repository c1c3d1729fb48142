/*
 * The Macau Mark Six board differs from MarkSixFragment only in its game type.
 */
package com.albetix.phone.gamecenter.marksix;

import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Macau Mark Six board.
 */
public class MarkSixMcFragment extends MarkSixFragment {
    @Override
    public String getGameType() {
        return GameType.MARK_SIX_MC.type;
    }
}
