/*
 * Binds betting chips, each showing its amount converted to local money over its chip image. The
 * image is 30dp when the chip is selected and 23dp otherwise. Selection is kept in each ChipBean's
 * select flag: setCurrentPos rewrites the flags and refreshes the list, and getCurrentPos reads
 * back the first selected chip.
 */
package com.albetix.phone.gamecenter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;

public class GameChipAdapter extends BaseQuickAdapter<ChipBean, BaseViewHolder> {

    public GameChipAdapter() {
        super(R.layout.item_gamechip, new ArrayList<>());
    }

    /**
     * Defaults to 0, so the first chip shows the extra "?" line until another position is set.
     */
    private int editAmoutPos;

    @Override
    public void convert(BaseViewHolder helper, ChipBean item) {
        String localMoney;
        // If the conversion throws, the raw amount is shown instead, so binding never fails on it.
        try {
            localMoney = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(item.getAmount()), false);
        } catch (Exception e) {
            localMoney = String.valueOf(item.getAmount());
        }
        if(helper.getLayoutPosition() == editAmoutPos) {
            helper.setText(R.id.tv_amount, "?"+"\n"+localMoney);
        }else {
            helper.setText(R.id.tv_amount, ""+localMoney);
        }
        helper.setImageResource(R.id.vChipBg, item.getResId());
        ImageView chipBg = helper.getView(R.id.vChipBg);
        ViewGroup.LayoutParams layoutParams = chipBg.getLayoutParams();
        if (item.isSelect()) {
            layoutParams.width = DpUtil.dp2px(30);
            layoutParams.height = DpUtil.dp2px(30);
        } else {
            layoutParams.width = DpUtil.dp2px(23);
            layoutParams.height = DpUtil.dp2px(23);
        }
        chipBg.setLayoutParams(layoutParams);
    }

    /**
     * Returns 0 both when the first chip is selected and when no chip is selected, including when
     * the list is empty.
     */
    public int getCurrentPos() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Selects exactly pos and clears every other chip. A pos outside the list clears all chips.
     * Every row is rebound.
     */
    public void setCurrentPos(int pos) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(pos == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows, so the "?" marker moves only on the next bind, for example after
     * setCurrentPos.
     */
    public void setEditAmoutPos(int editAmoutPos) {
        this.editAmoutPos = editAmoutPos;
    }
}
