/*
 * Lists the game platforms with the user's balance on each. Transfer-in and transfer-out taps go
 * through one shared listener that passes the bean, the tapped button, the row's holder and its
 * position. With the holder, the caller can call onBlanceUpdate to mark that row's balance as
 * pending.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PlatInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The game platforms and the user's balance on each (in money, not coins), with transfer-in and transfer-out buttons.
 */
public class PlatInfoAdapter extends RecyclerView.Adapter<PlatInfoAdapter.Vh> {
    private final LayoutInflater mInflater;
    private final List<PlatInfoBean> mList = new ArrayList<>();
    private ActionListener mActionListener;

    /**
     * The listener tells the two buttons apart by the view argument.
     */
    public interface ActionListener {
        /** view is the tapped button (btnIn or btnOut); parentView its row. */
        void onItemClick(PlatInfoBean bean, View view, Vh parentView, int position);
    }

    public PlatInfoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show here until setList is
     * called again.
     */
    public void setList(List<PlatInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_plat_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Vh extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView coin;

        Vh(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            coin = itemView.findViewById(R.id.tv_coin);
            // Built once per holder and shared by both buttons; the position is read when the tap
            // happens, and NO_POSITION skips the callback.
            View.OnClickListener listener = v -> {
                int pos = getBindingAdapterPosition();
                if (mActionListener != null && pos != RecyclerView.NO_POSITION) {
                    mActionListener.onItemClick(mList.get(pos), v, this, pos);
                }
            };
            itemView.findViewById(R.id.btnIn).setOnClickListener(listener);
            itemView.findViewById(R.id.btnOut).setOnClickListener(listener);
        }

        void setData(PlatInfoBean bean) {
            // Falls back to the plat value when the platform has no name.
            name.setText(bean.getName() != null ? bean.getName() : bean.getPlat());
            coin.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getCoin(), false));
        }

        /** Marks the row's balance as changing until the list is reloaded. */
        public void onBlanceUpdate(PlatInfoBean bean) {
            // The bean argument is not used; the next bind of this row replaces "..." with the
            // balance.
            coin.setText("...");
        }
    }
}
