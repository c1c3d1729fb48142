/*
 * Binds BillBean records to item_bill_content rows using a single view type. Each row has three
 * title/subtitle pairs: the description and time added, an optional recipient, and the total coin
 * with the balance after, both converted through exchangeLocalMoney. The constructor keeps the
 * caller's list itself, so callers that change it must notify the adapter.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BillBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;

    private ArrayList<BillBean> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public BillAdapter(ArrayList<BillBean> dataList, Context context) {

        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillBean listBean = mDataList.get(position);
        // A null entry returns without setting any text, so the row keeps whatever the reused
        // holder last showed.
        if (listBean == null) {
            return;
        }
        ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
        viewHolderContent.title1.setText(listBean.getDesc());
        viewHolderContent.subtitle1.setText(listBean.getAddtime());

        // Both views are cleared when there is no recipient nickname, so a recycled holder does
        // not keep the previous row's name.
        if (!TextUtils.isEmpty(listBean.getTonickname())) {
            viewHolderContent.title2.setText(WordUtil.getString(R.string.dialog_rank_anchor_name));
            viewHolderContent.subtitle2.setText(listBean.getTonickname());
        } else {
            viewHolderContent.title2.setText("");
            viewHolderContent.subtitle2.setText("");
        }
        // The total coin is turned into a string with toString before conversion; after_coin is
        // already a string.
        viewHolderContent.title3.setText(AppConfig.getInstance().exchangeLocalMoney(listBean.getTotalcoin().toString(), true));
        viewHolderContent.subtitle3.setText(AppConfig.getInstance().exchangeLocalMoney(listBean.getAfter_coin(), true));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.item_bill_content, parent, false);
        return new ViewHolderContent(view);

    }

    /**
     * Looks up the six text views once per inflation, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        private TextView title1;
        private TextView subtitle1;

        private TextView title2;
        private TextView subtitle2;

        private TextView title3;
        private TextView subtitle3;

        public ViewHolderContent(View itemView) {
            super(itemView);

            title1 = itemView.findViewById(R.id.title1);
            subtitle1 = itemView.findViewById(R.id.subtitle1);
            title2 = itemView.findViewById(R.id.title2);
            subtitle2 = itemView.findViewById(R.id.subtitle2);
            title3 = itemView.findViewById(R.id.title3);
            subtitle3 = itemView.findViewById(R.id.subtitle3);
        }
    }

    /**
     * Strips thousands separators before conversion, so "1,250" becomes "1250". If the conversion
     * throws, the stripped text is shown unchanged.
     */
    private void setCoin(TextView tv, String text, boolean reduceMoney) {
        try {
            text = text.replace(",", "");
            tv.setText(AppConfig.getInstance().exchangeLocalMoney(text, reduceMoney));
        } catch (Exception e) {
            tv.setText(text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position);
    }
}
