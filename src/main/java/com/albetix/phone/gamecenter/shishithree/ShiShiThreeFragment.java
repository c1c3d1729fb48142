/*
 * The second Shi-Shi-Cai board overrides only the game type; it inherits ShiShiFragment's view
 * model and style switch.
 */
package com.albetix.phone.gamecenter.shishithree;

import com.albetix.phone.gamecenter.shishi.ShiShiFragment;
import com.albetix.phone.gamecenter.GameType;

/**
 * Old-style Shi-Shi-Cai (second kind) board.
 */
public class ShiShiThreeFragment extends ShiShiFragment {
    @Override
    public String getGameType() {
        return GameType.SHISHI_THREE.type;
    }
}
