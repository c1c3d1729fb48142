/*
 * Shows one user's live broadcast history as a list of rows with title, start time, duration and
 * viewer count. init builds the list and an adapter that reads its rows straight from mList.
 * loadData stores the user and calls onRefresh, which fetches the records and, on success,
 * replaces mList, tells the adapter and shows the empty view when there are none. onRefresh does
 * nothing until a user has been set.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主播的直播记录：标题、开播时间、时长、观看人数
 */
public class LiveRecordViewHolder extends AbsViewHolder {
    /**
     * Rows as parsed JSON objects; the adapter and onRefresh share this list, and only onRefresh
     * changes it.
     */
    private final List<JSONObject> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mEmpty;
    private UserBean mUserBean;

    public LiveRecordViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_record;
    }

    @Override
    public void init() {
        mEmpty = findViewById(R.id.no_data);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_record, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // starttime is stored in seconds and Date needs milliseconds, so it is multiplied
                // by 1000, e.g. 90 becomes 90000 ms; the text uses the device's default time zone,
                // and a missing starttime reads as 0.
                JSONObject record = mList.get(position);
                View v = holder.itemView;
                ((TextView) v.findViewById(R.id.title)).setText(record.getString("title"));
                ((TextView) v.findViewById(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                        .format(new Date(record.getLongValue("starttime") * 1000)));
                ((TextView) v.findViewById(R.id.length)).setText(WordUtil.getString(R.string.live_record_length,
                        StringUtil.getTimeString(record.getIntValue("length"))));
                ((TextView) v.findViewById(R.id.nums)).setText(WordUtil.getString(R.string.live_record_nums, record.getString("nums")));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
    }

    public void loadData(UserBean userBean) {
        mUserBean = userBean;
        onRefresh();
    }

    public void onRefresh() {
        if (mUserBean == null) {
            return;
        }
        HttpUtil.getLiveRecord(mUserBean.getId(), 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A reply with a nonzero code, or one that arrives before init has created the
                // list, leaves the current rows untouched.
                if (code != 0 || mRecyclerView == null) {
                    return;
                }
                mList.clear();
                // Arrays.toString joins the strings as "[a, b]", which parses as one JSON array
                // when each element is the text of one JSON object.
                mList.addAll(JSON.parseArray(Arrays.toString(info), JSONObject.class));
                mRecyclerView.getAdapter().notifyDataSetChanged();
                mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
