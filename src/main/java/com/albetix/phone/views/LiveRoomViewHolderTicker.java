package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;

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

/**
 * Live-room tick that runs once a second. Each run schedules the next one on the marquee handler
 * before doing its work, so the tick stops only when it is removed from that handler.
 */
class LiveRoomViewHolderTicker implements Runnable {
    final LiveRoomViewHolder roomHolder;

    public LiveRoomViewHolderTicker(LiveRoomViewHolder liveRoomViewHolder) {
        roomHolder = liveRoomViewHolder;
    }

    @Override // java.lang.Runnable
    @SuppressLint({"SetTextI18n"})
    @RequiresApi(api = 23)
    public void run() {
        LiveRoomViewHolder._$$Nest$fgetmarqueeHandler(roomHolder).postDelayed(this, 1000L);
        LiveRoomViewHolder._$$Nest$fputmLeftTime(roomHolder, LiveRoomViewHolder._$$Nest$fgetmLeftTime(roomHolder) - 1);
        // When the countdown reaches zero, the user-entry message is hidden (GONE) if it is still
        // visible.
        if (LiveRoomViewHolder._$$Nest$fgetmLeftTime(roomHolder) <= 0 && LiveRoomViewHolder._$$Nest$fgetmUserIntoMsg(roomHolder).getVisibility() == 0) {
            LiveRoomViewHolder._$$Nest$fgetmUserIntoMsg(roomHolder).setVisibility(8);
        }
        if (LiveRoomViewHolder._$$Nest$fgetmLotteryFinishTime(roomHolder) > 0) {
            // mLotteryFinishTime is in epoch seconds. The countdown shown subtracts the sealing
            // time: 30 s left with 10 s sealing shows "20", and 10 s or less shows "0".
            long leftSeconds = LiveRoomViewHolder._$$Nest$fgetmLotteryFinishTime(roomHolder) - (System.currentTimeMillis() / 1000);
            String countdownText = leftSeconds <= LiveRoomViewHolder._$$Nest$fgetmSealingTime(roomHolder) ? "0" : (leftSeconds - LiveRoomViewHolder._$$Nest$fgetmSealingTime(roomHolder)) + "";
            String lotteryType = "";
            // A missing lotteryType leaves it empty, and the label is still updated.
            try {
                lotteryType = LiveRoomViewHolder._$$Nest$fgetmLotteryInfo(roomHolder).getString("lotteryType");
            } catch (Exception unused) {
            }
            // Type "40" never has its label text set here.
            if (!(LiveRoomViewHolder._$$Nest$fgetmLotteryTime(roomHolder) == null || LiveRoomViewHolder._$$Nest$fgetmLotteryInfo(roomHolder) == null || lotteryType == null || lotteryType.equals("40"))) {
                LiveRoomViewHolder._$$Nest$fgetmLotteryTime(roomHolder).setText(countdownText + ((AbsViewHolder) roomHolder).mContext.getString(R.string.Second));
            }
            if (leftSeconds <= 0) {
                if (!(LiveRoomViewHolder._$$Nest$fgetmLotteryTime(roomHolder) == null || LiveRoomViewHolder._$$Nest$fgetmLotteryInfo(roomHolder) == null || lotteryType == null || lotteryType.equals("40"))) {
                    LiveRoomViewHolder._$$Nest$fgetmLotteryTime(roomHolder).setText(WordUtil.getString(R.string.LobbyLotteryVC_betOpen));
                }
                // Once the draw time has passed, the value sent on is the sealing time plus the
                // negative overdue time: 10 s sealing and 3 s overdue gives "7".
                String sealingText = (LiveRoomViewHolder._$$Nest$fgetmSealingTime(roomHolder) + leftSeconds) + "";
                // Once the draw is at least 5 seconds overdue, ask for a sync every 4 seconds
                if (leftSeconds <= -5 && leftSeconds % 4 == 0 && !LiveRoomViewHolder._$$Nest$fgetmSynced(roomHolder)) {
                    SocketChatUtil.sendLotterySync(roomHolder.getSocketClient(), lotteryType);
                }
                LiveRoomViewHolder._$$Nest$fputmSynced(roomHolder, false);
                countdownText = sealingText;
            }
            GameOrderDialogFragment orderFragment = LiveRoomViewHolder._$$Nest$fgetmOrderFragment(roomHolder);
            if (orderFragment != null) {
                orderFragment.onLotteryUpdate(LiveRoomViewHolder._$$Nest$fgetmLotteryDate(roomHolder), countdownText);
            }
        }
        // Applies only to the anchor, while live and not finishing, and at most once per 60 s. The
        // time is recorded before the request, so a slow or failed call is not repeated every
        // tick.
        if ((((AbsViewHolder) roomHolder).mContext instanceof LiveAnchorActivity) && !((LiveAnchorActivity) ((AbsViewHolder) roomHolder).mContext).isFinishing() && ((LiveAnchorActivity) ((AbsViewHolder) roomHolder).mContext).isStartLive() && System.currentTimeMillis() - LiveRoomViewHolder._$$Nest$fgetmLastSyncLiveTime(roomHolder) >= 60000) {
            LiveRoomViewHolder._$$Nest$fputmLastSyncLiveTime(roomHolder, System.currentTimeMillis());
            HttpUtil.getLiveStatus(new HttpCallback() {
                @Override // com.albetix.phone.http.HttpCallback
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-zero code with a message shows a dialog, and confirming it ends the
                    // live.
                    if (code != 0 && !TextUtils.isEmpty(msg)) {
                        DialogUitl.showSimpleDialog(((AbsViewHolder) roomHolder).mContext, msg, (dialog, content) -> onStatusDialogConfirm(dialog, content));
                    }
                }

                private void onStatusDialogConfirm(Dialog dialog, String content) {
                    ((LiveAnchorActivity) ((AbsViewHolder) roomHolder).mContext).endLive();
                }
            });
            // Reloaded on the same 60-second cadence, and only if a fragment with this tag is
            // attached.
            SubLotteryFragment8 subLotteryFragment8 = (SubLotteryFragment8) LiveRoomViewHolder._$$Nest$fgetmFragmentManager(roomHolder).findFragmentByTag("SubLotteryFragment8");
            if (subLotteryFragment8 != null) {
                subLotteryFragment8.loadData(false);
            }
        }
    }
}
