/*
 * Shows a flat list of lottery option beans in a RecyclerView and keeps a set of the selected
 * ones. A click flips a bean's isSelected flag, then asks the ActionListener to accept it; only an
 * accepted change updates the set and redraws the list. randomSelecte picks beans through the same
 * listener with its random flag set, using getNumber for picks without repeats. View types come
 * from each bean's type, and OptionsItemFactory creates and binds the views, receiving the shared
 * click listener.
 */
package com.albetix.phone.gamecenter.marksix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.gamecenter.OptionsItemFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LotteryOptionAdapter extends RecyclerView.Adapter
{
    /**
     * Selected beans; setSelectedSet can swap in a caller's set, so later adds and removes here
     * write into that set.
     */
    private Set<LotteryOptionBean> mSelectedOption;
    private List<LotteryOptionBean> mList;
    /**
     * Per-column option lists, read only by randomSelecte when isVShow is set; stays null until
     * setListArray is called.
     */
    private List<List<LotteryOptionBean>> optionListAll;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private ActionListener mActionListener;
    /**
     * Passed unchanged to every onItemClick call.
     */
    private int mSubIndex;
    /**
     * When true and optionListAll is set, randomSelecte picks from each column instead of from
     * mList.
     */
    public boolean isVShow;
    private static final int VIEW_Title = 1;
    private static final  int VIEW_BetButton = 2;

    public LotteryOptionAdapter(Context context)
    {
        mSelectedOption = new HashSet<>();
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // One listener is shared by every bound item; OptionsItemFactory receives it in
        // onBindViewHolder.
        mOnClickListener = (View v) -> {
            onItemViewClick(v);

        };
    }

    private void onItemViewClick(View view)
    {
        // The tag is cast to an int position in mList; untagged views, and clicks before a
        // listener is set, are ignored.
        Object tag = view.getTag();
        if(null != tag && null != mActionListener)
        {
            int pos = (int) tag;
            LotteryOptionBean bean = mList.get(pos);
            // The flag is flipped before the callback, so the listener sees the new state.
            bean.isSelected = !bean.isSelected;
            // A refusal restores the bean's previous flag and skips both the set update and the
            // redraw.
            if(!mActionListener.onItemClick(bean, mSubIndex, bean.isSelected, false))
            {
                bean.isSelected = !bean.isSelected;
            }
            else
            {
                if (bean.isSelected)
                    mSelectedOption.add(bean);
                else
                    mSelectedOption.remove(bean);

                notifyDataSetChanged();
            }
        }

    }

    /**
     * Empties the set and resets every bean's flag without consulting the listener.
     */
    public void clearAllSelected(){
        if(mSelectedOption != null ){
            if(mSelectedOption.size() > 0){
                mSelectedOption.clear();
            }
        }
        // 清除所有Option的选中
        if(mList!=null){
            for (LotteryOptionBean lotteryOptionBean : mList) {
                lotteryOptionBean.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type is the ordinal of the bean's item type; any failure is rethrown.
        LotteryOptionBean bean = mList.get(position);
        try {
            return bean.type.itemType.ordinal();
        }
        catch (Exception e)
        {
            bean.toString();
            throw e;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int dataType = getItemViewType(position);
        OptionsItemFactory.onBindViewHolder(dataType, holder, position, mList.get(position), mOnClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return OptionsItemFactory.onCreateViewHolder(parent, viewType);
    }


    /**
     * Clears the set, then picks in one of three ways: one random bean from mList when size is at
     * most 1 and isVShow is off; size beans from each column when isVShow is on and columns are
     * set; otherwise size distinct beans from mList. Each pick only joins the set if the listener
     * accepts it, and bean flags are not changed here.
     */
    public void randomSelecte(int size)
    {
        if (mSelectedOption != null)
        {
            mSelectedOption.clear();
            if(size <= 1 && !isVShow){
                // An empty mList makes nextInt throw.
                int index = new Random().nextInt(mList.size());
                LotteryOptionBean bean = mList.get(index);
                if (mActionListener.onItemClick(bean, mSubIndex, true,true))
                {
                    mSelectedOption.add(bean);
                }
                notifyDataSetChanged();
            }else {
                // 判断 如果是双面和生肖 从不同列获取SIZE个
                if(isVShow&&optionListAll!=null){
                    for (List<LotteryOptionBean> lotteryOptionBeans : optionListAll) {
                        if(size <= 1){
                            // 随机从List中选择一个 如果size等于1
                            Random random = new Random();
                            int index = random.nextInt(lotteryOptionBeans.size());
                            LotteryOptionBean bean = lotteryOptionBeans.get(index);
                            if (mActionListener.onItemClick(bean, mSubIndex, true,true))
                            {
                                mSelectedOption.add(bean);
                            }
                        }else{
                            // ret holds shuffled indices 0 to n-1, so size must not exceed the
                            // column length, or ret[i] throws.
                            int[] ret = getNumber(lotteryOptionBeans.size());
                            for (int i = 0; i < size; i++)
                            {
                                LotteryOptionBean bean = lotteryOptionBeans.get(ret[i]);
                                if (mActionListener.onItemClick(bean, mSubIndex, true,true))
                                {
                                    mSelectedOption.add(bean);
                                }
                            }
                        }

                    }
                    notifyDataSetChanged();
                }else{
                    // With 49 beans and size 6, the first 6 entries of a shuffled 0..48
                    // permutation are used, so no bean is picked twice.
                    int[] ret = getNumber(mList.size());
                    for (int i = 0; i < size; i++)
                    {
                        int index = ret[i];
                        LotteryOptionBean bean = mList.get(index);
                        if (mActionListener.onItemClick(bean, mSubIndex, true,true))
                        {
                            mSelectedOption.add(bean);
                        }
                    }
                    notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Partial Fisher-Yates shuffle that returns each of 0..length-1 once, in random order. For
     * length 3, pool is [0,1,2]; drawing index 1 gives result[0]=1 and moves 2 into slot 1, so the
     * next draw is from [0,2]. Length 0 gives an empty array, and a negative length throws.
     */
    public static int[] getNumber(int length)
    {
        int result[] = new int[length];
        int pool[] = new int[length];
        for (int i = 0; i < length; i++)
        {
            pool[i] = i;
        }
        int last = length - 1;
        for (int i = 0; i < length; i++)
        {

            int index = new Random().nextInt(last + 1);
            result[i] = pool[index];
            pool[index] = pool[last];
            last--;
        }
        return result;
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setList is called again.
     */
    public void setList(List<LotteryOptionBean> list)
    {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the reference only; no redraw is triggered.
     */
    public void setListArray(List<List<LotteryOptionBean>> listAll ){
        optionListAll = listAll;
    }

    public void setSubIndex(int subIndex)
    {
        mSubIndex = subIndex;
    }

    /**
     * A null set is ignored and the current set is kept.
     */
    public void setSelectedSet(Set<LotteryOptionBean> set)
    {
        if (set != null)
            mSelectedOption = set;
    }

    public void setActionListener(ActionListener listener)
    {
        mActionListener = listener;
    }

    public interface ActionListener
    {
        /**
         * Returns true to accept the change; isRandom is true for randomSelecte picks and false
         * for clicks.
         */
        boolean onItemClick(LotteryOptionBean bean, int subIndex, boolean isSelected, boolean isRandom);
    }
}
