/*
 * Shows a bet slip in which each LotteryOptionBean is one row holding a chip amount, and a shared
 * multiplier scales every row. setList stamps each option with an amount from the constructor's
 * list and a tag equal to its index; rows are later removed by that tag or edited by position.
 * Every change to the list, the multiplier or a chip ends with notifyDataSetChanged and then the
 * optional refreshListener, so the host can re-read totals through getCostMoney or getAmount.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.utils.CodeUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BettingAdapter extends RecyclerView.Adapter<BettingAdapter.Vh> {

    private List<LotteryOptionBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private String mTitle;
    private refreshListener listener;
    /**
     * Default chip amounts, read by index in setList, so this list must hold at least as many
     * entries as any list passed there.
     */
    private ArrayList<Integer> amount;
    private int multiple = 1;
    private int currentPos;

    public BettingAdapter(Context context, ArrayList<Integer> amount) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        this.amount = amount;
    }

    /**
     * Sums amount times multiple over all rows. For example, rows of 10 and 20 with multiple 3
     * give 30 + 60 = 90, and an empty list gives 0.
     */
    public int getCostMoney() {
        int money = 0;
        for (int i = 0; i < mList.size(); i++) {
            money += mList.get(i).getAmount() * multiple;
        }
        return money;
    }

    @Override
    @NonNull
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_betting_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The passed beans are changed in place: the bean at index i gets amount.get(i) and tag i, so
     * tags are unique within one call. The beans are then copied into mList rather than the list
     * itself being kept.
     */
    public void setList(List<LotteryOptionBean> list) {
        int index = 0;
        for (LotteryOptionBean item : list) {
            item.setAmount(amount.get(index));
            item.setTag(index);
            index++;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        if (listener != null) {
            listener.refresh();
        }
    }

    public void setListener(refreshListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public interface refreshListener {
        void refresh();
    }

    public class Vh extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView tv_tag;
        TextView tv_tips;
        TextView tv_delete;
        TextView tv_dec;

        public Vh(View view){
            super(view);
            rlItem = view.findViewById(R.id.item_betting);
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_tips = view.findViewById(R.id.tv_tips);
            tv_delete = view.findViewById(R.id.tv_delete);
            tv_dec = view.findViewById(R.id.tv_dec);
        }

        /**
         * Click handlers are attached again on each bind so that they capture this row's bean and
         * position.
         */
        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean bean, int pos){
            tv_tag.setText(bean.getSt());
            tv_dec.setText(
                    AppConfig.getInstance().exchangeLocalMoney(String.valueOf(bean.getAmount()), true) + "X" + multiple
            );
           tv_delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Keeps at least one row; a delete on the only remaining option just shows a
                   // toast.
                   if (mList.size() > 1) {
                       delete(bean.getTag());
                   } else {
                       ToastUtils.show(WordUtil.getString(R.string.LobbyBet_DeleteTip));
                   }
               }
           });

           rlItem.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   showAmountDialog(bean.getAmount() + "", pos);
               }
           });
            tv_tips.setText(getTips());
        }
    }

    /**
     * Stored amounts stay as entered, and the full rebind redraws every label and tip with the new
     * factor.
     */
    public void changeMultiple(int newMultiple) {
        multiple = newMultiple;
        notifyDataSetChanged();
        if (listener != null) {
            listener.refresh();
        }
    }

    public void clearmSelectedOptionMap() {
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * Removes each row whose tag matches, using the iterator so that removal during the loop skips
     * no element.
     */
    private void delete(int tag) {
        Iterator<LotteryOptionBean> it = mList.iterator();
        while (it.hasNext()) {
            LotteryOptionBean option = it.next();
            if (tag==option.getTag()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.refresh();
        }
    }

    public List<LotteryOptionBean> getList() {
        return mList;
    }

    /**
     * Uses the same sum as getCostMoney, formatted as HTML with the row count and the converted
     * total each wrapped by CodeUtils.getRedStr.
     */
    public Spanned getAmount() {
        int countAmount = 0;
        for (int i = 0; i < mList.size(); i++) {
            countAmount += mList.get(i).getAmount() * multiple;
        }
        return Html.fromHtml(CodeUtils.getRedStr(mList.size() + "") + WordUtil.getString(R.string.LobbyBetCell_Unit_Count) + "   " + WordUtil.getString(R.string.LobbyBetCell_Unit_total) + CodeUtils.getRedStr(AppConfig.getInstance().exchangeLocalMoney(countAmount + "", true)));
    }

    private Spanned getTips() {
        Spanned spAddTips = Html.fromHtml(mTitle + "  " + WordUtil.getString(R.string.BetCell_doubleX, CodeUtils.getRedStr(multiple + "")));
        return spAddTips;
    }

    public int getMultiple() {
        return multiple;
    }

    /**
     * pos is the position captured at bind time; because every change triggers a full rebind, it
     * indexes the current mList.
     */
    private void modifyChip(int pos, int amount) {
        mList.get(pos).setAmount(amount);
        notifyDataSetChanged();
        if (listener != null) {
            listener.refresh();
        }
    }

    public void showAmountDialog(String amount, int pos) {
        DialogUitl.showBetInputDialog(mContext, WordUtil.getString(R.string.chip_signle_tips), amount,
                WordUtil.getString(R.string.chip_input_range),
                1, 5, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // Empty input just closes the dialog. A parsed value is applied only if it
                        // lies between 2 and 50000 inclusive, so 1 or 60000 shows a toast and
                        // leaves the chip as it was; the dialog is dismissed in every case.
                        if (!TextUtils.isEmpty(content)) {
                            int number = Integer.parseInt(content);
                            if (number <= 50000 && number > 1) {
                                modifyChip(pos, number);
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.chip_tips));
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
