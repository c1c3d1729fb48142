/*
 * Binds one lottery draw per row: each comma-separated value of the open result picks an image for
 * its ball view, then the text views are either hidden or filled from a summary. isResult is fixed
 * at construction and picks the mode for every row. The summary comes from spare_2 when it is
 * non-empty, otherwise from the open result, and results_data is shown instead if anything throws.
 */
package com.albetix.phone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

public class LotteryResultKuaiSanAdapter extends BaseQuickAdapter<LotteryResBean, BaseViewHolder> {
    boolean isResult;

    public LotteryResultKuaiSanAdapter(int layoutId, boolean isResult) {
        super(layoutId);
        this.isResult = isResult;
    }

    @Override
    public void convert(BaseViewHolder helper, LotteryResBean item) {
        helper.setText(R.id.tvIssue, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
        // Part i goes to the view tagged "tvBall"+i, so "2,5,5" fills tvBall0 to tvBall2; the
        // layout therefore needs a tagged view for every part.
        String[] strs = item.getOpen_result().split(",");
        for (int i = 0; i < strs.length; i++) {
            TextView tvBall = (TextView) helper.itemView.findViewWithTag("tvBall" + i);
            int resId;
            switch (strs[i]) {
                case "1":
                    resId = R.mipmap.kuaisan_bg01;
                    break;
                case "2":
                    resId = R.mipmap.kuaisan_bg02;
                    break;
                case "3":
                    resId = R.mipmap.kuaisan_bg03;
                    break;
                case "4":
                    resId = R.mipmap.kuaisan_bg04;
                    break;
                case "5":
                    resId = R.mipmap.kuaisan_bg05;
                    break;
                case "6":
                    resId = R.mipmap.kuaisan_bg06;
                    break;
                // Values outside "1" to "6" give 0, which clears the background, so a recycled
                // view keeps no stale image.
                default:
                    resId = 0;
                    break;
            }
            tvBall.setBackgroundResource(resId);
        }
        if (isResult) {
            // setGone(id, false) makes the view GONE, and true makes it VISIBLE.
            helper.setGone(R.id.tvIssue,false);
            helper.setGone(R.id.tvTxt1, false);
            helper.setGone(R.id.tvTxt2,false);
            helper.setGone(R.id.tvTxt3,false);
            helper.setGone(R.id.tvTxt4,false);
        } else {
            try {
                String[] results;
                if(!TextUtils.isEmpty(item.getSpare_2())) {
                    // Brackets and quotes are stripped before splitting, so ["11","大","单"] becomes
                    // 11, 大 and 单.
                    results = item.getSpare_2().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "").split(",");
                }else {
                    results = item.getOpen_result().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "").split(",");
                }
                // Clearing first removes recycled text from views that are not rewritten below,
                // such as tvTxt3 when there are only two parts.
                helper.setText(R.id.tvTxt1, "");
                helper.setText(R.id.tvTxt2, "");
                helper.setText(R.id.tvTxt3, "");

                helper.setText(R.id.tvTxt1, results[0]);
                // A single part, such as "11", puts the first ball value from the open result in
                // tvTxt1 and the part itself in tvTxt4, and hides tvTxt2 and tvTxt3.
                if (results.length == 1) {
                    helper.setText(R.id.tvTxt1, strs[0]);
                    helper.setText(R.id.tvTxt4, results[0]);
                    helper.setGone(R.id.tvTxt4,true);
                    helper.setGone(R.id.tvTxt2,false);
                    helper.setGone(R.id.tvTxt3,false);
                } else {
                    helper.setGone(R.id.tvTxt4,false);
                    if (results.length > 1) {
                        helper.setText(R.id.tvTxt2, results[1]);
                        helper.setGone(R.id.tvTxt2,true);
                        // Only the exact string "大" gets the red background; any other second part
                        // gets green.
                        if (results[1].equals("大")){
                            helper.setBackgroundRes(R.id.tvTxt2,R.drawable.kj_red);
                        }else {
                            helper.setBackgroundRes(R.id.tvTxt2,R.drawable.kj_green);
                        }
                    }else {
                        helper.setGone(R.id.tvTxt2,false);
                        helper.setGone(R.id.tvTxt3,false);
                    }
                    // With exactly two parts tvTxt3 is hidden; otherwise the third part is shown,
                    // and it is red only for "双".
                    if (results.length > 2) {
                        helper.setText(R.id.tvTxt3, results[2]);
                        helper.setGone(R.id.tvTxt3,true);
                        if (results[2].equals("双")){
                            helper.setBackgroundRes(R.id.tvTxt3,R.drawable.kj_red);
                        }else {
                            helper.setBackgroundRes(R.id.tvTxt3,R.drawable.kj_green);
                        }
                    }else {
                        helper.setGone(R.id.tvTxt3,false);
                    }
                }
            }catch (Exception e){
                // Reached on any exception in the try block. For example, a summary of only commas
                // splits to an empty array, so results[0] throws.
                helper.setText(R.id.tvTxt1, item.getResults_data());
                helper.setText(R.id.tvTxt2, "");
                helper.setText(R.id.tvTxt3, "");
            }

        }
    }
}
