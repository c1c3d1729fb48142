/*
 * Sic bo option item. Its dice count picks one of three layouts, and after the base binding the
 * name shows the face once per die.
 */
package com.albetix.phone.gamecenter.sicbo;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.databinding.ItemOldStyleGameOptionsBinding;
import com.albetix.phone.gamecenter.ItemTypeDef;
import com.albetix.phone.gamecenter.items.NormalSmallStyleItem;

import android.view.View;

/**
 * A sic bo option named by dice faces (e.g. "豹子_1" with 3 dice shows "1 1 1").
 */
public class DiceItem extends NormalSmallStyleItem {
    private final int diceCount;

    public DiceItem(int diceCount) {
        this.diceCount = diceCount;
    }

    @Override
    public ItemTypeDef itemType() {
        return diceCount == 3 ? ItemTypeDef.SICBO_LINE_6_3 : diceCount == 2 ? ItemTypeDef.SICBO_LINE_6_2 : ItemTypeDef.SICBO_LINE_6_1;
    }

    @Override
    public void onBindViewHolder(ItemOldStyleGameOptionsBinding binding, LotteryOptionBean lotteryBean, int position, View.OnClickListener clickListener) {
        super.onBindViewHolder(binding, lotteryBean, position, clickListener);
        String st = lotteryBean.getSt();
        // Takes the text after the last underscore. With no underscore, lastIndexOf gives -1, so
        // the whole text is kept ("4" stays "4"). A null code gives an empty face.
        String face = st == null ? "" : st.substring(st.lastIndexOf('_') + 1);
        StringBuilder dice = new StringBuilder(face);
        // Adds count minus one more faces, so a count of 1 or less leaves a single face.
        for (int i = 1; i < diceCount; i++) {
            dice.append(' ').append(face);
        }
        binding.name.setText(dice);
    }
}
