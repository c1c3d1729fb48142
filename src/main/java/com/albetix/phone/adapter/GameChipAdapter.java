package com.albetix.phone.adapter;

import com.albetix.phone.bean.ChipBean;

import java.util.List;

/**
 * The chip row of the game screens and betting sheets, built with its chips and the chip chosen
 * at first.
 */
public class GameChipAdapter extends com.albetix.phone.gamecenter.GameChipAdapter {

    public GameChipAdapter(int currentPos, List<ChipBean> chips) {
        setNewData(chips);
        setCurrentPos(currentPos);
    }
}
