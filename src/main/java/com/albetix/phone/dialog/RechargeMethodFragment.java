/*
 * Shows a fixed two-column grid of the payment models from a ChargeClassBean and swaps a child
 * fragment into R.id.container to match the chosen model's view type. onViewCreated reads the bean
 * from the arguments, falling back to saved state. It keeps the models whose sub-content has a
 * "channelClass" or "insteadClass" entry, notes the view type of the first such entry, and opens
 * the first kept model through change(). change() notifies the listener, records the position and
 * view type in fields, and replaces the child. updateBalanceData later reads those fields to
 * refresh the shown type 5 or 6 child.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ChargeAdapter2;
import com.albetix.phone.bean.ChargeConfigBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeMethodFragment extends Fragment {
    /**
     * Key for the bean in both the arguments bundle and the saved-state bundle.
     */
    private static String ARG_PARAM = "KEY";

    /**
     * Index into mData.getModels(), not into the adapter's filtered list, of the model change()
     * last opened; updateBalanceData reads it.
     */
    private int positionIndex = 0;
    /**
     * View type last accepted by change(); updateBalanceData acts only when it is 5 or 6.
     */
    private int viewTypeIndex;
    private ChargeConfigBean.DataBean.ChargeClassBean mData;

    public OnTypeChangeListener onTypeChangeListener;
    /**
     * Kept so updateBalanceData can push data into the child now on screen; each one is assigned
     * only when change() opens that type.
     */
    private RechargeFragment05 rechargeFragment05View;
    private RechargeFragment06 rechargeFragment06View;

    public RechargeMethodFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the bean as a Serializable under ARG_PARAM so the fragment can be recreated from its
     * arguments.
     */
    public static RechargeMethodFragment newInstance(ChargeConfigBean.DataBean.ChargeClassBean data) {
        RechargeMethodFragment fragment = new RechargeMethodFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, data);
        // 设置参数
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_method, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Local value; -1 means no qualifying entry was found, and change() then returns at once,
        // so no child is shown.
        int viewTypeIndex = -1;

        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean> data = new ArrayList<>();
        // Arguments are cleared just below, so on recreation the bean has to come from the copy
        // that onSaveInstanceState wrote.
        mData = (ChargeConfigBean.DataBean.ChargeClassBean) getArguments().getSerializable(ARG_PARAM);
        if (mData == null && savedInstanceState != null) {
            mData = (ChargeConfigBean.DataBean.ChargeClassBean) savedInstanceState.getSerializable(ARG_PARAM);
        }
        getArguments().clear();

        LinearLayout chanel = view.findViewById(R.id.chanel);
        RecyclerView chanel_list = view.findViewById(R.id.chanel_list);

        ChargeAdapter2 adapter = new ChargeAdapter2(R.layout.item_charge_2);
        // Adapter positions index the filtered list and are mapped back to mData.getModels().
        // Example: models [A, B, C] with only A and C qualifying give data [A, C], so a click at
        // position 1 picks C and passes index 2.
        adapter.setOnClickListener((position, viewType) -> change(mData.getModels().indexOf(data.get(position)), viewType));
        // Two columns with scrolling turned off in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        chanel_list.setLayoutManager(gridLayoutManager);
        chanel_list.setAdapter(adapter);

        if (mData != null) {
            List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean> mlist = mData.getModels();
            if (mlist != null && !mlist.isEmpty()) {
                for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean modelsBean : mlist) {
                    // The break after the first match adds each model at most once, and only the
                    // first match across all models sets viewTypeIndex.
                    for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean : modelsBean.getSubContent()) {
                        if (subContentBean.getType().equals("channelClass") | subContentBean.getType().equals("insteadClass")) {
                            data.add(modelsBean);
                            if (viewTypeIndex == -1) {
                                viewTypeIndex = subContentBean.getViewType();
                            }
                            break;
                        }
                    }
                }
            }
        }

        // The channel grid is hidden when nothing qualifies or when the first view type is 3. In
        // the type 3 case the child fragment is still opened below.
        if (data.size() > 0 && viewTypeIndex != 3) {
            chanel.setVisibility(View.VISIBLE);
            adapter.setNewData(data);
        } else {
            chanel.setVisibility(View.GONE);
        }

        // This opens the first qualifying model by default. Adapter click positions are mapped to
        // their index in mData.getModels(), where change() looks them up.
        change(data.isEmpty() ? 0 : mData.getModels().indexOf(data.get(0)), viewTypeIndex);
    }


    /**
     * position must be a valid index into mData.getModels().
     */
    private void change(int position, int viewType) {
        Fragment fragment = null;
        // With view type -1 or no bean, the method neither calls the listener nor changes state.
        if (viewType == -1) return;
        if (mData == null) return;
        if (onTypeChangeListener != null) {
            onTypeChangeListener.onTypeChange(viewType);
        }
        this.positionIndex = position;
        this.viewTypeIndex = viewType;
        // Mapping from view type to child: 1 opens 01, 2 opens 03, 3 opens 04, 5 opens 05, 6 opens
        // 06. Any other value leaves fragment null.
        if (viewType == 1) fragment = RechargeFragment01.newInstance(mData.getModels().get(position));
        else if (viewType == 2) fragment = RechargeFragment03.newInstance(mData.getModels().get(position));
        else if (viewType == 3) fragment = RechargeFragment04.newInstance(mData.getModels().get(position));
        else if (viewType == 5) fragment = RechargeFragment05.newInstance(mData.getModels().get(position));
        else if (viewType == 6) {
            rechargeFragment06View = RechargeFragment06.newInstance(mData.getModels().get(position));
            fragment = rechargeFragment06View;
        }


        // Any exception here, including a null activity, is swallowed. commitAllowingStateLoss
        // lets the replace run even after state is saved. Clearing the two focus flags lets the
        // window take input-method focus, and SOFT_INPUT_STATE_VISIBLE asks for the keyboard.
        try {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception ignore) {

        }

        // Runs after the fields are set, so updateBalanceData sees view type 5 and the new child,
        // and it fills the child from the current mData.
        if (viewType == 5) {
            rechargeFragment05View = (RechargeFragment05) fragment;
            updateBalanceData(mData);
        }
    }

    public void setOnTypeChangeListener(OnTypeChangeListener onTypeChangeListener) {
        this.onTypeChangeListener = onTypeChangeListener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mData != null) {
            outState.putSerializable(ARG_PARAM, mData);
        }
    }

    /**
     * Uses the model at positionIndex in the passed bean. For type 5 it sends the balance of the
     * first sub-content typed "balance", or an empty string if there is none. For type 6 it hands
     * the whole model to initData. Other types do nothing.
     */
    public void updateBalanceData(ChargeConfigBean.DataBean.ChargeClassBean data) {
        if (viewTypeIndex == 5) {
            if (rechargeFragment05View != null) {
                String balance = "";
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean modelsBean = data.getModels().get(positionIndex);
                for (int i = 0; i < modelsBean.getSubContent().size(); i++) {
                    ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean = modelsBean.getSubContent().get(i);
                    if (subContentBean.getType() != null && subContentBean.getType().equals("balance")) {
                        balance = subContentBean.getContent().getBalance();
                        break;
                    }
                }
                rechargeFragment05View.updateBalanceVIPPay(balance);
            }
        } else if (viewTypeIndex == 6) {
            if (rechargeFragment06View != null) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean modelsBean = data.getModels().get(positionIndex);
                rechargeFragment06View.initData(modelsBean);
            }
        }
    }

    /**
     * Receives the accepted view type before the child fragment is replaced.
     */
    public interface OnTypeChangeListener {
        void onTypeChange(int type);

    }
}
