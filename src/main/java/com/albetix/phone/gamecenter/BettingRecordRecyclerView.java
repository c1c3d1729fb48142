/*
 * Shows bet records in a list inside a frame that inflates its own layout. Calling setType builds
 * a new adapter and endless-scroll listener for that type. Data comes in through setBetRecordData
 * or the LiveData observer, which replace the list and show or hide the empty label. When the list
 * is scrolled to the end, the registered Callback is asked for another page, along with the
 * current type. setType must run before any data or click listener is passed in, because the
 * adapter exists only after init has run.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.custom.EndLessOnScrollListener;
import com.albetix.phone.databinding.LayoutLotteryResultBinding;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class BettingRecordRecyclerView extends FrameLayout {

    /**
     * Field initialisers run right after the super constructor call, so the layout is inflated and
     * attached for every constructor path.
     */
    private final LayoutLotteryResultBinding mBinding
        = LayoutLotteryResultBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public BettingRecordRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BettingRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BettingRecordRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private BaseQuickAdapter<BetRecordBean2, BaseViewHolder> mAdapter;
    private EndLessOnScrollListener endLessOnScrollListener;
    private Callback mCallback;
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    /**
     * Set by setType and read each time a page is requested, so loadMore always gets the latest
     * value.
     */
    private String type;

    public interface Callback {
        void loadMore(int page, String type);
    }

    /**
     * Each call makes a new adapter and a new scroll listener. The old scroll listener is removed
     * first so that only one listener fires loadMore, and any stored child-click listener is
     * attached again because the new adapter starts without one.
     */
    private void init() {
        mBinding.rvRecord.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.rvRecord.setLayoutManager(layoutManager);
        mAdapter = new BaseQuickAdapter<BetRecordBean2, BaseViewHolder>(R.layout.item_lottery_betrecord_yfks2) {
            @Override
            public void convert(BaseViewHolder helper, BetRecordBean2 item) {
                helper.setText(R.id.tvOrderNo, WordUtil.getString(R.string.OpenHistory_DateNow, item.getIssue()));
                String total = item.getTotal_money();
                String localStake = AppConfig.getInstance().exchangeLocalMoney(total, true);
                // The state is parsed as an int, so a non-numeric value throws
                // NumberFormatException. State 0 shows the stake, the LobbyLotteryVC_betOpen text
                // and no re-bet control. Any other state shows the stake with "-", the profit with
                // "+" and the re-bet control.
                if (Integer.parseInt(item.getState()) == 0) {//未结算
                    helper.setText(R.id.tvMoney, "-" + localStake);
                    helper.setText(R.id.tvProfit, WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                    helper.setVisible(R.id.tvReBet, false);
                } else {//收益
                    helper.setText(R.id.tvMoney, "-" + localStake);
                    String total_profit = item.getTotal_profit();
                    String localProfit = AppConfig.getInstance().exchangeLocalMoney(total_profit, true);
                    helper.setText(R.id.tvProfit, "+" + localProfit);
                    helper.setVisible(R.id.tvReBet, true);
                }
                // Registered on every bind so that clicks on the re-bet container reach the
                // adapter's item-child click listener.
                helper.addOnClickListener(R.id.loReBet);
            }
        };
        if (endLessOnScrollListener != null) {
            mBinding.rvRecord.removeOnScrollListener(endLessOnScrollListener);
        }
        endLessOnScrollListener = new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // With no callback set, reaching the end of the list does nothing.
                if (mCallback != null) {
                    mCallback.loadMore(currentPage, type);
                }
            }
        };
        if (onItemChildClickListener != null) {
            mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        }
        mBinding.rvRecord.setAdapter(mAdapter);
        mBinding.rvRecord.addOnScrollListener(endLessOnScrollListener);
    }

    public EndLessOnScrollListener getEndLessOnScrollListener() {
        return endLessOnScrollListener;
    }


    /**
     * Replaces the whole list rather than appending to it. The empty label follows the adapter's
     * data after the replacement.
     */
    public void setBetRecordData(List<BetRecordBean2> list) {
        mAdapter.setNewData(list);
        if (mAdapter.getData().isEmpty()) {
            mBinding.tvEmpty.setVisibility(VISIBLE);
        } else {
            mBinding.tvEmpty.setVisibility(GONE);
        }
    }

    /**
     * Runs through setBetRecordData, so LiveData updates also show or hide the empty label.
     */
    public Observer<List<BetRecordBean2>> getBetRecordObserver() {
        return this::setBetRecordData;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Stored so that init can attach it to any later adapter. A non-null listener needs setType to
     * have run first, because mAdapter is null until then.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
        if (onItemChildClickListener != null) {
            mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        }
    }

    /**
     * Triggers a full rebuild, so calling it again drops the previous adapter together with its
     * data.
     */
    public void setType(String type) {
        this.type = type;
        init();
    }

}
