/*
 * The second Sic bo board differs from SicBoFragment only in its game type.
 */
package com.albetix.phone.gamecenter.sicbothree;

import com.albetix.phone.gamecenter.sicbo.SicBoFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Sic bo (second kind) board.
 */
public class SicBoThreeFragment extends SicBoFragment {
    @Override
    public String getGameType() {
        return GameType.SIC_BO_THREE.type;
    }
}
