/*
 * Shows a table of VIP level rows, each giving a level title and three money amounts converted to
 * local currency through AppConfig with the isUp flag set to true. Rows alternate white and light
 * grey backgrounds by position, and all of them use the single content layout held by
 * ViewHolderContent.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.WangzheVIPBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;

public class WangzheVIPAdapter extends RecyclerView.Adapter {
    private ArrayList<WangzheVIPBean> mDataList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The listener is stored with BillAdapter's interface type, which is the type
     * setOnItemClickListener accepts.
     */
    private BillAdapter.OnItemClickListener mOnItemClickListener;

    public WangzheVIPAdapter(ArrayList<WangzheVIPBean> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Converts a coin amount through AppConfig and returns the input unchanged if the conversion
     * throws.
     */
    private String getCoin(String coin, boolean isUp) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, isUp);
        } catch (Exception e) {
        }
        return coin;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WangzheVIPBean bean = mDataList.get(position);
        // A null entry leaves the recycled row's previous texts and background in place.
        if (bean == null) {
            return;
        }
        // Even positions are white and odd ones are #F5F5F5, so positions 0 and 2 are white and
        // positions 1 and 3 are grey. The charge amount gets a trailing "+", while the level-up
        // and weekly rewards are shown as converted, with no suffix.
        if (position % 2 == 0) {
            ((ViewHolderContent) holder).bgview.setBackgroundColor(Color.WHITE);
        } else {
            ((ViewHolderContent) holder).bgview.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        ((ViewHolderContent) holder).title1.setText(WordUtil.getString(R.string.kingLevelTitle, bean.getLevel()));
        ((ViewHolderContent) holder).title2.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getC_charge(), true) + "+");
        ((ViewHolderContent) holder).title3.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getLevelup_reward(), true));
        ((ViewHolderContent) holder).title4.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getWeek_reward(), true));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderContent(inflater.inflate(R.layout.item_wangzhevip_content, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position);
    }

    public void setOnItemClickListener(BillAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row background and the four text cells once, when the row view is inflated, so
     * binding only sets their contents.
     */
    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView title4;
        private LinearLayout bgview;

        public ViewHolderContent(View itemView) {
            super(itemView);
            bgview = itemView.findViewById(R.id.bgview);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
        }
    }
}
