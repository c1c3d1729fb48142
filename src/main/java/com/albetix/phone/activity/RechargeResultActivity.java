package com.albetix.phone.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

/** Shown after a transfer order was recorded: the order waits for the payment to be confirmed. */
public class RechargeResultActivity extends AbsActivity {

    public static void forward(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, RechargeResultActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_result;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.recharge_result_title));
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }
}
