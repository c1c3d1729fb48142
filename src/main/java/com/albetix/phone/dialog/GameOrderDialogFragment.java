/*
 * Bottom-sheet dialog for following another user's bet from a chat message. setData stores the
 * message and its issue, and onActivityCreated shows the issue, the play and the first amount. The
 * follow button sends a bet with the same lotteryType, ways, option and first amount. The host
 * keeps calling onLotteryUpdate, which shows the countdown and moves the issue on to the current
 * period; followBet uses that issue, not the message's own.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * 跟投：显示聊天区里别人的一注，可按相同玩法和金额投本期
 */
public class GameOrderDialogFragment extends AbsDialogFragment {
    private JSONObject mBetMsg;
    private TextView mCountDown;
    /**
     * Starts as the message's issue and is replaced by onLotteryUpdate, so a bet goes to the
     * period that is current when the button is tapped.
     */
    private String mIssue;

    public void setData(JSONObject betMsg) {
        mBetMsg = betMsg;
        mIssue = betMsg != null ? betMsg.getString("issue") : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_order;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCountDown = mRootView.findViewById(R.id.count_down);
        // Without setData nothing is filled in and the follow button gets no listener, so
        // followBet never runs with a null message.
        if (mBetMsg == null) {
            return;
        }
        ((TextView) mRootView.findViewById(R.id.issue)).setText(mIssue);
        ((TextView) mRootView.findViewById(R.id.option)).setText(mBetMsg.getString("ways") + " " + mBetMsg.getString("optionName"));
        ((TextView) mRootView.findViewById(R.id.money)).setText(mBetMsg.getJSONArray("money").getString(0));
        mRootView.findViewById(R.id.btn_follow_bet).setOnClickListener(v -> followBet());
    }

    /**
     * 每秒由直播间刷新：当前期号与距封盘的秒数
     */
    public void onLotteryUpdate(String issue, String countDown) {
        // May run before the view exists: the issue is kept either way, and the countdown text is
        // set only once mCountDown has been found.
        mIssue = issue;
        if (mCountDown != null) {
            mCountDown.setText(countDown);
        }
    }

    private void followBet() {
        JSONArray money = new JSONArray();
        // Only the first amount is followed; for example, a message with amounts [10, 20] bets 10
        // on optionName.
        money.add(mBetMsg.getJSONArray("money").getString(0));
        JSONArray bets = new JSONArray();
        bets.add(mBetMsg.getString("optionName"));
        // Outside a LiveActivity the live uid is sent as "0".
        String liveUid = mContext instanceof LiveActivity ? ((LiveActivity) mContext).getLiveUid() : "0";
        // The time argument is the current Unix time in seconds.
        HttpUtil.Betting(mBetMsg.getString("lotteryType"), money.toJSONString(), bets.toString(), System.currentTimeMillis() / 1000,
                mIssue, mBetMsg.getString("ways"), liveUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Code 0 confirms the bet and closes the dialog. Any other code shows the
                        // server message and leaves the dialog open for another try.
                        if (code == 0) {
                            ToastUtils.show(WordUtil.getString(R.string.live_bet_success));
                            dismiss();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }
}
