/*
 * Lists records in one of two modes fixed at construction. Draw records show the period, open
 * date, the user's own bet and the winner's name, highlighted when the winner is the logged-in
 * user. Bet records show a name, the bet date and the bet amount converted to local money. Every
 * row uses the same layout with four generic text fields whose meaning depends on the mode.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.FuckGirlBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class YYKJAdapter extends RecyclerView.Adapter {

    private ArrayList<FuckGirlBean> mDataList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Selects the display mode for all rows; only the constructor sets it here.
     */
    boolean isLastRecord = false;

    public YYKJAdapter(ArrayList<FuckGirlBean> dataList, boolean islastRecord, Context context) {
        this.mDataList = dataList;
        mContext = context;
        isLastRecord = islastRecord;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Always 0, so every row shares one view type and layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Converts through the app config; on any exception the original string is returned unchanged,
     * so the row still shows the raw amount.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, false);
        } catch (Exception e) {
        }
        return coin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolderYYKJ(inflater.inflate(R.layout.item_yykj_record, viewGroup, false));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FuckGirlBean bean = mDataList.get(i);
        if (isLastRecord) {
            ((ViewHolderYYKJ) viewHolder).title1.setText(bean.getPeriod() + "期");
            // Open time is treated as Unix seconds when longer than five characters, multiplied by
            // 1000 for milliseconds and formatted as a day in the Shanghai zone; shorter strings,
            // including empty ones, clear the field. A longer non-numeric string makes parseLong
            // throw.
            if (bean.getOpen_time().length() > 5) {
                Date date = new Date(Long.parseLong(bean.getOpen_time()) * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                String stringDate = sdf.format(date.getTime());
                ((ViewHolderYYKJ) viewHolder).title2.setText(stringDate);
            } else {
                ((ViewHolderYYKJ) viewHolder).title2.setText("");
            }
            ((ViewHolderYYKJ) viewHolder).title4.setText(bean.getMy_bet() + "");
            ((ViewHolderYYKJ) viewHolder).title4.setVisibility(View.VISIBLE);
            // Color and typeface are set in both branches because recycled rows would otherwise
            // keep the previous row's highlighting.
            if (bean.getWin_uid().equals(AppConfig.getInstance().getUid())) {
                ((ViewHolderYYKJ) viewHolder).title3.setText(bean.getWin_name() + "(中奖)");
                ((ViewHolderYYKJ) viewHolder).title3.setTextColor(Color.RED);
                ((ViewHolderYYKJ) viewHolder).title3.setTypeface(((ViewHolderYYKJ) viewHolder).title3.getTypeface(), Typeface.BOLD);
            } else {
                ((ViewHolderYYKJ) viewHolder).title3.setText(bean.getWin_name());
                ((ViewHolderYYKJ) viewHolder).title3.setTextColor(Color.parseColor("#ec407a"));
                ((ViewHolderYYKJ) viewHolder).title3.setTypeface(Typeface.create(((ViewHolderYYKJ) viewHolder).title3.getTypeface(), Typeface.NORMAL));
            }
        } else {
            // The same seconds-to-date rule as the open time, applied to the bet time.
            if (bean.getBet_time().length() > 5) {
                Date date = new Date(Long.parseLong(bean.getBet_time()) * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                String stringDate = sdf.format(date.getTime());
                ((ViewHolderYYKJ) viewHolder).title2.setText(stringDate);
            } else {
                ((ViewHolderYYKJ) viewHolder).title2.setText("");
            }
            ((ViewHolderYYKJ) viewHolder).title1.setText(bean.getName());
            ((ViewHolderYYKJ) viewHolder).title3.setText(getCoin(String.valueOf(bean.getBet_coin())) + "");
            ((ViewHolderYYKJ) viewHolder).title4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolderYYKJ extends RecyclerView.ViewHolder {
        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView title4;

        public ViewHolderYYKJ(@NonNull View itemView) {
            super(itemView);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
        }
    }
}
