/*
 * Shows a bottom sheet of eight betting chip amounts in a four-column grid and reports the chosen
 * chip through ChipListener when the confirm button is pressed. When the dialog opens, the
 * highlighted position is read from the "current_position" preference. It is written back only
 * after a chip has been tapped and a listener is set, so the next opening highlights the same
 * chip. Tapping a chip only records it in chipBean and currentPos, and the dialog closes on any
 * button press.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ChipAdapter;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下注额度筹码选择
 */
public class ChipSettingFragment extends AbsDialogFragment {

    private ChipAdapter chipAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Last chip tapped during this showing; it stays null until the adapter reports a click, and
     * then a button press closes the dialog without notifying anyone.
     */
    private ChipBean chipBean;
    private Button btnOption;
    private ChipListener chipListener;
    /**
     * Grid index of the selected chip, from 0 to 7 for the list built by getList; it is saved to
     * preferences only on a successful confirm.
     */
    private int currentPos;

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chip_setting;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        this.btnOption = mRootView.findViewById(R.id.btn_option);
        // Falls back to 0, the chip worth 2, when no position has been saved yet.
        this.currentPos = SpUtil.getInstance().getIntValue("current_position",0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setHasFixedSize(true);
        chipAdapter = new ChipAdapter(requireActivity());
        chipAdapter.setList(this.getList());
        chipAdapter.setCurrentPos(currentPos);
        mRecyclerView.setAdapter(chipAdapter);

        chipAdapter.setActionListener(new ChipAdapter.ActionListener() {
            @Override
            public void onItemClick(ChipBean chipBean, int position) {
                ChipSettingFragment.this.chipBean = chipBean;
                currentPos = position;
            }
        });
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass before saving, so a press with no chip tapped leaves the
                // stored position unchanged.
                if (chipListener != null && chipBean != null) {
                    chipListener.onSelected(chipBean);
                    SpUtil.getInstance().setIntValue("current_position",currentPos);
                }
                ChipSettingFragment.this.dismiss();
            }
        });
    }

    /**
     * Builds seven fixed amounts (2, 5, 10, 50, 100, 200, 500) plus an eighth read from the
     * "amount" preference, which is 5000 when unset; each entry is a new ChipBean, so no object
     * appears twice in the list.
     */
    private List<ChipBean> getList() {
        List<ChipBean> list = new ArrayList<>();
        ChipBean chipBean = new ChipBean();
        chipBean.setAmount(2);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(5);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(10);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(50);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(100);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(200);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(500);
        list.add(chipBean);
        chipBean = new ChipBean();
        chipBean.setAmount(SpUtil.getInstance().getIntValue("amount",5000));
        list.add(chipBean);

        return list;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed height of 360 dp, converted to pixels for the device density.
        params.height = DpUtil.dp2px(360);
        params.gravity = Gravity.BOTTOM;
        // This is an assignment rather than an OR, so it replaces whatever flags the window had
        // with FLAG_LAYOUT_NO_LIMITS alone.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        fullScreen(window);
        window.setAttributes(params);
    }

    /**
     * Callback that the host registers through setChipListener to receive the confirmed chip.
     */
    public interface ChipListener {
        void onSelected(ChipBean chipBean);
    }
}
