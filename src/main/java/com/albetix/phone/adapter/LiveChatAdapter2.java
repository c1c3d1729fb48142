/*
 * Backs a live-room chat RecyclerView with an in-memory message list, where each message's type
 * picks a red-packet row (type 5) or a general text row. General rows share one click listener
 * that reads the message from the row's tag and forwards it to the item listener. Adding,
 * bulk-adding and removing messages update the list and send matching range notifications, and
 * most such operations swallow exceptions. Scrolling to the bottom needs the adapter to be
 * attached first, because the RecyclerView reference is only captured on attach.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ryan.baselib.util.ListUtils;
import com.ryan.chatlib.BaseChatAdapter;
import com.ryan.chatlib.BaseChatViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.utils.TextRender;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LiveChatAdapter2 extends BaseChatAdapter<LiveChatBean> {

    private List<LiveChatBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private RecyclerView mRecyclerView;
    private com.albetix.phone.interfaces.OnItemClickListener<LiveChatBean> mOnItemClickListener;

    public LiveChatAdapter2(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in Vh.bindData and cleared when binding fails, so rows that
                // failed to bind are ignored.
                Object tag = v.getTag();
                if (tag != null) {
                    LiveChatBean bean = (LiveChatBean) tag;
                    // Type 1 messages never reach the listener, and the reported position is
                    // always 0.
                    if (bean.getType() != 1) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(bean, 0);
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    @NonNull
    public BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // type 5 is the red packet message
        if(viewType == 5){
            return new RedPackVh(mInflater.inflate(R.layout.item_live_chat_red_pack,parent,false));
        }
        return new Vh(mInflater.inflate(R.layout.item_live_chat, parent, false), mOnClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatViewHolder holder, int position) {
        // Any exception during binding is swallowed, so that row is left showing whatever it last
        // held.
        try {
            if(holder instanceof Vh) {
                ((Vh) holder).bindData(mList.get(position), position);
            }else if(holder instanceof RedPackVh){
                ((RedPackVh) holder).bindData(mList.get(position), position);
            }
        } catch (Exception e) {
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull @NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored for scrollToBottom; before attach this field is null.
        mRecyclerView = recyclerView;
    }

    public void scrollToBottom() {
        if (mList.size() > 0) {
            mRecyclerView.smoothScrollToPosition(mList.size() - 1);
        }
    }

    @Override
    public void addItem(LiveChatBean item) {
        try {
            mList.add(item);
            notifyItemInserted(mList.size() - 1);
            // Caps the history: when the 100th message arrives, the list entries matching the
            // first 50 are removed and rows 0–49 are reported as removed, e.g. 99 + 1 = 100,
            // leaving 50.
            if (mList.size() >= 100) {
                mList.removeAll(mList.subList(0, 50));
                notifyItemRangeRemoved(0, 50);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addItemList(List<LiveChatBean> list) {
        try {
            int start = getItemCount();
            // A null or empty list counts as 0; a null list then makes addAll throw, which is
            // caught with no notification.
            int count = ListUtils.isEmpty(list) ? 0 : list.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, count);
        } catch (Exception e) {
        }
    }

    @Override
    public void removeItems(int start, int end) {
        try {
            // The end index is exclusive, so removeItems(0, 10) drops ten rows; an out-of-range
            // pair throws and is silently ignored.
            mList.subList(start, end).clear();
            notifyItemRangeRemoved(start, end - start);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live list, so outside changes bypass the adapter's notifications.
     */
    public List<LiveChatBean> getmList() {
        return mList;
    }

    public static class Vh extends BaseChatViewHolder {

        TextView mTextView;

        public Vh(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tvContent);
            itemView.setOnClickListener(onClickListener);
        }

        @Override
        public void bindData(Object o, int position) {
            try {
                LiveChatBean bean = (LiveChatBean) o;
                itemView.setTag(bean);
                // Types 9, 7 and 8 first render the "ct" field of their lottery payload, but they
                // also reach the final else branch below.
                if (bean.getType() == 9 && bean.getLotteryProfitMsg() != null) {
                    SpannableStringBuilder sb = TextRender.renderLotteryDividendMsg(bean.getLotteryProfitMsg().getString("ct"));
                    mTextView.setText(sb);
                }
                if (bean.getType() == 7 && bean.getLotteryProfitMsg() != null) {
                    SpannableStringBuilder sb = TextRender.renderLotteryMsg(bean.getLotteryProfitMsg().getString("ct"));
                    mTextView.setText(sb);
                }
                if (bean.getType() == 8 && bean.getLotteryBetMsg() != null) {
                    SpannableStringBuilder sb = TextRender.renderLotteryBetMsg(bean.getLotteryBetMsg().getString("ct"));
                    mTextView.setText(sb);
                }
                if (bean.getType() == 6 || bean.getType() == 10) {
                    if (bean.getKyGameMsg() != null) {
                        SpannableStringBuilder sb = TextRender.renderKyGameMsg(bean.getKyGameMsg().getString("ct"));
                        mTextView.setText(sb);
                    }
                } else if (bean.getType() == 1 || bean.getType() == 11 || bean.getType() == 12) {
                    // Colour is set for each of these branches because holders are recycled across
                    // message types.
                    mTextView.setTextColor(0xFFA6E4F7);
                    mTextView.setText(bean.getContent());
                } else {
                    if (bean.getType() == 3 || bean.getType() == 4) {
                        mTextView.setTextColor(0xFFC8C8C8);
                    } else {
                        mTextView.setTextColor(0xFFFFFFFF);
                    }
                    // Types 3 and 4 get a dimmer grey; every other remaining type is opaque white
                    // before the shared renderer writes the text.
                    TextRender.render(mTextView, bean);
                }
            } catch (Exception e) {
                Log.e("LiveChatAdapter2", "bindData failed", e);
                // Clearing the tag makes the shared click listener ignore this row.
                itemView.setTag(null);
                mTextView.setText("");
            }
        }
    }


    /**
     * Carries no click listener, so red-packet rows never reach the item listener; only the
     * message content is shown.
     */
    public class RedPackVh  extends BaseChatViewHolder {

        TextView mTextView;

        public RedPackVh(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void bindData(Object o, int position) {
            if (o != null) {
                try {
                    LiveChatBean bean = (LiveChatBean) o;
                    mTextView.setText(bean.getContent());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after rows are bound.
     */
    public void setOnItemClickListener(com.albetix.phone.interfaces.OnItemClickListener<LiveChatBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
