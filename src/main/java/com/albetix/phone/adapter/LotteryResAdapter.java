/*
 * Lists past lottery draws: each row shows the issue in a date label and the drawn values in a
 * nested horizontal list driven by LotteryResultAdapter. setType chooses how a row's results are
 * parsed and must be called before rows are bound, because setData calls equals on it.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LotteryResAdapter extends RecyclerView.Adapter<LotteryResAdapter.Vh> {

    private Context mContext;
    private List<LotteryResBean> mList;
    private LayoutInflater mInflater;
    /**
     * "other" means results come from the JSON results_data field; any other value means
     * comma-separated open_result.
     */
    private String mType;

    public LotteryResAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Vh recVh = new Vh(mInflater.inflate(R.layout.item_lottery_res_history, parent, false));
        return recVh;
    }


    /**
     * Binding happens in the payload overload below, which RecyclerView always calls, so this one
     * stays empty.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class Vh extends RecyclerView.ViewHolder {
        TextView date;
        RecyclerView resListView;

        public Vh(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            resListView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryResBean bean, int position) {

            date.setText(WordUtil.getString(R.string.GameOrderDialogFragment_time, bean.getIssue()));
            List<String> array;


            // results_data is parsed as a JSON array and null entries are skipped, so a missing or
            // null array gives an empty list.
            if (getType().equals("other")) {
                if (bean.getResults_data() != null) {
                    JSONArray resultsData = JSON.parseArray(bean.getResults_data());
                    array = new ArrayList<>();
                    if (resultsData != null) {
                        for (Object value : resultsData) {
                            if (value != null) {
                                array.add(String.valueOf(value));
                            }
                        }
                    }
                } else {
                    array = new ArrayList<>();
                }

            } else {
                // Example: "3,7,9" gives ["3","7","9"].
                array = Arrays.asList(bean.getOpen_result().split(","));

            }


            resListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            resListView.setLayoutManager(linearLayoutManager);


            // An empty result list clears the nested adapter, so a recycled row does not keep an
            // earlier draw's values.
            if (array != null && array.size() > 0) {
                LotteryResultAdapter catAdapter = new LotteryResultAdapter(mContext, getType(), array);
                resListView.setAdapter(catAdapter);

            } else {
                resListView.setAdapter(null);
            }


        }
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, so the caller must.
     */
    public void setList(List<LotteryResBean> list) {
        mList.clear();
        mList.addAll(list);

    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

}
