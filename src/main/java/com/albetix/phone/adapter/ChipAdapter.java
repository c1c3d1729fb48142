/*
 * Shows a row of bet chips in a RecyclerView, keeps exactly one chip selected and lets the last
 * chip's amount be edited. A click re-marks the selection through refresh and reports the chip to
 * ActionListener. Clicking the last chip while it is already selected opens NewBetDialog, and a
 * confirmed amount flows through modifyLastChip into persistent storage, the last bean and the
 * listener. currentPos only decides which chip gets the current-bet label and is separate from the
 * selection flag on each bean.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ChipBean> mList;
    private ActionListener mActionListener;
    /**
     * Index that gets the current-bet label; it is read on every bind, so a new value shows only
     * after the rows are rebound.
     */
    private int currentPos; // 当前下注
    private int currentColor;
    private int hintColor;

    public ChipAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        // Colours are resolved once here: currentColor for the current-bet label, hintColor for the
        // edit hint on the last chip.
        currentColor = mContext.getResources().getColor(R.color.white);
        hintColor = mContext.getResources().getColor(R.color.des);
    }

    /**
     * Assumes a non-empty list, since it uses index size minus one. It saves the amount under key
     * "amount" via SpUtil, writes it into the last bean, redraws all rows and then tells the
     * listener as if the last chip had been clicked.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        mList.get(mList.size() - 1).setAmount(amount);
        notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onItemClick(mList.get(mList.size() - 1), mList.size() - 1);
        }
    }

    /**
     * Sets the selected flag on position and clears it everywhere else; a position outside the
     * list clears every chip.
     */
    private void refresh(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setSelected(true);
            } else {
                mList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position), position);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_chip_selected, parent, false));
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void setList(List<ChipBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The context must be a FragmentActivity to reach its fragment manager; otherwise the cast
     * throws, the catch absorbs it and no dialog appears. Cancel leaves everything unchanged.
     */
    public void showAmountDialog() {
        try {
            NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(int amount) {
                    modifyLastChip(amount);
                }
            }, ((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
        }
    }

    public class Vh extends RecyclerView.ViewHolder {
        RelativeLayout rlMain;
        RelativeLayout rlChip;
        TextView tv_amount;
        TextView tv_tips;

        public Vh(@NonNull View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.mainLayout);
            rlChip = itemView.findViewById(R.id.rl_chip);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_tips = itemView.findViewById(R.id.tv_tips);
        }

        @SuppressLint("SetTextI18n")
        public void setData(ChipBean bean, final int pos) {
            if (bean.isSelected()) {
                rlMain.setBackgroundResource(R.drawable.bg_item_chip);
            } else {
                rlMain.setBackground(null);
            }
            // The last-chip check runs after the current-bet check and overrides it: with 5 chips
            // and currentPos 4, row 4 shows the edit hint in hintColor, not the current label.
            if (pos == currentPos) {
                tv_tips.setTextColor(currentColor);
                tv_tips.setText(WordUtil.getString(R.string.chip_current));
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tips.setVisibility(View.INVISIBLE);
            }
            if (pos == mList.size() - 1) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setTextColor(hintColor);
                tv_tips.setText(WordUtil.getString(R.string.chip_motify_tips));
            }
            tv_amount.setText("" + bean.getAmount());
            rlChip.setBackgroundResource(bean.getResId());
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelected is read before refresh runs, so the first click on the last chip
                    // only selects it and a second click opens the dialog.
                    if (pos == mList.size() - 1 && bean.isSelected()) {
                        showAmountDialog();
                    }
                    refresh(pos);
                    if (mActionListener != null) {
                        mActionListener.onItemClick(bean, pos);
                    }
                }
            });
        }

    }

    public interface ActionListener {
        void onItemClick(ChipBean bean, int pos);
    }
}
