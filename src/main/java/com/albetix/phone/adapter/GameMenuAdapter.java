/*
 * Shows one text entry per JSONObject, labelled by its "meunName", with one selected position.
 * setCheckPosition moves the selection and redraws only the old and new rows, so the owner can
 * call it as the game list scrolls. A tap calls the same method, sets checkedPositionChange to
 * true, and reports the position to the ActionListener. Only the owner clears that flag, through
 * its setter.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;

import java.util.List;

/**
 * The category menu of the game tab (one entry per "meunName"). The checked entry follows the
 * game list; tapping one checks it, marks the change as the user's and reports it.
 */
public class GameMenuAdapter extends RecyclerView.Adapter<GameMenuAdapter.Vh> {
    private final LayoutInflater mInflater;
    private final List<JSONObject> mList;
    /**
     * Starts at 0, so the first entry shows selected.
     */
    private int mCheckedPosition;
    private boolean checkedPositionChange;
    private ActionListener mActionListener;

    public interface ActionListener {
        void onItemChecked(int position);
    }

    public GameMenuAdapter(Context context, LayoutInflater inflater, List<JSONObject> list) {
        mInflater = inflater;
        mList = list;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    public void setCheckPosition(int position) {
        // Does nothing when the position is unchanged, so repeated calls during a scroll cause no
        // redraw.
        if (position == mCheckedPosition) {
            return;
        }
        int old = mCheckedPosition;
        mCheckedPosition = position;
        // Only the two affected rows rebind, e.g. moving from 2 to 5 redraws rows 2 and 5.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** True while the list scrolls because the user tapped the menu. */
    public boolean isCheckedPositionChange() {
        return checkedPositionChange;
    }

    public void setCheckedPositionChange(boolean checkedPositionChange) {
        this.checkedPositionChange = checkedPositionChange;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh((TextView) mInflater.inflate(R.layout.item_game_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.name.setText(mList.get(position).getString("meunName"));
        // The selected state is what marks the checked entry in the item view.
        holder.name.setSelected(position == mCheckedPosition);
        holder.name.setOnClickListener(v -> {
            // The position is read from the holder at click time rather than captured at bind, so
            // it stays current after list changes.
            int pos = holder.getBindingAdapterPosition();
            setCheckPosition(pos);
            // Set after the selection moves and before the listener runs, so the listener already
            // sees the change marked as the user's.
            checkedPositionChange = true;
            if (mActionListener != null) {
                mActionListener.onItemChecked(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final TextView name;

        Vh(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
