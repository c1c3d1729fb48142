package com.albetix.phone.adapter;

import android.content.Context;

import java.util.List;

/**
 * The values of one draw record in a row; "other" lists the draw's result words as plain balls.
 */
public class LotteryResultAdapter extends LotteryResultBetAdapter {

    public LotteryResultAdapter(Context context, String type, List<String> list) {
        super(context, type, list);
    }
}
