/*
 * Runs as a once-a-second tick for a LiveRoomViewHolder, reading and writing its fields directly.
 * It counts down the user-entry banner, drives the lottery countdown label and the open order
 * dialog, and asks for a lottery sync once a draw is overdue. On the anchor side it also polls
 * live status every minute. Each run schedules the next one on the holder's marqueeHandler, so a
 * single post starts the loop.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.dialog.GameOrderDialogFragment;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

class LiveRoomViewHolderTicker implements Runnable {
    final LiveRoomViewHolder roomHolder;

    public LiveRoomViewHolderTicker(LiveRoomViewHolder liveRoomViewHolder) {
        roomHolder = liveRoomViewHolder;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void run() {
        // Reposts itself first, so the tick repeats every second until this runnable is removed
        // from marqueeHandler.
        roomHolder.marqueeHandler.postDelayed(this, 1000L);
        // mLeftTime drops by one per tick; the entry banner is hidden once it reaches zero or
        // below while still visible.
        roomHolder.mLeftTime--;
        if (roomHolder.mLeftTime <= 0 && roomHolder.mUserIntoMsg.getVisibility() == View.VISIBLE) {
            roomHolder.mUserIntoMsg.setVisibility(View.GONE);
        }
        if (roomHolder.mLotteryFinishTime > 0) {
            // Seconds left until the draw, with the finish time held in epoch seconds. Example:
            // finish 1000 and now 970 give 30; with mSealingTime 10 the text is "20", and from 10
            // seconds left downward it is "0".
            long leftSeconds = roomHolder.mLotteryFinishTime - (System.currentTimeMillis() / 1000);
            String countdownText = leftSeconds <= roomHolder.mSealingTime ? "0" : (leftSeconds - roomHolder.mSealingTime) + "";
            String lotteryType = "";
            try {
                // If mLotteryInfo is null or lacks lotteryType, the exception is swallowed and
                // lotteryType stays empty, which still passes the "40" check below.
                lotteryType = roomHolder.mLotteryInfo.getString("lotteryType");
            } catch (Exception unused) {
            }
            // The label is written only when the view and the info exist and the type is not "40".
            if (!(roomHolder.mLotteryTime == null || roomHolder.mLotteryInfo == null || lotteryType == null || lotteryType.equals("40"))) {
                roomHolder.mLotteryTime.setText(countdownText + roomHolder.mContext.getString(R.string.Second));
            }
            if (leftSeconds <= 0) {
                if (!(roomHolder.mLotteryTime == null || roomHolder.mLotteryInfo == null || lotteryType == null || lotteryType.equals("40"))) {
                    roomHolder.mLotteryTime.setText(WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                }
                // Once the draw time has passed, the dialog gets mSealingTime plus the now
                // negative leftSeconds: with mSealingTime 10 and leftSeconds -3 it shows "7".
                String sealingText = (roomHolder.mSealingTime + leftSeconds) + "";
                // Once the draw is at least 5 seconds overdue, ask for a sync every 4 seconds
                if (leftSeconds <= -5 && leftSeconds % 4 == 0 && !roomHolder.mSynced) {
                    SocketChatUtil.sendLotterySync(roomHolder.getSocketClient(), lotteryType);
                }
                // Cleared on every overdue tick, so the mSynced check above only affects the first
                // overdue tick after it is set.
                roomHolder.mSynced = false;
                countdownText = sealingText;
            }
            // When the order dialog is open, it receives the draw date and the countdown text on
            // every tick.
            GameOrderDialogFragment orderFragment = roomHolder.mOrderFragment;
            if (orderFragment != null) {
                orderFragment.onLotteryUpdate(roomHolder.mLotteryDate, countdownText);
            }
        }
        // Anchor side only: while the activity is live and not finishing, this block runs at most
        // once every 60 seconds, polling live status and refreshing the SubLotteryFragment8 found
        // by tag.
        if ((roomHolder.mContext instanceof LiveAnchorActivity) && !((LiveAnchorActivity) roomHolder.mContext).isFinishing() && ((LiveAnchorActivity) roomHolder.mContext).isStartLive() && System.currentTimeMillis() - roomHolder.mLastSyncLiveTime >= 60000) {
            roomHolder.mLastSyncLiveTime = System.currentTimeMillis();
            HttpUtil.getLiveStatus(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A nonzero code that comes with a message shows a dialog whose callback ends
                    // the live stream.
                    if (code != 0 && !TextUtils.isEmpty(msg)) {
                        DialogUitl.showSimpleDialog(roomHolder.mContext, msg, (dialog, content) -> onStatusDialogConfirm(dialog, content));
                    }
                }

                private void onStatusDialogConfirm(Dialog dialog, String content) {
                    ((LiveAnchorActivity) roomHolder.mContext).endLive();
                }
            });
            // The lookup is null when no fragment has that tag; otherwise loadData(false)
            // refreshes it on the same 60-second cadence.
            SubLotteryFragment8 subLotteryFragment8 = (SubLotteryFragment8) roomHolder.mFragmentManager.findFragmentByTag("SubLotteryFragment8");
            if (subLotteryFragment8 != null) {
                subLotteryFragment8.loadData(false);
            }
        }
    }
}
