package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.utils.ActivityUtils;

/** Recharge template 6: the VIP-pay wallet; shows its balance and opens the VIP pay page. */
public class RechargeFragment06 extends Fragment {
    private TextView mBalance;
    private TextView mTip;
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;

    /**
     * Stores the model in the arguments so onViewCreated can fall back to it when initData was
     * never called.
     */
    public static RechargeFragment06 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean data) {
        RechargeFragment06 fragment = new RechargeFragment06();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge6_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBalance = view.findViewById(R.id.tvMoneyBalance);
        mTip = view.findViewById(R.id.chargeTip);
        view.findViewById(R.id.textView11).setOnClickListener(v -> ActivityUtils.startIntentFromScheme(getContext(), 0, "vippay://", ""));
        // A model given to initData before the view existed takes priority over the argument copy.
        if (mData == null) {
            mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) requireArguments().getSerializable("KEY");
        }
        initData(mData);
    }

    /** Shows the balance and tip of the model; before the view exists it only keeps the model. */
    public void initData(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean data) {
        mData = data;
        // mBalance is set only in onViewCreated, so before that the model is just kept for later.
        if (mBalance == null || data == null) {
            return;
        }
        // Entries are applied in order; if a type repeats, the last one with content decides the
        // text.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : data.getSubContent()) {
            if (bean.getContent() == null) continue;
            if ("balance".equals(bean.getType())) {
                // The balance string goes through AppConfig's local-money conversion before
                // display.
                mBalance.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getContent().getBalance(), true));
            } else if ("channelClass".equals(bean.getType())) {
                mTip.setText(bean.getContent().getTip());
            }
        }
    }
}
