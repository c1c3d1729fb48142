package com.albetix.phone.socket;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the lobby socket's messages (SocketClient with the "lobby" path) on the main thread.
 */
public interface SocketLotteryMessageListener {

    void onConnect(boolean isReconnect);

    void onDisConnect();

    void onLotteryMsg(JSONObject data);

    /** A new bet placed by someone. */
    void onLotteryMsgNew(JSONObject data);

    /** Round state: lotteryInfo {lotteryType, time, sealingTim}. */
    void onLotterySync(JSONObject data);

    void onLotteryOpenAward(JSONObject data);

    /** The amount this user won. */
    void onLotteryAward(String award);

    void onLotteryProfit(JSONObject data);

    void onLotteryMoneyChange(JSONObject data);

    void onShowBarrage(int liveUid, String liveName, int type, String content);

    default void onTopNoticeAlert(JSONObject data) {
    }

    default void onGiveVideoTicketNotifcation(JSONObject data) {
    }

    default void onSystemNotifcation(JSONObject data) {
    }
}
