/*
 * Displays a paged list of lottery results inside a FrameLayout, with an empty-state text shown
 * when there is no data. Nothing is set up until setType is called, because that call builds the
 * layout manager, adapter and endless-scroll listener. Type "10" gets the niu-niu parent adapter,
 * and every other type gets an adapter from LastResultRvHelper. Scrolling near the end asks the
 * Callback for the next page together with the current type. Data comes in through setLotteryData
 * or setNiuNiuData, or through their Observer wrappers, and only the one matching the adapter
 * chosen for the type can be used.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.adapter.LotteryNiuParentAdapter;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.databinding.LayoutLotteryResultBinding;

import java.util.List;

public class LotteryResultRecyclerView extends FrameLayout {

    /**
     * Inflated during field initialisation and attached to this view, so the child views exist
     * whichever constructor runs.
     */
    private final LayoutLotteryResultBinding mBinding = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()), this, true);
    private String type;
    private BaseQuickAdapter<LotteryResBean, BaseViewHolder> mAdapter;
    private LotteryNiuParentAdapter mNiuNiuAdapter;
    private EndLessOnScrollListener endLessOnScrollListener;
    private Callback mCallback;

    public LotteryResultRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LotteryResultRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryResultRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the layout manager, adapter and scroll listener on each call; only one of the two
     * adapter fields is assigned, depending on type.
     */
    private void init() {
        mBinding.tvEmpty.setText("");
        mBinding.rvRecord.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mBinding.rvRecord.setLayoutManager(manager);
        // A null type or any value other than "10" falls through to the helper-provided adapter.
        if (type != null && type.equals("10")) {
            mNiuNiuAdapter = new LotteryNiuParentAdapter();
            mBinding.rvRecord.setAdapter(mNiuNiuAdapter);
        } else {
            mAdapter = LastResultRvHelper.getLotteryRecordAdapterByType(type);
            mBinding.rvRecord.setAdapter(mAdapter);
        }

        // The page index comes from EndLessOnScrollListener and is forwarded with the type
        // captured at call time; without a callback, load-more is ignored.
        endLessOnScrollListener = new EndLessOnScrollListener(manager) {

            @Override
            public void onLoadMore(int i) {
                if (mCallback != null) {
                    mCallback.loadMore(i, type);
                }
            }
        };
        mBinding.rvRecord.addOnScrollListener(endLessOnScrollListener);
    }

    /**
     * Null until setType has run.
     */
    public EndLessOnScrollListener getEndLessOnScrollListener() {
        return endLessOnScrollListener;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Needs a non-"10" type set first, since mAdapter is only created in that branch; emptiness is
     * checked on the adapter's data after replacement.
     */
    public void setLotteryData(List<LotteryResBean> list) {
        mAdapter.setNewData(list);
        if (mAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Needs type "10" set first, otherwise mNiuNiuAdapter is null.
     */
    public void setNiuNiuData(List<JSONObject> list) {
        mNiuNiuAdapter.setNewData(list);
        if (mNiuNiuAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Each call returns a new Observer instance, so removing it from LiveData later requires
     * keeping the returned object.
     */
    public Observer<List<LotteryResBean>> getLotteryRecordObserver() {
        return this::setLotteryData;
    }

    public Observer<List<JSONObject>> getNiuniuDataObserver() {
        return this::setNiuNiuData;
    }

    /**
     * Setting the type is what triggers setup, so it must precede any data or callback use.
     */
    public void setType(String type) {
        this.type = type;
        init();
    }

    public interface Callback {
        void loadMore(int page, String type);
    }
}
