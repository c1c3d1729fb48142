/*
 * Bottom-sheet list of the user's bets over a seven-day window, from local midnight six days ago
 * until now. The record view asks for pages through its callback, loadData requests each page, and
 * the replies accumulate in mList; page 1 resets it. The view reference is dropped in
 * onDestroyView, so replies that arrive later are ignored.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.LotteryRecordPageBean2;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * My bets of every game over the last seven days, newest first, paged as the list scrolls.
 */
public class MyBetFragment extends DialogFragment {
    private static final long DAY = 86400000L;
    private final List<BetRecordBean2> mList = new ArrayList<>();
    private BettingRecordRecyclerView mRecordView;

    /** Local midnight of the day the time falls in. */
    public static long getZeroClockTimestamp(long time) {
        // Shifts the time into local time, finds how far it is past local midnight, and subtracts
        // that amount from the original instant. At UTC+8, 1:00 UTC is 9:00 local; local % DAY is
        // 9 hours, so the result is 16:00 UTC of the previous day, which is local midnight.
        long local = time + TimeZone.getDefault().getOffset(time);
        return time - local % DAY;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_my_bet, null);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        mRecordView = view.findViewById(R.id.rvBettingRecord);
        mRecordView.setType("");
        mRecordView.setCallback((page, type) -> loadData(page));
        Dialog dialog = new Dialog(requireContext(), R.style.dialog2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(420);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The first page is requested at once; later pages come through the record view's
        // callback.
        loadData(1);
        return dialog;
    }

    private void loadData(int page) {
        long now = System.currentTimeMillis();
        // The start is local midnight six days before today, so the range covers today plus the
        // six full days before it.
        HttpUtil.getBetList3("", "-1", getZeroClockTimestamp(now - 6 * DAY), now, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length == 0 || mRecordView == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append to it. An empty reply leaves
                // mList as it was.
                if (page == 1) {
                    mList.clear();
                }
                List<BetRecordBean2> list = JSON.parseObject(info[0], LotteryRecordPageBean2.class).getList();
                if (list != null) {
                    mList.addAll(list);
                }
                // A fresh copy is handed over, so the view never holds mList itself.
                mRecordView.setBetRecordData(new ArrayList<>(mList));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Replies that arrive after this point hit the null check in loadData and return early.
        mRecordView = null;
        super.onDestroyView();
    }
}
