/*
 * Lists CashAccountBean accounts from a private copy of the list given to setList. Each row binds
 * the bank name and account. Taps are reported through one of two OnAccountListener callbacks: the
 * row body goes to the action listener, the delete text to the delete listener. removeItem drops
 * one row by position without reloading the list.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.databinding.ItemBankAccountBinding;

import java.util.ArrayList;
import java.util.List;

/** Saved cash accounts: a tap on a row picks it, a tap on its delete text asks to delete it. */
public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.Vh> {
    private final LayoutInflater mInflater;
    /**
     * setList copies into this list, so later changes to the caller's list are not seen until
     * setList is called again.
     */
    private final List<CashAccountBean> mList = new ArrayList<>();
    private OnAccountListener mActionListener;
    private OnAccountListener mDelectedListener;

    public interface OnAccountListener {
        void onAccount(CashAccountBean bean, int position);
    }

    public BankAccountAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<CashAccountBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored. A valid one triggers a full redraw,
        // which also rebinds the positions the click handlers captured.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setActionListener(OnAccountListener listener) {
        mActionListener = listener;
    }

    public void setDelectedListener(OnAccountListener listener) {
        mDelectedListener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(ItemBankAccountBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        CashAccountBean bean = mList.get(position);
        holder.binding.bankName.setText(bean.getBankName());
        holder.binding.bankAccount.setText(bean.getAccount());
        // Listeners are read at click time, so they may be set after binding, and a null one makes
        // the tap do nothing. The position passed is the one from this bind.
        holder.binding.mainLayout.setOnClickListener(v -> {
            if (mActionListener != null) mActionListener.onAccount(bean, position);
        });
        holder.binding.bankDelecte.setOnClickListener(v -> {
            if (mDelectedListener != null) mDelectedListener.onAccount(bean, position);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ItemBankAccountBinding binding;

        Vh(ItemBankAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
