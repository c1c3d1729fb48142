/*
 * Callback contract for live-room socket events; an implementer must supply every method, since
 * none has a default body. Chat, gifts, entries, bullet comments and guard purchases arrive as
 * parsed beans. The game and lottery messages arrive as raw fastjson JSONObjects, and kicks,
 * mutes, admin changes and votes as plain ids, strings and numbers.
 */
package com.albetix.phone.socket;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;

import java.util.List;

/**
 * 直播间socket消息回调，在主线程调用
 */
public interface SocketMessageListener {
    /**
     * A boxed Boolean, so the value can also be null.
     */
    void onConnect(Boolean successConn);

    void onDisConnect();

    void timeDelayUpdate(int delay);

    void onSuperCloseLive();

    void onLight();

    void onLeaveRoom(UserBean bean);

    void onplatGameMsg(JSONObject object);

    void onKyGameMsg(JSONObject object);

    void onBuyGuard(LiveBuyGuardMsgBean bean);

    void onKick(String touid);

    void onShutUp(String touid, String content);

    void onChat(LiveChatBean bean);

    void onEnterRoom(LiveEnterRoomBean bean);

    void onLiveEnd();

    void onSendGift(LiveReceiveGiftBean bean);

    /**
     * The two PK totals arrive as longs.
     */
    void onSendGiftPk(long pkTotal1, long pkTotal2);

    void onSendCommandOrToy(LiveReceiveGiftBean bean);

    void onRedPack(LiveChatBean bean);

    void onUpdateVotes(String uid, String addVotes, int first);

    void addFakeFans(List<LiveUserGiftBean> list);

    void onChangeTimeCharge(float typeVal, int roomType);

    void onSetAdmin(String toUid, int isAdmin);

    void onSendDanMu(LiveDanMuBean bean);

    void onLotteryProfit(JSONObject object);

    void onLotteryBet(JSONObject object);

    void onLotterySync(JSONObject object);

    void onLotteryMoneyChange(JSONObject object);

    void onLotteryOpenAward(JSONObject object);

    /**
     * The award amount arrives as a String, not a number.
     */
    void onLotteryAward(String money);

    void onContactInfo(String content);

    void onLotteryDividend(JSONObject object);

    void onShowBarrage(int type, String lotteryType, int liveUid, String content);

    void onTranslateMsg(String ct, String content);
}
