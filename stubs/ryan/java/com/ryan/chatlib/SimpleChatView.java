// Stand-in for the private chat library com.ryan.chatlib: a chat list that takes messages in batches and keeps to the newest.
package com.ryan.chatlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleChatView<T, A extends BaseChatAdapter<T>> extends RecyclerView {
    private static final int MAX_ROWS = 100;
    public SimpleChatManager mSimpleChatManager = new SimpleChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> buffer = new ArrayList<>();
    private final Runnable flush = this::flush;
    private A chatAdapter;
    private int bufferTime;

    public SimpleChatView(Context context) {
        super(context);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleChatView<T, A> setAdapter(A adapter) {
        chatAdapter = adapter;
        return this;
    }

    /** Messages sent within this many milliseconds are added together. */
    public SimpleChatView<T, A> setBufferTime(int millis) {
        bufferTime = millis;
        return this;
    }

    /** Sets the list up, and puts the "new messages" hint beside it when its parent is a FrameLayout or RelativeLayout. */
    public void setUp() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        super.setAdapter(chatAdapter);
        ViewGroup parent = (ViewGroup) getParent();
        if (!(parent instanceof FrameLayout) && !(parent instanceof RelativeLayout)) return;
        TextView news = new TextView(getContext());
        news.setText("有新消息");
        news.setTextColor(0xFFFFFFFF);
        news.setBackgroundColor(0xCC3F51B5);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        news.setPadding(pad * 2, pad, pad * 2, pad);
        news.setVisibility(View.GONE);
        news.setOnClickListener(v -> {
            runToBottom();
            mSimpleChatManager.onNewsClick();
        });
        ViewGroup.LayoutParams lp;
        if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, getId());
            rlp.addRule(RelativeLayout.ALIGN_LEFT, getId());
            lp = rlp;
        }
        parent.addView(news, parent.indexOfChild(this) + 1, lp);
        mSimpleChatManager.newsView = news;
    }

    public void sendSingleMsg(T msg) {
        buffer.add(msg);
        if (buffer.size() == 1) handler.postDelayed(flush, bufferTime);
    }

    private void flush() {
        if (chatAdapter == null || buffer.isEmpty()) return;
        boolean atBottom = !canScrollVertically(1);
        List<T> batch = new ArrayList<>(buffer);
        buffer.clear();
        chatAdapter.addItemList(batch);
        int count = chatAdapter.getItemCount();
        if (count > MAX_ROWS) chatAdapter.removeItems(0, count - MAX_ROWS);
        if (atBottom) runToBottom();
        else mSimpleChatManager.onUnseen(batch.size());
    }

    public void runToBottom() {
        if (chatAdapter != null && chatAdapter.getItemCount() > 0) scrollToPosition(chatAdapter.getItemCount() - 1);
        mSimpleChatManager.onSeen();
    }

    public void clearData() {
        buffer.clear();
        handler.removeCallbacks(flush);
        if (chatAdapter != null && chatAdapter.getItemCount() > 0) chatAdapter.removeItems(0, chatAdapter.getItemCount());
        mSimpleChatManager.onSeen();
    }

    public void release() {
        buffer.clear();
        handler.removeCallbacks(flush);
    }
}
