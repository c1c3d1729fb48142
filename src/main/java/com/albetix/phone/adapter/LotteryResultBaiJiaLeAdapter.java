package com.albetix.phone.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

/**
 * Baccarat draws: the issue and the outcome (banker, player or tie). As the last-result row
 * (isResult) the issue is hidden and the outcome gets the result background.
 */
public class LotteryResultBaiJiaLeAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {
    private final boolean isResult;

    public LotteryResultBaiJiaLeAdapter(int layoutId, boolean isResult) {
        super(layoutId);
        this.isResult = isResult;
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryResBean item) {
        if (isResult) {
            helper.setGone(R.id.tvIssue, false);
            helper.setBackgroundRes(R.id.tvTxt1, R.drawable.bg_zhajinhua_result);
        }
        helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
        helper.setText(R.id.tvTxt1, TextUtils.isEmpty(item.getOpen_result_zh()) ? item.getOpen_result() : item.getOpen_result_zh());
    }
}
