/*
 * Shows, in its own activity, the rewards granted by a RewardsCenterBean that arrives serialized
 * in the intent; show() is the way to start it with that extra. main reads the bean, sets the
 * title and a coin amount converted to local money, and switches on one row each for car, VIP and
 * flow items. The close icon simply finishes the activity.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RewardDetailItemBean;
import com.albetix.phone.bean.RewardsCenterBean;

public class RewardResultDialog extends AbsActivity {
    RewardsCenterBean rewardsCenterBean;
    private TextView tvName;
    private TextView tvRewardCoin;

    private View loRewardsCar;
    private View loRewardsVIP;
    private View loRewardsFlow;
    private TextView tvRewardsCar;
    private TextView tvRewardsVIP;
    private TextView tvRewardsFlow;

    /**
     * Starts the screen with the bean under the key "RewardsCenterBean", which main reads back.
     * The bean must therefore be Serializable.
     */
    public static void show(Context context, RewardsCenterBean rewardsCenterBean) {
        Intent intent = new Intent(context, RewardResultDialog.class);
        intent.putExtra("RewardsCenterBean", rewardsCenterBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rewardresult;
    }

    @Override
    public void main() {
        super.main();
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is read without a null check, so starting this activity without it fails on
        // the next use.
        rewardsCenterBean =
            (RewardsCenterBean) getIntent().getSerializableExtra("RewardsCenterBean");
        tvName = findViewById(R.id.tvName);
        tvName.setText(rewardsCenterBean.getTitle());
        tvRewardCoin = findViewById(R.id.tvRewardCoin);

        loRewardsCar = findViewById(R.id.loRewardsCar);
        loRewardsVIP = findViewById(R.id.loRewardsVIP);
        loRewardsFlow = findViewById(R.id.loRewardsFlow);
        tvRewardsCar = findViewById(R.id.tvRewardsCar);
        tvRewardsVIP = findViewById(R.id.tvRewardsVIP);
        tvRewardsFlow = findViewById(R.id.tvRewardsFlow);

        // The coin line is hidden when there are no details, when the coin is empty or when it is
        // exactly "0". A value such as "0.00" is still shown.
        if (rewardsCenterBean.getReward_details() != null && !TextUtils.isEmpty(
            rewardsCenterBean.getReward_details().getCoin()) && !"0".equals(
            rewardsCenterBean.getReward_details().getCoin())) {
            //显示多少币
            tvRewardCoin.setText(AppConfig.getInstance()
                .exchangeLocalMoney(rewardsCenterBean.getReward_details().getCoin(), true));
            tvRewardCoin.setVisibility(View.VISIBLE);
        } else {
            tvRewardCoin.setVisibility(View.GONE);
        }
        //显示奖励车辆、vip、流水
        loRewardsCar.setVisibility(View.GONE);
        loRewardsVIP.setVisibility(View.GONE);
        loRewardsFlow.setVisibility(View.GONE);
        // All three rows start hidden, and only items of a known type switch one on. A later item
        // of the same type overwrites the earlier text. "flow" and "flow_kp" share one row, so
        // whichever comes last decides it, either "+" and a converted amount or "x" and the raw
        // amount as a multiplier.
        if (rewardsCenterBean.getReward_details() != null && rewardsCenterBean.getReward_details()
            .getItems() != null) {
            for (RewardDetailItemBean itemBean : rewardsCenterBean.getReward_details()
                .getItems()) {
                if ("car".equals(itemBean.getType())) {
                    loRewardsCar.setVisibility(View.VISIBLE);
                    //显示车
                    tvRewardsCar.setText(itemBean.getName() + " +" + itemBean.getDuration());
                    // An empty name clears the whole text, so the duration is not shown on its
                    // own.
                    if (TextUtils.isEmpty(itemBean.getName())) {
                        tvRewardsCar.setText("");
                    }
                } else if ("vip".equals(itemBean.getType())) {
                    loRewardsVIP.setVisibility(View.VISIBLE);
                    //显示vip
                    tvRewardsVIP.setText("+" + itemBean.getDuration());
                } else if ("flow".equals(itemBean.getType())) {
                    loRewardsFlow.setVisibility(View.VISIBLE);
                    //显示流水
                    tvRewardsFlow.setText("+" + AppConfig.getInstance()
                        .exchangeLocalMoney(itemBean.getAmount(), true));
                } else if ("flow_kp".equals(itemBean.getType())) {
                    loRewardsFlow.setVisibility(View.VISIBLE);
                    //显示流水倍数
                    tvRewardsFlow.setText(
                        "x" + itemBean.getAmount());
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
