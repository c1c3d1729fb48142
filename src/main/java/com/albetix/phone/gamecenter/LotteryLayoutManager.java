package com.albetix.phone.gamecenter;

import android.content.Context;

import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the old-style board: each option takes the share of a line its row style gives it
 * (420 is divisible by every perLine from 1 to 7).
 */
public class LotteryLayoutManager extends GridLayoutManager {
    private static final int SPANS = 420;
    private List<LotteryOptionBean> mList = new ArrayList<>();

    public LotteryLayoutManager(Context context) {
        super(context, SPANS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < mList.size() ? SPANS / mList.get(position).type.itemType.perLine : SPANS;
            }
        });
    }

    public void setList(List<LotteryOptionBean> list) {
        mList = list;
    }
}
