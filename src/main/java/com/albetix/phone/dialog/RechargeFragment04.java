package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.utils.ActivityUtils;

/** Recharge template 3: a channel paid through customer service; shows its instructions and opens the service chat. */
public class RechargeFragment04 extends Fragment {

    /**
     * The model travels in the fragment's arguments, so onViewCreated can read it back after the
     * fragment is recreated.
     */
    public static Fragment newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean data) {
        RechargeFragment04 fragment = new RechargeFragment04();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge4_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean data =
                (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) requireArguments().getSerializable("KEY");
        TextView tip = view.findViewById(R.id.chargeTip);
        TextView text = view.findViewById(R.id.textView12);
        if (data != null) {
            // Entries are applied in order, so when several share a type the last one with content
            // decides the text.
            for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : data.getSubContent()) {
                // Entries without content are skipped, so a type with null content leaves its view
                // as the layout set it.
                if (bean.getContent() == null) continue;
                if ("richtextClass".equals(bean.getType())) {
                    // Html.fromHtml turns the entry's markup into styled text.
                    text.setText(Html.fromHtml(bean.getContent().getViewString()));
                } else if ("channelClass".equals(bean.getType()) || "insteadClass".equals(bean.getType())) {
                    tip.setText(bean.getContent().getTip());
                }
            }
        }
        view.findViewById(R.id.textView11).setOnClickListener(v -> ActivityUtils.startIntentFromScheme(getContext(), 0, "customer-service://", ""));
    }
}
