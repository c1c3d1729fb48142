/*
 * Shows a mixed list of title rows and bet-option tiles, and records the chosen options as a set
 * of beans rather than on the views. A tap toggles the tile and asks the ActionListener whether
 * the choice is allowed; only then does it add or remove the bean from the set. setData redraws
 * each tile from that set, so every notifyDataSetChanged brings the views back in line with it.
 * randomSelecte fills the set by offering random beans to the same listener, drawn either from
 * mList or from each group passed to setListArray. The set can be swapped for a caller's own set,
 * and mSubIndex is passed unchanged with every listener call.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LotteryOptionAdapter2 extends RecyclerView.Adapter {

    private static final int VIEW_Title = 1;
    private static final int VIEW_BetButton = 2;

    private LayoutInflater mInflater;
    private List<LotteryOptionBean> mList;
    /**
     * Holds the chosen beans; setSelectedSet may replace it with a caller's set, after which both
     * sides use the same object.
     */
    private Set<LotteryOptionBean> mSelectedOption = new HashSet<>();
    private int mSubIndex;

    /**
     * When true, randomSelecte draws from each group in optionListAll instead of from mList.
     */
    public boolean isVShow;
    private List<List<LotteryOptionBean>> optionListAll;

    private ActionListener mActionListener;

    public LotteryOptionAdapter2(Context context) {

        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
    }

    /**
     * Returns a random ordering of 0..w-1 by moving each drawn value out of a shrinking range. For
     * w = 3, draws of 1, 0, 0 give [1, 0, 2], as val goes [0,2,2] then [2,2,2]. A w of 0 gives an
     * empty array, and a negative w makes new int[w] throw.
     */
    public static int[] getNumber(int w) {
        int val[] = new int[w];
        int number[] = new int[w];
        for (int i = 0; i < val.length; i++) {
            val[i] = i;
        }
        for (int i = val.length - 1, count = 0; count < val.length; count++, i--) {
            int rand = new Random().nextInt(i + 1);
            number[count] = val[rand];
            val[rand] = val[i];
        }
        return number;
    }

    private View.OnClickListener mOnClickListener;

    /**
     * The view is toggled first so the listener receives the intended state. If the listener
     * returns false, the tile is forced back to unselected and the set is left alone; without a
     * tag or a listener, only the view toggles.
     */
    private void onViewClick(View v) {
        Object tag = v.getTag();
        boolean isSelected = v.isSelected();
        if (isSelected) {
            v.setSelected(false);
        } else {
            v.setSelected(true);
        }

        if (tag != null && mActionListener != null) {
            int position = (int) tag;
            LotteryOptionBean bean = mList.get(position);
            boolean res = mActionListener.onItemClick(bean, mSubIndex, v.isSelected(), false);
            if (!res) {
                v.setSelected(false);
                return;
            } else {
                if (v.isSelected()) {
                    mSelectedOption.add(bean);
                } else {
                    mSelectedOption.remove(bean);
                }
            }
        }

    }

    /**
     * Clears the set in place, which also empties a set given through setSelectedSet, then rebinds
     * so every tile shows as unselected.
     */
    public void clearAllSelected() {
        if (mSelectedOption != null && mSelectedOption.size() > 0) {
            mSelectedOption.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A bean marked as a title gets the title layout; all others become bet tiles.
        if(mList.get(position).getIsTitle()){
            return VIEW_Title;
        }else{
            return VIEW_BetButton;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_Title:
                    ((ViewHolderTitle) holder).title.setText(mList.get(position).getSt());

                break;
            case VIEW_BetButton:
                ((LotteryOptionAdapter2.Vh) holder).setData(mList.get(position), position);
                break;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = -1;

        if(viewType == VIEW_BetButton){
            layoutId = R.layout.item_lottery_option2;
            return new LotteryOptionAdapter2.Vh(mInflater.inflate(layoutId, parent, false));
        }else{
            layoutId = R.layout.item_homebet_title;
            return new ViewHolderTitle(mInflater.inflate(layoutId, parent, false));
        }

    }

    /**
     * Replaces the current choice. Beans the listener rejects are left out, so fewer than size
     * beans can end up chosen. A listener must be set, since every path calls it.
     */
    public void randomSelecte(int size) {
        if (mSelectedOption == null) return;
        mSelectedOption.clear();
        // With size 0 or 1 and group mode off, exactly one random index of mList is offered; mList
        // must be non-empty for nextInt.
        if (size <= 1 && !isVShow) {
            Random random = new Random();
            int index = new Random().nextInt(mList.size());
            LotteryOptionBean bean = mList.get(index);
            boolean res = mActionListener.onItemClick(bean, mSubIndex, true, true);
            if (res) {
                mSelectedOption.add(bean);
            }
            notifyDataSetChanged();
        } else {
            if (isVShow && optionListAll != null) {
                for (List<LotteryOptionBean> list : optionListAll) {
                    // Each group contributes its own picks: one random bean when size is 0 or 1,
                    // otherwise the first size entries of a fresh permutation of that group.
                    if (size <= 1) {
                        Random random = new Random();
                        int index = random.nextInt(list.size());
                        LotteryOptionBean bean = list.get(index);
                        boolean res = mActionListener.onItemClick(bean, mSubIndex, true, true);
                        if (!res) {
                            continue;
                        } else {
                            mSelectedOption.add(bean);
                        }
                    } else {
                        // size must not exceed the permutation length, which is the list size,
                        // or order[i] throws ArrayIndexOutOfBoundsException.
                        int order[] = getNumber(list.size());
                        for (int i = 0; i < size; i++) {
                            LotteryOptionBean bean = list.get(order[i]);
                            boolean res = mActionListener.onItemClick(bean, mSubIndex, true, true);
                            if (res) {
                                mSelectedOption.add(bean);
                            }
                        }
                    }
                }
                // Beans picked from the groups only show as selected on tiles whose bean the set
                // contains.
                notifyDataSetChanged();
            } else {
                // This path is also reached when isVShow is set but no groups were given. For
                // example, with 5 items, size 2 and order [3,0,4,1,2], beans 3 and 0 are offered.
                int order[] = getNumber(mList.size());
                for (int i = 0; i < size; i++) {
                    int index = order[i];
                    LotteryOptionBean bean = mList.get(index);
                    boolean res = mActionListener.onItemClick(bean, mSubIndex, true, true);
                    if (res) {
                        mSelectedOption.add(bean);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setList(List<LotteryOptionBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the reference; only randomSelecte reads the groups, and only in group mode.
     */
    public void setListArray(List<List<LotteryOptionBean>> list) {
        optionListAll = list;
    }


    public interface ActionListener {
        boolean onItemClick(LotteryOptionBean bean, int subIndex, boolean isSelected, boolean isRandom);
    }


    public class Vh extends RecyclerView.ViewHolder {


        TextView mName;
        TextView mRate;
        RelativeLayout mLayout;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mRate = (TextView) itemView.findViewById(R.id.rate);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
            // The text colour is set to the expected state before the shared handler runs, then
            // set again from the view's final state, so a rejected tap returns the colour to the
            // unselected one.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        settextColoreSelected(false);
                    } else {
                        settextColoreSelected(true);
                    }
                    mOnClickListener.onClick(v);
                    settextColoreSelected(v.isSelected());
                }
            });


        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean bean, int position) {
            mLayout.setTag(position);
            mName.setText(bean.getSt());
            mRate.setText(bean.getValue());
            // Starts unselected so a recycled holder does not carry the previous position's state,
            // then selects the tile if the set contains this bean.
            mLayout.setSelected(false);
            if (mSelectedOption == null) return;
            if (mSelectedOption.contains(bean)) {
                mLayout.setSelected(true);
                settextColoreSelected(true);
            } else {
                mLayout.setSelected(false);
                settextColoreSelected(false);
            }
        }


        /**
         * Both texts always share one colour: one value for selected and another for unselected.
         */
        public void settextColoreSelected(Boolean isSelctected) {
            if (isSelctected) {
                mName.setTextColor(Color.parseColor("#FE0B78"));
                mRate.setTextColor(Color.parseColor("#FE0B78"));
            } else {
                mName.setTextColor(Color.parseColor("#333333"));
                mRate.setTextColor(Color.parseColor("#333333"));
            }
        }

    }


    /**
     * A null set is ignored and the current one is kept.
     */
    public void setSelectedSet(Set<LotteryOptionBean> set) {
        if (set == null) return;
        mSelectedOption = set;

    }

    /**
     * Stored and passed as subIndex in every onItemClick call.
     */
    public void setSubIndex(int subIndex) {
        mSubIndex = subIndex;
    }


    public class ViewHolderTitle extends RecyclerView.ViewHolder {

        private TextView title, more;

        public ViewHolderTitle(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            more = itemView.findViewById(R.id.more);
        }
    }

}
