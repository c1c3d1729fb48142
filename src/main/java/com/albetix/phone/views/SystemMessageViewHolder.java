/*
 * Shows one type's system messages in a pull-to-refresh list that loads further pages as it
 * scrolls. init wires the back button, the title (falling back to a built-in string when empty),
 * the row adapter and the refresh listener. The listener sets mPage and calls loadData, whose
 * response either replaces the list (page 1) or appends to it. mPage is the one cursor shared by
 * the listener and the callback, so a failed page is undone and the next load-more asks for it
 * again. release drops the listener and calls HttpUtil.cancel with the request's name.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.List;

/**
 * The messages of one message type, newest first, page by page. Each message shows its title
 * (when there is one), text and time. Listing them marks them read.
 */
public class SystemMessageViewHolder extends AbsViewHolder {

    public interface ActionListener {
        void onBackClick();
    }

    private String mTitle;
    private String mType;
    private int mPage = 1;
    private ActionListener mActionListener;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    public SystemMessageViewHolder(Context context, ViewGroup parentView, String title, String type) {
        super(context, parentView, title, type);
    }

    @Override
    public void processArguments(Object... args) {
        // Arguments arrive in the order the constructor passes them, title first and then type;
        // either cast throws on a value that is not a String.
        mTitle = (String) args[0];
        mType = (String) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_sys_msg;
    }

    @Override
    public void init() {
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onBackClick();
            }
        });
        ((TextView) findViewById(R.id.titleView)).setText(TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.home_sys_msg) : mTitle);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_sys_msg) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                String title = item.getString("title");
                String content = item.getString("content");
                // A message with title "Notice" and content "Hi" shows as "Notice: Hi"; an empty
                // or missing title shows just "Hi".
                helper.setText(R.id.content, TextUtils.isEmpty(title) ? content : title + ": " + content);
                helper.setText(R.id.time, item.getString("addtime"));
            }
        };
        // Shown while the adapter holds no rows, including after a first page that came back
        // empty.
        mAdapter.setEmptyView(R.layout.view_no_data_sys_msg, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the response replaces the rows rather
                // than appending to them.
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadData takes it back if the request
                // fails.
                mPage++;
                loadData();
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void loadData() {
        HttpUtil.getSystemMessages(mType, mPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    // Both spinners are stopped, since either a refresh or a load-more may have
                    // started this request.
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                    // Undo the load-more's increment: a failure on page 3 puts mPage back at 2, so
                    // the next load-more asks for 3 again, while page 1 stays at 1.
                    if (mPage > 1) mPage--;
                    return;
                }
                // info holds one JSON object text per message; Arrays.toString joins them as "[a,
                // b]", which parses as a JSON array, and an empty info gives "[]" and so an empty
                // list.
                List<JSONObject> list = JSON.parseArray(Arrays.toString(info), JSONObject.class);
                if (mPage == 1) {
                    mAdapter.setNewData(list);
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter.addData(list);
                    mRefreshLayout.finishLoadMore(true);
                }
                // An empty page ends paging; load-more comes back only when a later page-1
                // response has messages.
                mRefreshLayout.setNoMoreData(list.isEmpty());
            }

            @Override
            public void onError() {
                super.onError();
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if (mPage > 1) mPage--;
            }
        });
    }

    public void release() {
        // The listener is cleared as well, so a later back tap does nothing.
        HttpUtil.cancel("getSystemMessages");
        mActionListener = null;
    }
}
