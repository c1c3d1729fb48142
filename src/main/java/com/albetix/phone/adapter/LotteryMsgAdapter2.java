/*
 * Backs a scrolling feed of lottery messages whose list is owned here. The add and remove methods
 * change that list and send matching range notifications, so RecyclerView can update only the
 * affected rows. Each row binds the message's lottery payload, a JSON object whose "ct" field is
 * rendered as HTML and whose "tm" field, in seconds, is shown as a time of day. The attached
 * RecyclerView and its layout manager are kept when the adapter is attached.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ryan.baselib.util.ListUtils;
import com.ryan.chatlib.BaseChatAdapter;
import com.ryan.chatlib.BaseChatViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryMsgAdapter2 extends BaseChatAdapter<LiveChatBean> {

    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private List<LiveChatBean> mList;

    public LotteryMsgAdapter2(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void addItem(LiveChatBean item) {
        mList.add(item);
        // After the add, the new item's index is the count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void addItemList(List<LiveChatBean> itemList) {
        // Index and count are taken before the add, so the inserted range starts at the old end.
        // For example, adding 3 to 10 items notifies positions 10 to 12.
        int index = getItemCount();
        int count = ListUtils.isEmpty(itemList) ? 0 : itemList.size();
        mList.addAll(itemList);
        notifyItemRangeInserted(index, count);
    }

    @Override
    public void removeItems(int fromIndex, int toIndex) {
        // fromIndex is inclusive and toIndex exclusive, so removeItems(0, 4) removes four items,
        // matching the count passed to the notification.
        mList.subList(fromIndex, toIndex).clear();
        notifyItemRangeRemoved(fromIndex, toIndex - fromIndex);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    @NonNull
    @Override
    public BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_smooth_scroll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatViewHolder holder, int position) {
        // getLotteryNewMsg must return a JSONObject, since Vh casts it.
        holder.bindData(mList.get(position).getLotteryNewMsg(), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class Vh extends BaseChatViewHolder {

        private TextView contentView;
        private TextView time;

        public Vh(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.newsDate);
        }

        @Override
        public void bindData(Object data, int position) {
            JSONObject obj = (JSONObject) data;
            // Html.fromHtml renders any markup in the message text as styled text instead of
            // showing the tags.
            contentView.setText(Html.fromHtml(obj.getString("ct")));
            int tm = obj.getInteger("tm");
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            // Multiplying by a long stops the millisecond value from overflowing int, which would
            // happen for any tm above 2,147,483. The time is shown on a 24-hour clock in the
            // device's default time zone.
            time.setText(df.format(new Date(tm * 1000L)));
        }
    }

}
