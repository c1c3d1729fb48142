/*
 * Keeps one Socket.IO connection on the "/pb" namespace, either for a live room or for the lottery
 * lobby, and turns its binary broadcasts into listener callbacks on the main thread. A constructor
 * builds the socket through one of the SocketConnecting overloads, and connect or connect(liveUid,
 * stream) opens it. Each connect event then sends a "conn" handshake, and an array reply is
 * reported to the listeners as a Boolean. Each "broadcastingListen" payload is decoded on the
 * socket's thread into a string map keyed by "_method_", posted to SocketHandler, and routed there
 * by that key. Connection errors schedule a delayed rebuild that may switch to an address returned
 * by ListDomainSort, and disConnect tears all of this down for good.
 */
package com.albetix.phone.socket;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.JsonUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;

import common.Common.StreamMsg;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s2c.S2C;
import s2c.S2C.AppTopNotice;
import s2c.S2C.BuyGuard;
import s2c.S2C.GiveVideoTicket;
import s2c.S2C.KickUser;
import s2c.S2C.LotteryAward;
import s2c.S2C.LotteryBarrage;
import s2c.S2C.LotteryBet;
import s2c.S2C.LotteryDividend;
import s2c.S2C.LotteryOpenAward;
import s2c.S2C.LotterySync;
import s2c.S2C.MoneyChange;
import s2c.S2C.SendBarrage;
import s2c.S2C.SendContactInfo;
import s2c.S2C.SendGift;
import s2c.S2C.SendMsg;
import s2c.S2C.SendRed;
import s2c.S2C.ShutUpUser;
import s2c.S2C.SystemNot;
import s2c.S2C.TranslateContent;
import s2c.S2C.changeLive;
import s2c.S2C.disconnect;
import s2c.S2C.kyGame;
import s2c.S2C.light;
import s2c.S2C.platGame;
import s2c.S2C.requestFans;
import s2c.S2C.requestFans.UserInfo;
import s2c.S2C.setAdmin;
import s2c.S2C.stopLive;
import s2c.S2C.updateVotes;

/**
 * socket客户端
 */

public class SocketClient {
    private static final String TAG = "socket";
    /**
     * Action names sent through BroadcastManager. The room SocketConnecting overload sends
     * SocketIOHadCreateRoom on every build, and disConnect(true) sends SocketIOHadDestroyed.
     */
    public static String SocketIOHadCreateRoom = "SocketIOHadCreateRoom";
    public static String SocketIOHadDestroyed = "SocketIOHadDestroyed";
    /**
     * Static, so one value is shared by every client in the process. Both rebuild paths reset it
     * to false before building a new socket.
     */
    static boolean isCheckingShield = false;
    /**
     * True while a rebuild is pending. reconnectAgainWithProxy returns early while it is set, and
     * rebuildRunnable clears it.
     */
    boolean isConnectingAgian;
    /**
     * Stored by setCloseAdv and read back by getIsCloseAdv. Nothing else in this class reads it.
     */
    public boolean isCloseAdv = false;
    /**
     * Replaced on every build and set to null by releaseSocket, disConnect and the rebuild paths,
     * so every use checks it for null first.
     */
    public Socket mSocket;
    /**
     * Null selects the lobby handshake and any other value selects the room handshake. Only
     * connect(liveUid, stream) sets it, and disConnect clears it.
     */
    private String mLiveUid;
    private String mStream;
    /**
     * Receives messages from the Socket.IO callbacks and replays them on the main thread. Each
     * SocketConnecting call rebuilds it.
     */
    private SocketHandler mSocketHandler;

    /**
     * Runs on the Socket.IO event thread for each "broadcastingListen" event. It converts the
     * payload into a HashMap of strings with a "_method_" key, stores it in message.obj and sends
     * what=1 to mSocketHandler, which parses the map on the main thread. If decoding fails or the
     * message ID is ignored, the message is still sent with obj left null, and the handler skips
     * it.
     */
    private Emitter.Listener onBroadcast = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Without a handler there is nowhere to post the result, so the payload is dropped
            // before any decoding starts.
            if (mSocketHandler == null) {
                return;
            }
            try {
                // what=1 marks broadcast data. SocketHandler.handleMessage uses 0 for connect
                // results and 2 for disconnects.
                Message message = mSocketHandler.obtainMessage();
                message.what = 1;
                Map<Object, Object> result = new HashMap<>();
                try {
                    if (args != null && args.length > 0) {
                        // For text payloads, only the exact string "stopplay" is forwarded, as a
                        // bare String instead of a map. Any other string is replaced by null, so
                        // the decode step below returns without sending anything.
                        if (args[0] instanceof String) {
                            String stopplay = (String) args[0];
                            if (stopplay != null && !stopplay.isEmpty() && stopplay.equals("stopplay")) {
                                if (mSocketHandler != null) {
                                    message.obj = "stopplay";
                                    mSocketHandler.sendMessage(message);
                                }
                                return;
                            }
                            args[0] = null;
                        }
                    }
                } catch (Exception ee) {
                }
                try {
                    if (args == null || args.length == 0) {
                        return;
                    }
                    // Reached with null when the payload was a string other than "stopplay", and
                    // returning here sends no message at all.
                    if (args[0] == null) {
                        return;
                    }
                    // Any payload that is not a string must be a byte[] holding a StreamMsg.
                    // Another type throws ClassCastException, which the catch below swallows, and
                    // the message is then sent with a null obj.
                    byte[] copy = (byte[]) args[0];
                    args[0] = null;
                    StreamMsg streamMsg = StreamMsg.parseFrom(copy);
                    // Each case parses the inner message type for its ID and copies the fields
                    // into result as strings. The "_method_" values are the keys SocketHandler
                    // switches on, so renaming one here needs the matching case changed in
                    // processBroadcast or processLotteryBroadcast. Nested objects are stored under
                    // "ct" as JSON strings, and the handler side reads them back with
                    // JSON.parseObject.
                    switch (streamMsg.getMsgID()) {
                        case MsgID_SystemNot:
                            SystemNot systemNot = SystemNot.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SystemNot");
                            // The room handler shows this ct through systemChatMessage, and the
                            // lottery handler passes the whole map to onSystemNotifcation.
                            result.put("ct", systemNot.getMsg().getCt());
                            message.obj = result;
                            break;
                        case MsgID_SendMsg:
                            SendMsg sendMsg = SendMsg.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SendMsg");
                            result.put("retcode", String.valueOf(sendMsg.getRetcode()));
                            result.put("msgtype", String.valueOf(sendMsg.getMsg().getMsgtype()));
                            result.put("action", String.valueOf(sendMsg.getMsg().getAction()));
                            result.put("content", String.valueOf(sendMsg.getMsg().getContent()));
                            // The sender's profile becomes a nested map serialized to a JSON
                            // string under "ct". The handler parses it back into a LiveChatBean
                            // for chat (msgtype 2) or a LiveUserGiftBean for room entry (msgtype
                            // 0). If getCt() returns null, ct is the JSON of an empty map.
                            Map<Object, Object> sendMsgCt = new HashMap<>();
                            if (sendMsg.getMsg().getCt() != null) {
                                sendMsgCt.put("id", String.valueOf(sendMsg.getMsg().getCt().getId()));
                                sendMsgCt.put("user_nicename", String.valueOf(sendMsg.getMsg().getCt().getUserNicename()));
                                sendMsgCt.put("avatar", String.valueOf(sendMsg.getMsg().getCt().getAvatar()));
                                sendMsgCt.put("avatar_thumb", String.valueOf(sendMsg.getMsg().getCt().getAvatarThumb()));
                                sendMsgCt.put("level", String.valueOf(sendMsg.getMsg().getCt().getLevel()));
                                sendMsgCt.put("usertype", String.valueOf(sendMsg.getMsg().getCt().getUsertype()));
                                sendMsgCt.put("vip_type", String.valueOf(sendMsg.getMsg().getCt().getVipType()));
                                sendMsgCt.put("guard_type", String.valueOf(sendMsg.getMsg().getCt().getGuardType()));
                                sendMsgCt.put("king_icon", String.valueOf(sendMsg.getMsg().getCt().getKingIcon()));
                                sendMsgCt.put("liangname", String.valueOf(sendMsg.getMsg().getCt().getLiangname()));
                                sendMsgCt.put("car_id", String.valueOf(sendMsg.getMsg().getCt().getCarId()));
                                sendMsgCt.put("car_swf", String.valueOf(sendMsg.getMsg().getCt().getCarSwf()));
                                sendMsgCt.put("car_swftime", String.valueOf(sendMsg.getMsg().getCt().getCarSwftime()));
                                sendMsgCt.put("car_words", String.valueOf(sendMsg.getMsg().getCt().getCarWords()));
                                sendMsgCt.put("isAnchor", String.valueOf(sendMsg.getMsg().getCt().getIsAnchor()));
                                sendMsgCt.put("heart", String.valueOf(sendMsg.getMsg().getCt().getHeart()));
                            }
                            result.put("lang", String.valueOf(sendMsg.getMsg().getLang()));
                            result.put("ct", JSON.toJSONString(sendMsgCt));

                            message.obj = result;
                            break;
                        case MsgID_SendGift:
                            SendGift sendGift = SendGift.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SendGift");
                            result.put("action", String.valueOf(sendGift.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(sendGift.getMsg().getMsgtype()));
                            result.put("uid", String.valueOf(sendGift.getMsg().getUid()));
                            result.put("uname", String.valueOf(sendGift.getMsg().getUname()));
                            result.put("equipment", String.valueOf(sendGift.getMsg().getEquipment()));
                            result.put("roomnum", String.valueOf(sendGift.getMsg().getRoomnum()));
                            result.put("level", String.valueOf(sendGift.getMsg().getLevel()));
                            result.put("evensend", String.valueOf(sendGift.getMsg().getEvensend()));
                            result.put("uhead", String.valueOf(sendGift.getMsg().getUhead()));
                            result.put("vip_type", String.valueOf(sendGift.getMsg().getVipType()));
                            result.put("liangname", String.valueOf(sendGift.getMsg().getLiangname()));
                            result.put("ifpk", String.valueOf(sendGift.getMsg().getIfpk()));
                            result.put("pkuid1", String.valueOf(sendGift.getMsg().getPkuid1()));
                            result.put("pkuid2", String.valueOf(sendGift.getMsg().getPkuid2()));
                            result.put("pktotal1", String.valueOf(sendGift.getMsg().getPktotal1()));
                            result.put("pktotal2", String.valueOf(sendGift.getMsg().getPktotal2()));
                            // The gift details are serialized under "ct", and the handler parses
                            // them straight into LiveReceiveGiftBean. The outer uhead and uname
                            // then overwrite its avatar and nickname.
                            Map<Object, Object> sendGiftCt = new HashMap<>();
                            sendGiftCt.put("uid", String.valueOf(sendGift.getMsg().getCt().getUid()));
                            sendGiftCt.put("giftid", String.valueOf(sendGift.getMsg().getCt().getGiftid()));
                            sendGiftCt.put("type", String.valueOf(sendGift.getMsg().getCt().getType()));
                            sendGiftCt.put("giftcount", String.valueOf(sendGift.getMsg().getCt().getGiftcount()));
                            sendGiftCt.put("totalcoin", String.valueOf(sendGift.getMsg().getCt().getTotalcoin()));
                            sendGiftCt.put("giftname", String.valueOf(sendGift.getMsg().getCt().getGiftname()));
                            sendGiftCt.put("gifticon", String.valueOf(sendGift.getMsg().getCt().getGifticon()));
                            sendGiftCt.put("swftime", String.valueOf(sendGift.getMsg().getCt().getSwftime()));
                            sendGiftCt.put("swftype", String.valueOf(sendGift.getMsg().getCt().getSwftype()));
                            sendGiftCt.put("swf", String.valueOf(sendGift.getMsg().getCt().getSwf()));
                            sendGiftCt.put("level", String.valueOf(sendGift.getMsg().getCt().getLevel()));
                            sendGiftCt.put("coin", String.valueOf(sendGift.getMsg().getCt().getCoin()));
                            // votestotal comes from the string form of the total and is stored
                            // without String.valueOf, unlike the numeric fields around it.
                            sendGiftCt.put("votestotal", sendGift.getMsg().getCt().getStrvotestotal());
                            result.put("ct", JSON.toJSONString(sendGiftCt));
                            message.obj = result;
                            break;
                        // Only the message ID matters here, so no payload is parsed. The handler
                        // maps this method to onLiveEnd.
                        case MsgID_StartEndLive:
                            result.put("_method_", "StartEndLive");
                            message.obj = result;
                            break;
                        case MsgID_SendRed:
                            // The handler puts the sender's name in front of ct, or uses the
                            // anchor label when uid equals the room's live uid, and shows the
                            // result as a type-5 chat line.
                            SendRed sendRed = SendRed.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SendRed");
                            result.put("action", String.valueOf(sendRed.getMsg().getAction()));
                            result.put("ct", String.valueOf(sendRed.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(sendRed.getMsg().getMsgtype()));
                            result.put("touid", String.valueOf(sendRed.getMsg().getTouid()));
                            result.put("ugood", String.valueOf(sendRed.getMsg().getUgood()));
                            result.put("uid", String.valueOf(sendRed.getMsg().getUid()));
                            result.put("name", String.valueOf(sendRed.getMsg().getName()));
                            result.put("uname", String.valueOf(sendRed.getMsg().getUname()));
                            result.put("equipment", String.valueOf(sendRed.getMsg().getEquipment()));
                            result.put("roomnum", String.valueOf(sendRed.getMsg().getRoomnum()));
                            result.put("level", String.valueOf(sendRed.getMsg().getLevel()));
                            result.put("evensend", String.valueOf(sendRed.getMsg().getEvensend()));
                            result.put("uhead", String.valueOf(sendRed.getMsg().getUhead()));
                            result.put("vip_type", String.valueOf(sendRed.getMsg().getVipType()));
                            result.put("liangname", String.valueOf(sendRed.getMsg().getLiangname()));
                            result.put("isAnchor", String.valueOf(sendRed.getMsg().getIsAnchor()));
                            message.obj = result;
                            break;
                        case MsgID_updateVotes:
                            // votes carries the string total. uid and isfirst go with it to
                            // onUpdateVotes, where isfirst is read as an int.
                            updateVotes updateVotes = S2C.updateVotes.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "updateVotes");
                            result.put("action", String.valueOf(updateVotes.getMsg().getAction()));
                            result.put("votes", updateVotes.getMsg().getStrvotestotal());
                            result.put("msgtype", String.valueOf(updateVotes.getMsg().getMsgtype()));
                            result.put("uid", String.valueOf(updateVotes.getMsg().getUid()));
                            result.put("isfirst", String.valueOf(updateVotes.getMsg().getIsfirst()));
                            message.obj = result;
                            break;
                        case MsgID_disconnect:
                            disconnect disconnect = S2C.disconnect.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "disconnect");
                            result.put("action", String.valueOf(disconnect.getMsg().getAction()));
                            result.put("uid", String.valueOf(disconnect.getMsg().getUid()));
                            result.put("uname", String.valueOf(disconnect.getMsg().getUname()));
                            result.put("msgtype", String.valueOf(disconnect.getMsg().getMsgtype()));
                            // Only the id, nickname, avatar and level of the leaving user are
                            // kept. The handler parses this JSON into a UserBean for onLeaveRoom.
                            Map<Object, Object> disconnectCt = new HashMap<>();
                            String.valueOf(disconnect.getMsg().getCt());
                            disconnectCt.put("id", String.valueOf(disconnect.getMsg().getCt().getId()));
                            disconnectCt.put("user_nicename", String.valueOf(disconnect.getMsg().getCt().getUserNicename()));
                            disconnectCt.put("avatar", String.valueOf(disconnect.getMsg().getCt().getAvatar()));
                            disconnectCt.put("level", String.valueOf(disconnect.getMsg().getCt().getLevel()));
                            result.put("ct", JSON.toJSONString(disconnectCt));
                            message.obj = result;
                            break;
                        case MsgID_kyGame:
                            // kyGame and platGame produce the same key set and differ only in
                            // _method_. That key sends the whole map to onKyGameMsg or to
                            // onplatGameMsg.
                            kyGame kyGame = S2C.kyGame.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "kyGame");
                            result.put("action", String.valueOf(kyGame.getMsg().getAction()));
                            result.put("ct", String.valueOf(kyGame.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(kyGame.getMsg().getMsgtype()));
                            result.put("gamePlat", String.valueOf(kyGame.getMsg().getGamePlat()));
                            result.put("gameKindID", String.valueOf(kyGame.getMsg().getGameKindID()));
                            message.obj = result;
                            break;
                        case MsgID_platGame:
                            platGame platGame = S2C.platGame.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "platGame");
                            result.put("action", String.valueOf(platGame.getMsg().getAction()));
                            result.put("ct", String.valueOf(platGame.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(platGame.getMsg().getMsgtype()));
                            result.put("gamePlat", String.valueOf(platGame.getMsg().getGamePlat()));
                            result.put("gameKindID", String.valueOf(platGame.getMsg().getGameKindID()));
                            message.obj = result;
                            break;
                        case MsgID_KickUser:
                            KickUser kickUser = S2C.KickUser.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "KickUser");
                            result.put("action", String.valueOf(kickUser.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(kickUser.getMsg().getMsgtype()));
                            // ct is filled from getUid(), the same value as uid. The handler shows
                            // ct as a chat line and then calls onKick with touid.
                            result.put("ct", String.valueOf(kickUser.getMsg().getUid()));
                            result.put("uid", String.valueOf(kickUser.getMsg().getUid()));
                            result.put("touid", String.valueOf(kickUser.getMsg().getTouid()));
                            result.put("showid", String.valueOf(kickUser.getMsg().getShowid()));
                            result.put("uname", String.valueOf(kickUser.getMsg().getUname()));
                            message.obj = result;
                            break;
                        case MsgID_ShutUpUser:
                            ShutUpUser shutUpUser = S2C.ShutUpUser.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "ShutUpUser");
                            result.put("action", String.valueOf(shutUpUser.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(shutUpUser.getMsg().getMsgtype()));
                            // ct is shown as a chat line and is also passed to onShutUp together
                            // with touid.
                            result.put("ct", shutUpUser.getMsg().getCt());
                            result.put("uid", String.valueOf(shutUpUser.getMsg().getUid()));
                            result.put("touid", String.valueOf(shutUpUser.getMsg().getTouid()));
                            message.obj = result;
                            break;
                        case MsgID_SendBarrage:
                            SendBarrage sendBarrage = S2C.SendBarrage.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SendBarrage");
                            result.put("action", String.valueOf(sendBarrage.getMsg().getAction()));
                            // The barrage text is lifted out of the nested ct into "content".
                            // level stays a decimal string, which the handler turns back into an
                            // int with Integer.parseInt.
                            result.put("content", String.valueOf(sendBarrage.getMsg().getCt().getContent()));
                            result.put("msgtype", String.valueOf(sendBarrage.getMsg().getMsgtype()));
                            result.put("uid", String.valueOf(sendBarrage.getMsg().getUid()));
                            result.put("uname", String.valueOf(sendBarrage.getMsg().getUname()));
                            result.put("level", String.valueOf(sendBarrage.getMsg().getLevel()));
                            result.put("uhead", String.valueOf(sendBarrage.getMsg().getUhead()));
                            result.put("votestotal", sendBarrage.getMsg().getCt().getStrvotestotal());
                            message.obj = result;
                            break;
                        case MsgID_light:
                            light light = S2C.light.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "light");
                            result.put("action", String.valueOf(light.getMsg().getAction()));
                            // The handler only calls onLight for this method and reads none of
                            // these keys.
                            result.put("ct", String.valueOf(light.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(light.getMsg().getMsgtype()));
                            message.obj = result;
                            break;
                        case MsgID_changeLive:
                            changeLive changeLive = S2C.changeLive.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "changeLive");
                            result.put("action", String.valueOf(changeLive.getMsg().getAction()));
                            result.put("type_val", String.valueOf(changeLive.getMsg().getTypeVal()));
                            result.put("msgtype", String.valueOf(changeLive.getMsg().getMsgtype()));
                            // roomType prefers the string room type and falls back to the numeric
                            // type when the string is empty. For example, an empty room type and
                            // type 2 give "2". The handler reads roomType with getIntValue and
                            // type_val with Float.valueOf, so both must stay numeric text.
                            if (!TextUtils.isEmpty(changeLive.getMsg().getRoomType())) {
                                result.put("roomType", String.valueOf(changeLive.getMsg().getRoomType()));
                            } else {
                                result.put("roomType", String.valueOf(changeLive.getMsg().getType()));
                            }

                            message.obj = result;
                            break;
                        case MsgID_stopLive:
                            stopLive stopLive = S2C.stopLive.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "stopLive");
                            result.put("action", String.valueOf(stopLive.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(stopLive.getMsg().getMsgtype()));
                            message.obj = result;
                            break;
                        case MsgID_setAdmin:
                            setAdmin setAdmin = S2C.setAdmin.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "setAdmin");
                            result.put("action", String.valueOf(setAdmin.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(setAdmin.getMsg().getMsgtype()));
                            // The handler shows ct as a chat line and calls onSetAdmin with touid
                            // and the numeric action.
                            result.put("ct", String.valueOf(setAdmin.getMsg().getCt()));
                            result.put("uid", String.valueOf(setAdmin.getMsg().getUid()));
                            result.put("uname", String.valueOf(setAdmin.getMsg().getUname()));
                            result.put("touid", String.valueOf(setAdmin.getMsg().getTouid()));
                            result.put("touname", String.valueOf(setAdmin.getMsg().getTouname()));

                            message.obj = result;
                            break;
                        case MsgID_SendContactInfo:
                            SendContactInfo sendContactInfo = S2C.SendContactInfo.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "SendContactInfo");
                            result.put("action", String.valueOf(sendContactInfo.getMsg().getAction()));
                            result.put("ct", String.valueOf(sendContactInfo.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(sendContactInfo.getMsg().getMsgtype()));
                            message.obj = result;
                            break;
                        case MsgID_BuyGuard:
                            // The handler builds a LiveBuyGuardMsgBean from uid, uname, votestotal
                            // and guard_nums.
                            BuyGuard buyGuard = S2C.BuyGuard.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "BuyGuard");
                            result.put("action", String.valueOf(buyGuard.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(buyGuard.getMsg().getMsgtype()));
                            result.put("ct", String.valueOf(buyGuard.getMsg().getCt()));
                            result.put("uid", String.valueOf(buyGuard.getMsg().getUid()));
                            result.put("uname", String.valueOf(buyGuard.getMsg().getUname()));
                            result.put("uhead", String.valueOf(buyGuard.getMsg().getUhead()));
                            result.put("votestotal", buyGuard.getMsg().getStrvotestotal());
                            result.put("guard_nums", String.valueOf(buyGuard.getMsg().getGuardNums()));
                            message.obj = result;
                            break;
                        // These IDs are recognised but produce nothing. The message goes out with
                        // a null obj and the handler drops it.
                        case MsgID_StopLive:
                            break;
                        case MsgID_SysYunBa:
                            break;
                        // The fan list is nested three JSON strings deep: each fan map is
                        // serialized into list, list sits inside info, and info sits inside ct.
                        // The handler undoes the layers with
                        // getJSONObject("ct").getJSONObject("info"), then calls parseArray on
                        // list.
                        case MsgID_requestFans:
                            requestFans requestFans = S2C.requestFans.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "requestFans");
                            result.put("action", String.valueOf(requestFans.getMsg().getAction()));
                            requestFans.Fans fans = requestFans.getMsg().getCt();
                            Map<Object, Object> fansInfo = new HashMap<>();
                            List<Map<Object, Object>> fansList = new ArrayList<>();
                            for (int i = 0, count = fans.getInfo().getListList().size(); i < count; i++) {
                                UserInfo userInfo = fans.getInfo().getListList().get(i);
                                Map<Object, Object> fanMap = new HashMap<>();
                                if (userInfo != null) {
                                    fanMap.put("id", String.valueOf(userInfo.getId()));
                                    fanMap.put("avatar", String.valueOf(userInfo.getAvatar()));
                                    fanMap.put("guard_type", String.valueOf(userInfo.getGuardType()));
                                    fanMap.put("level", String.valueOf(userInfo.getLevel()));
                                }
                                fansList.add(fanMap);
                            }
                            fansInfo.put("list", JSON.toJSONString(fansList));
                            Map<Object, Object> fansCt = new HashMap<>();
                            fansCt.put("code", String.valueOf(fans.getCode()));
                            fansCt.put("info", JSON.toJSONString(fansInfo));
                            fansCt.put("msg", String.valueOf(fans.getMsg()));
                            result.put("ct", JSON.toJSONString(fansCt));
                            result.put("msgtype", String.valueOf(requestFans.getMsg().getMsgtype()));
                            message.obj = result;
                            break;
                        case MsgID_LotteryBet:
                            LotteryBet lotteryBet = LotteryBet.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "LotteryBet");
                            result.put("action", String.valueOf(lotteryBet.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(lotteryBet.getMsg().getMsgtype()));
                            result.put("lotteryType", String.valueOf(lotteryBet.getMsg().getLotteryType()));
                            result.put("optionName", String.valueOf(lotteryBet.getMsg().getOptionName()));
                            result.put("optionNameSt", String.valueOf(lotteryBet.getMsg().getOptionNameSt()));
                            result.put("way", String.valueOf(lotteryBet.getMsg().getWay()));
                            result.put("ways", String.valueOf(lotteryBet.getMsg().getWaySt()));
                            result.put("money", lotteryBet.getMsg().getMoney());
                            result.put("uid", String.valueOf(lotteryBet.getMsg().getUid()));
                            result.put("issue", String.valueOf(lotteryBet.getMsg().getIssue()));
                            result.put("chat_self_show", String.valueOf(lotteryBet.getMsg().getChatSelfShow()));

                            // Fills a localized template: {0} is the nickname, {1} the lottery
                            // name, {2} the total converted by getCoin, and {3} is removed. The
                            // unconverted total is also kept under totalMoney for listeners that
                            // need the raw amount.
                            String ct = WordUtil.getString(R.string.Livebroadcast_name_BetType_betMoney)
                                    .replace("{0}", lotteryBet.getMsg().getCt().getNickname())
                                    .replace("{1}", lotteryBet.getMsg().getCt().getLotteryName())
                                    .replace("{2}", getCoin(lotteryBet.getMsg().getCt().getTotalmoney()))
                                    .replace("{3}", "");

                            result.put("ct", ct);

                            result.put("totalMoney", lotteryBet.getMsg().getCt().getTotalmoney());

                            message.obj = result;
                            break;
                        case MsgID_LotteryAward:
                            LotteryAward lotteryAward = LotteryAward.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "LotteryAward");
                            result.put("action", String.valueOf(lotteryAward.getMsg().getAction()));
                            result.put("award_money", String.valueOf(lotteryAward.getMsg().getAwardMoney()));
                            result.put("msgtype", String.valueOf(lotteryAward.getMsg().getMsgtype()));
                            message.obj = result;
                            break;
                        case MsgID_LotteryOpenAward:
                            LotteryOpenAward lotteryOpenAward = LotteryOpenAward.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "LotteryOpenAward");
                            result.put("action", String.valueOf(lotteryOpenAward.getMsg().getAction()));
                            result.put("ct", String.valueOf(lotteryOpenAward.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(lotteryOpenAward.getMsg().getMsgtype()));
                            result.put("lotteryType", String.valueOf(lotteryOpenAward.getMsg().getLotteryType()));
                            result.put("result", String.valueOf(lotteryOpenAward.getMsg().getResult()));
                            result.put("name", String.valueOf(lotteryOpenAward.getMsg().getName()));
                            result.put("issue", String.valueOf(lotteryOpenAward.getMsg().getIssue()));
                            result.put("sum_result_str", String.valueOf(lotteryOpenAward.getMsg().getSumResultStr()));

                            // Each game result is packed into its own map and serialized
                            // separately. niu, bjl and zjh are stored under their own names, and
                            // the map built as lh is stored under "lhd". Null string fields are
                            // written as "" so the JSON keeps every key.
                            Map<Object, Object> niuMap = new HashMap<>();
                            niuMap.put("red_niu", lotteryOpenAward.getMsg().getNiu().getRedNiu());
                            niuMap.put("blue_niu", lotteryOpenAward.getMsg().getNiu().getBlueNiu());

                            result.put("niu", JSON.toJSONString(niuMap));
                            // winWays holds the repeated winning list as a JSON array string.
                            result.put("winWays", JSON.toJSONString(lotteryOpenAward.getMsg().getWinWaysList()));

                            Map<Object, Object> bjl = new HashMap<>();
                            bjl.put("zhuang_dian", String.valueOf(lotteryOpenAward.getMsg().getBjl().getZhuangDian()));
                            bjl.put("xian_dian", String.valueOf(lotteryOpenAward.getMsg().getBjl().getXianDian()));
                            bjl.put("zhuang_dian_str", lotteryOpenAward.getMsg().getBjl().getZhuangDianStr() != null ? lotteryOpenAward.getMsg().getBjl().getZhuangDianStr() : "");
                            bjl.put("xian_dian_str", lotteryOpenAward.getMsg().getBjl().getXianDianStr() != null ? lotteryOpenAward.getMsg().getBjl().getXianDianStr() : "");
                            bjl.put("zhuangxian_str", lotteryOpenAward.getMsg().getBjl().getZhuangxianStr() != null ? lotteryOpenAward.getMsg().getBjl().getZhuangxianStr() : "");
                            bjl.put("whoWin", String.valueOf(lotteryOpenAward.getMsg().getBjl().getWhoWin()));
                            result.put("bjl", JSON.toJSONString(bjl));

                            Map<Object, Object> zjh = new HashMap<>();
                            zjh.put("pai_type_str", lotteryOpenAward.getMsg().getZjh().getPaiTypeStrList() != null ? JSON.toJSONString(lotteryOpenAward.getMsg().getZjh().getPaiTypeStrList()) : "");
                            zjh.put("pai_type", lotteryOpenAward.getMsg().getZjh().getPaiTypeList() != null ? JSON.toJSONString(lotteryOpenAward.getMsg().getZjh().getPaiTypeList()) : "");
                            zjh.put("whoWin", String.valueOf(lotteryOpenAward.getMsg().getZjh().getWhoWin()));
                            result.put("zjh", JSON.toJSONString(zjh));

                            Map<Object, Object> lh = new HashMap<>();
                            lh.put("dragon_dian", String.valueOf(lotteryOpenAward.getMsg().getLh().getDragonDian()));
                            lh.put("tiger_dian", String.valueOf(lotteryOpenAward.getMsg().getLh().getTigerDian()));
                            lh.put("dragon_dian_str", lotteryOpenAward.getMsg().getLh().getDragonDianStr() != null ? lotteryOpenAward.getMsg().getLh().getDragonDianStr() : "");
                            lh.put("tiger_dian_str", lotteryOpenAward.getMsg().getLh().getTigerDianStr() != null ? lotteryOpenAward.getMsg().getLh().getTigerDianStr() : "");
                            lh.put("dragon_tiger_str", lotteryOpenAward.getMsg().getLh().getDragonTigerStr() != null ? lotteryOpenAward.getMsg().getLh().getDragonTigerStr() : "");
                            lh.put("whoWin", String.valueOf(lotteryOpenAward.getMsg().getLh().getWhoWin()));
                            result.put("lhd", JSON.toJSONString(lh));

                            message.obj = result;
                            break;
                        case MsgID_MoneyChange:
                            MoneyChange moneyChange = MoneyChange.parseFrom(streamMsg.getMsgData());
                            // _method_ is the lower-case "moneyChange" here, which matches the
                            // handler cases that call onLotteryMoneyChange.
                            result.put("_method_", "moneyChange");
                            result.put("action", String.valueOf(moneyChange.getMsg().getAction()));
                            result.put("ct", String.valueOf(moneyChange.getMsg().getCt()));
                            result.put("msgtype", String.valueOf(moneyChange.getMsg().getMsgtype()));
                            result.put("issue", String.valueOf(moneyChange.getMsg().getIssue()));
                            result.put("money", String.valueOf(moneyChange.getMsg().getMoney()));
                            message.obj = result;
                            break;
                        case MsgID_AppTop_Notice:
                            AppTopNotice appTopNotice = AppTopNotice.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "AppTop_Notice");
                            result.put("notice_title", appTopNotice.getMsg().getNoticeTitle());
                            result.put("notice_main_icon", appTopNotice.getMsg().getNoticeMainIcon());
                            result.put("notice_content", appTopNotice.getMsg().getNoticeContent());
                            result.put("notice_sub_icon", appTopNotice.getMsg().getNoticeSubIcon());
                            result.put("notice_scheme", appTopNotice.getMsg().getNoticeScheme());
                            // retcode is made a string by concatenation. Only the lottery handler
                            // has a case for AppTop_Notice, and it passes the whole map to
                            // onTopNoticeAlert.
                            result.put("retcode", appTopNotice.getRetcode() + "");
                            result.put("retmsg", appTopNotice.getRetmsg());
                            message.obj = result;

                            break;
                        case MsgID_LotterySync:
                            LotterySync lotterySync = LotterySync.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "LotterySync");

                            Map<Object, Object> lotteryInfo = new HashMap<>();
                            // lotteryInfo is serialized as one JSON string, and lotteryType is
                            // also kept at the top level beside it.
                            lotteryInfo.put("name", lotterySync.getMsg().getLotteryInfo().getName());
                            lotteryInfo.put("logo", lotterySync.getMsg().getLotteryInfo().getLogo());
                            lotteryInfo.put("time", String.valueOf(lotterySync.getMsg().getLotteryInfo().getTime()));
                            lotteryInfo.put("sealingTim", String.valueOf(lotterySync.getMsg().getLotteryInfo().getSealingTim()));
                            lotteryInfo.put("issue", String.valueOf(lotterySync.getMsg().getLotteryInfo().getIssue()));
                            lotteryInfo.put("stopOrSell", String.valueOf(lotterySync.getMsg().getLotteryInfo().getStopOrSell()));
                            lotteryInfo.put("lotteryType", String.valueOf(lotterySync.getMsg().getLotteryInfo().getLotteryType()));
                            lotteryInfo.put("serTime", String.valueOf(lotterySync.getMsg().getLotteryInfo().getSerTime()));

                            result.put("lotteryInfo", JSON.toJSONString(lotteryInfo));
                            result.put("lotteryType", String.valueOf(lotterySync.getMsg().getLotteryType()));
                            message.obj = result;
                            break;
                        case MsgID_LotteryDividend:
                            LotteryDividend lotteryDividend = LotteryDividend.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "LotteryDividend");
                            result.put("action", String.valueOf(lotteryDividend.getMsg().getAction()));
                            result.put("msgtype", String.valueOf(lotteryDividend.getMsg().getMsgtype()));
                            result.put("from_uid", String.valueOf(lotteryDividend.getMsg().getFromUid()));
                            result.put("from_name", String.valueOf(lotteryDividend.getMsg().getFromName()));
                            // The dividend template takes {3} as the nickname, {1} as the lottery
                            // name and {2} as the amount, and {4} is removed. For example, a total
                            // of "12" becomes whatever exchangeLocalMoneyNoScale("12", true)
                            // returns, or stays "12" if that call throws.
                            String ct_money = WordUtil.getString(R.string.Livebroadcast_shareMoney_fromName_lotteryName_money)
                                    .replace("{3}", lotteryDividend.getMsg().getCt().getNickname())
                                    .replace("{1}", lotteryDividend.getMsg().getCt().getLotteryName());
                            try {
                                ct_money = ct_money.replace("{2}", AppConfig.getInstance().exchangeLocalMoneyNoScale(lotteryDividend.getMsg().getCt().getTotalmoney(), true));
                            } catch (Exception exception) {
                                ct_money = ct_money.replace("{2}", lotteryDividend.getMsg().getCt().getTotalmoney());
                            }
                            ct_money = ct_money.replace("{4}", "");
                            result.put("ct", ct_money);
                            message.obj = result;
                            break;
                        case MsgID_LotteryBarrage:
                            LotteryBarrage lotteryBarrage = LotteryBarrage.parseFrom(streamMsg.getMsgData());
                            // The lobby client, which has listerSocketLotterys set, uses the
                            // _lobby template variants. A showType of 1 picks the first template
                            // of the pair, and any other value picks the second.
                            String barrageMsgType1 = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money1);
                            String barrageMsgType2 = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money2);
                            if (listerSocketLotterys != null) {
                                barrageMsgType1 = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money1_lobby);
                                barrageMsgType2 = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money2_lobby);
                            }
                            // Each entry's map is serialized on its own, and the list of strings
                            // is then serialized again, so barrage_arr is a JSON array of JSON
                            // strings. Both handlers cast every element to String before parsing
                            // it, so this double encoding must be kept.
                            List<? extends LotteryBarrage.BarrageOrBuilder> barrageArrOrBuilderList = lotteryBarrage.getMsg().getBarrageArrOrBuilderList();
                            List<String> barrageArr = new ArrayList<>();

                            for (int i = 0; i < barrageArrOrBuilderList.size(); i++) {

                                String barrageMsgType;
                                if (barrageArrOrBuilderList.get(i).getCt().getShowType() == 1) {
                                    barrageMsgType = barrageMsgType1;
                                } else {
                                    barrageMsgType = barrageMsgType2;
                                }
                                Map<Object, Object> barrage = new HashMap<>();
                                // {0} is the nickname, {1} the lottery name, {2} the way, {3} the
                                // total converted by getCoin, and {4} is removed.
                                String ct_barrage = barrageMsgType
                                        .replace("{0}", barrageArrOrBuilderList.get(i).getCt().getNickname())
                                        .replace("{1}", barrageArrOrBuilderList.get(i).getCt().getLotteryName())
                                        .replace("{2}", barrageArrOrBuilderList.get(i).getCt().getWay())
                                        .replace("{3}", getCoin(barrageArrOrBuilderList.get(i).getCt().getTotalmoney()))
                                        .replace("{4}", "");
                                barrage.put("ct", ct_barrage);
                                barrage.put("lt", String.valueOf(barrageArrOrBuilderList.get(i).getLt()));
                                barrage.put("lid", String.valueOf(barrageArrOrBuilderList.get(i).getLid()));
                                barrage.put("st", String.valueOf(barrageArrOrBuilderList.get(i).getSt()));
                                barrageArr.add(JSON.toJSONString(barrage));
                            }

                            result.put("_method_", "LotteryBarrage");
                            result.put("barrage_arr", JSON.toJSONString(barrageArr));
                            message.obj = result;
                            break;
                        case MsgID_GiveVideoTicket:
                            GiveVideoTicket giveVideoTicket = GiveVideoTicket.parseFrom(streamMsg.getMsgData());
                            // processLotteryBroadcast matches the lower-case "giveVideoTicket",
                            // and the room handler has no case for it.
                            result.put("_method_", "giveVideoTicket");
                            result.put("ct", giveVideoTicket.getMsg().getCt());
                            result.put("ticketNum", String.valueOf(giveVideoTicket.getMsg().getTicketNum()));
                            result.put("msgtype", String.valueOf(giveVideoTicket.getMsg().getMsgtype()));
                            result.put("action", String.valueOf(giveVideoTicket.getMsg().getAction()));

                            message.obj = result;

                            break;
                        case MsgID_TranslateContent:
                            TranslateContent translateContent = TranslateContent.parseFrom(streamMsg.getMsgData());
                            result.put("_method_", "TranslateContent");
                            result.put("ct", String.valueOf(translateContent.getMsg().getCt()));
                            result.put("content", String.valueOf(translateContent.getMsg().getContent()));
                            message.obj = result;
                            break;
                        // SSP, PointPay and unknown IDs also leave obj null, so the handler
                        // ignores them.
                        case MsgID_SSP:
                            break;
                        case MsgID_PointPay:
                            break;
                        default:

                            break;

                    }

                } catch (Exception e) {

                }
                // Sent even when decoding failed or the ID was ignored, because handleMessage
                // drops a null obj.
                try {
                    if (mSocketHandler != null) {
                        mSocketHandler.sendMessage(message);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * On every "connect", sends "conn". Room mode (conn) applies when connect(liveUid, stream) has
     * set mLiveUid; otherwise lobby mode (connLobby) applies.
     */
    private Emitter.Listener mConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mLiveUid == null) {
                connLobby();
            } else {
                conn();
            }

        }
    };
    /**
     * After Socket.IO reports a reconnect, the handshake is sent again 200 ms later on the Timer
     * thread. It chooses room or lobby the same way mConnectListener does. Once disConnect has set
     * the Timer to null, nothing is scheduled.
     */
    private Emitter.Listener mReConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (timer == null) {
                return;
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mLiveUid == null) {
                        connLobby();
                    } else {
                        conn();
                    }
                }
            }, 200);
        }
    };
    /**
     * Reports a fixed 460 to timeDelayUpdate and tells the listeners through what=2. It then
     * reopens the socket if either URL field is still set. connect() does nothing when the socket
     * is null or already connected.
     */
    private Emitter.Listener mDisConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (listerSockets != null) {
                listerSockets.timeDelayUpdate(460);
            }
            if (mSocketHandler != null) {
                try {
                    mSocketHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                }
            }


            if (currentUrlChatServerl != null || serverURL != null) {
                connect();
            }

        }
    };
    /**
     * Registered for both connect_error and reconnect_error. It reports 460 and asks for a
     * rebuild, and reconnectAgainWithProxy folds repeated requests into one pending attempt.
     */
    private Emitter.Listener mErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (listerSockets != null) {
                listerSockets.timeDelayUpdate(460);
            }
            reconnectAgainWithProxy();
        }
    };


    private Handler pinghandler = new Handler();
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Wall-clock times of the latest ping and pong events. The pong listener turns their
     * difference into the round-trip value.
     */
    private long pingSentTime = 0;
    private long pongSentTime = 0;

    private Emitter.Listener mPingListener = new Emitter.Listener() {

        @Override
        public void call(Object... objects) {
            pingSentTime = System.currentTimeMillis();
        }
    };

    /**
     * Example: a ping recorded at 1,000 ms and a pong at 1,085 ms report 85 to timeDelayUpdate.
     */
    private Emitter.Listener mPongListener = new Emitter.Listener() {

        @Override
        public void call(Object... objects) {
            pongSentTime = System.currentTimeMillis();
            int allTime = (int) (pongSentTime - pingSentTime);
            if (listerSockets != null) {
                listerSockets.timeDelayUpdate(allTime);
            }
        }
    };

    /**
     * Reports 460 and then sends the same 200 ms delayed handshake as the reconnect listener. It
     * does not ask for a rebuild.
     */
    private Emitter.Listener mTimeOutListener = new Emitter.Listener() {

        @Override
        public void call(Object... objects) {
            L.e("socket", "--onConnectTimeOut-->" + objects);
            if (listerSockets != null) {
                listerSockets.timeDelayUpdate(460);
            }
            if (timer == null) {
                return;
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mLiveUid == null) {
                        connLobby();
                    } else {
                        conn();
                    }
                }
            }, 200);
        }
    };

    /**
     * Handles the server's reply to "conn". Only a JSON array reply is used: its first element is
     * compared with "ok", the result is sent as the Boolean of a what=0 message, and a ping is
     * then emitted. For example, ["ok"] gives true and ["fail"] gives false. A reply of any other
     * shape sends nothing.
     */
    private Emitter.Listener onConn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (mSocketHandler == null) {
                return;
            }
            try {
                if (JsonUtils.getJSONType(args[0].toString()).equals("json_type_array")) {
                    String result = ((JSONArray) args[0]).getString(0);
                    if (result != null) {
                        L.e("socket", "--onConn-->" + result);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = result.equals("ok");
                        if (mSocketHandler != null) {
                            mSocketHandler.sendMessage(message);
                        }
                        startPingPong();
                    }
                }
            } catch (JSONException e) {

            }


        }
    };

    /**
     * Converts an amount for local money display through AppConfig. If the conversion throws, the
     * input string is returned unchanged, so callers always get a value to put into their
     * templates.
     */
    private static String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);

        } catch (Exception exception) {

        }

        return coin;
    }

    /**
     * URL of the socket built most recently, which may be a probed address. rebuildRunnable checks
     * it for a loopback address, and the disconnect listener uses it to decide whether to
     * reconnect.
     */
    private String currentUrlChatServerl;

    /**
     * Builds the lobby variant with the fixed "/lobby" path but does not open it, so the caller
     * still has to call connect. isFirstconnect and failTime start fresh for this client.
     */
    public SocketClient(String url, SocketLotteryMessageListener socketLotteryMessageListener) {
        this.serverURL = url;
        listerSocketLotterys = socketLotteryMessageListener;
        this.isFirstconnect = true;
        failTime = 0;
        SocketConnecting(url, socketLotteryMessageListener);
    }

    /**
     * serverURL is assigned before SocketConnecting because that overload derives the socket path
     * from serverURL, not from its url argument. The socket opens only on a later connect call.
     */
    public SocketClient(String url, SocketMessageListener socketMessageListener) {
        this.serverURL = url;
        this.listerSockets = socketMessageListener;
        this.isFirstconnect = true;
        failTime = 0;
        SocketConnecting(url, socketMessageListener);
    }

    /**
     * Sends the room handshake with the user's uid and token and the room and stream from
     * connect(liveUid, stream), and roomnum repeats liveuid. Exceptions are swallowed, so a failed
     * build sends nothing.
     */
    private void conn() {
        if (mSocket != null) {
            try {
                JSONObject obj = new JSONObject();

                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", mLiveUid);
                obj.put("roomnum", mLiveUid);
                obj.put("stream", mStream);

                obj.put("lang", AppConfig.currentLanguageServer);
                // Only the first "conn" of this client carries is_enter_room. The flag is shared
                // with connLobby, so whichever runs first consumes it.
                if (isFirstconnect) {
                    obj.put("is_enter_room", true);
                    isFirstconnect = false;
                }
                if (mSocket != null) {
                    mSocket.emit("conn", obj);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Lobby handshake with the same fields as conn, except that liveuid and roomnum are 0 and
     * stream is empty.
     */
    private void connLobby() {
        if (mSocket != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", 0);
                obj.put("roomnum", 0);
                obj.put("stream", "");
                obj.put("lang", AppConfig.currentLanguageServer);
                if (isFirstconnect) {
                    obj.put("is_enter_room", true);
                    isFirstconnect = false;
                }
                if (mSocket != null) {
                    mSocket.emit("conn", obj);
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Only the room overload uses this manager. It overrides proxyOptions' reconnectionDelay of
     * 500 with 1000 and adds a limit of 5 attempts. Delays are capped at 5000 ms and randomized
     * with a factor of 0.5.
     */
    private Manager createOptimizedManager(String url, String path) throws Exception {
        Manager.Options options = proxyOptions(path);
        // 关键配置：自动重连设置
        options.reconnection = true;
        options.reconnectionAttempts = 5;  // 重连次数
        options.reconnectionDelay = 1000;  // 初始延迟1秒
        options.reconnectionDelayMax = 5000;  // 最大延迟5秒
        options.randomizationFactor = 0.5;  // 随机因子

        return new Manager(new URI(url), options);
    }

    /**
     * 使用Java反射强制启用transports
     */
    private IO.Options proxyOptions(String path) throws NoSuchFieldException, IllegalAccessException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.path = path;
        options.reconnection = true;
        options.reconnectionDelay = 500;
        // Paths containing "127.0.0" get 8000 ms instead of 4000 ms before a connect timeout
        // fires. This check looks at the path, while rebuildRunnable checks the URL for the same
        // text.
        if (path != null && path.contains("127.0.0")) {
            options.timeout = 5000 + 3000;
        } else {
            options.timeout = 4000;
        }
        options.upgrade = true;
        options.rememberUpgrade = true;
        // The transports list is written through reflection on the engine.io Options field,
        // putting websocket first and polling second. If the field is missing, this throws and the
        // caller's catch logs the error and aborts the build.
        Field transportsField = io.socket.engineio.client.Socket.Options.class.getDeclaredField("transports");
        transportsField.set(options, new String[]{"websocket", "polling"});
        return options;
    }

    /**
     * Schedules a rebuild of the socket after a delay. isConnectingAgian blocks further calls
     * until rebuildRunnable clears it, so a burst of errors schedules only one rebuild.
     */
    private void reconnectAgainWithProxy() {
        if (isConnectingAgian) {
            return;
        }
        isConnectingAgian = true;
        // The Handler is created lazily on the main looper, so rebuildRunnable always runs on the
        // main thread.
        if (delayHandle == null) {
            delayHandle = new Handler(Looper.getMainLooper());
        }
        // failTime counts rebuild requests and picks the delay: 1000 ms for the first, 2000 ms for
        // the second, and 5000 ms for the third and later. In this class only the constructors
        // reset it, so after two failures a long-lived client keeps waiting 5000 ms.
        ++failTime;
        switch (failTime) {
            case 1:
                restartTime = 1000;
                break;
            case 2:
                restartTime = 2000;
                break;
            default:
                restartTime = 5000;
                break;
        }

        // Removing the callback first keeps at most one rebuild queued on this Handler.
        delayHandle.removeCallbacks(rebuildRunnable);
        delayHandle.postDelayed(rebuildRunnable, restartTime);
    }

    /**
     * Each constructor sets exactly one of these two listener fields, and disConnect clears both.
     */
    private SocketMessageListener listerSockets;
    private SocketLotteryMessageListener listerSocketLotterys;

    private String serverURL;

    /**
     * True until this client sends its first handshake. conn and connLobby both consume it,
     * whichever runs first.
     */
    private boolean isFirstconnect;
    private Handler delayHandle;

    /**
     * A loopback URL is rebuilt in place one second later. Any other URL is first probed through
     * ListDomainSort, and the rebuild uses the URL it returns, or serverURL when it returns null.
     */
    private Runnable rebuildRunnable = new Runnable() {
        @Override
        public void run() {
            if (serverURL == null || (listerSockets == null && listerSocketLotterys == null)) {
                return;
            }
            // In the loopback branch the flag is cleared right away, before the delayed rebuild
            // runs, so a new error within that second can request another rebuild.
            if (currentUrlChatServerl != null && currentUrlChatServerl.contains("127.0.0")) {
                isCheckingShield = false;
                // Tear-down order: stop the connection, drop every listener so the old socket's
                // events cannot reach this client, and then close it.
                if (mSocket != null) {
                    mSocket.disconnect();
                    mSocket.off();
                    mSocket.close();
                    mSocket = null;
                }
                if (timer != null) {
                    // The rebuild runs on the Timer thread one second later and checks serverURL
                    // and the listeners again, since either can change during that delay.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (serverURL != null && (listerSockets != null || listerSocketLotterys != null)) {
                                if (listerSockets != null) {
                                    // Each constructor sets only one listener, so only one of
                                    // these two builds runs.
                                    SocketConnecting(serverURL, listerSockets);
                                }

                                if (listerSocketLotterys != null) {
                                    SocketConnecting(serverURL, listerSocketLotterys);
                                }
                            }

                            // connect() acts only if the build produced a socket that is not yet
                            // connected.
                            connect();

                        }
                    }, 1000);

                }
                isConnectingAgian = false;
            } else {
                // The probe answers through a callback that can arrive later. isConnectingAgian
                // stays true until then, so errors in the meantime do not queue more rebuilds.
                ListDomainSort.getSortUtil().checkProxyInfoByWebSocket(new CommonCallback<String>() {
                    @Override
                    public void callback(String bean) {
                        isCheckingShield = false;
                        if (mSocket != null) {
                            mSocket.disconnect();
                            mSocket.off();
                            mSocket.close();
                            mSocket = null;
                        }
                        if (timer != null) {
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (serverURL != null && (listerSockets != null || listerSocketLotterys != null)) {
                                        if (listerSockets != null) {
                                            // The room listener is used when it is set. bean, the
                                            // probed URL, applies to this build only, and
                                            // serverURL itself is left unchanged.
                                            SocketConnecting(bean != null ? bean : serverURL, listerSockets);
                                        } else {
                                            SocketConnecting(bean != null ? bean : serverURL, listerSocketLotterys);
                                        }
                                    }
                                    connect();

                                }
                            }, 1000);

                        }
                        isConnectingAgian = false;
                    }
                });
            }

        }
    };
    /**
     * Delay in ms that reconnectAgainWithProxy picks for the next rebuild.
     */
    long restartTime = 1000;
    int failTime;

    /**
     * The room overload calls this before building a new socket. Unlike disConnect, it leaves the
     * handler, Timer and listeners in place, and mSocket is set to null even if closing throws.
     */
    private void releaseSocket() {
        if (mSocket != null) {
            try {
                // 1. 移除所有监听器（防止回调内存泄漏）
                mSocket.off("connect");
                mSocket.off("disconnect");
                mSocket.off("connect_error");
                mSocket.off("connect_timeout");
                mSocket.off("reconnect_error");
                mSocket.off("ping");
                mSocket.off("pong");
                mSocket.off("reconnect");
                mSocket.off("conn");
                mSocket.off("broadcastingListen");

                // 2. 断开连接并关闭底层资源
                mSocket.disconnect();
                mSocket.close();
            } catch (Exception e) {
                L.e(TAG, "释放Socket异常: " + e.getMessage());
            } finally {
                mSocket = null;
            }
        }
    }

    /**
     * Builds the lobby socket with the fixed path "lobby". This overload does not call
     * releaseSocket first; callers such as rebuildRunnable close the old socket themselves.
     */
    public void SocketConnecting(String url, SocketLotteryMessageListener socketMessageListener) {
        currentUrlChatServerl = url;
        L.e(TAG, "---->" + currentUrlChatServerl);
        // An empty url returns after currentUrlChatServerl has been updated but before anything is
        // built, leaving mSocket and the handler as they were.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {

            // The same "/lobby" path goes to the Manager and to the namespace socket, and
            // proxyOptions is called once for each, so each gets its own Options object.
            Manager socketIoManager = new Manager(new URI(currentUrlChatServerl), proxyOptions("/lobby"));
            mSocket = socketIoManager.socket("/pb", proxyOptions("/lobby"));
            // Listeners are attached before any connect call, so the first connect event and the
            // "conn" reply are not missed.
            mSocket.on("connect", mConnectListener);
            mSocket.on("disconnect", mDisConnectListener);
            mSocket.on("connect_error", mErrorListener);
            mSocket.on("connect_timeout", mTimeOutListener);
            mSocket.on("reconnect", mReConnectListener);
            mSocket.on("ping", mPingListener);
            mSocket.on("pong", mPongListener);
            mSocket.on("reconnect_error", mErrorListener);

            mSocket.on("conn", onConn);
            mSocket.on("broadcastingListen", onBroadcast);

            // The old handler is released and replaced by one bound only to the lottery listener.
            // release clears only its room listener reference.
            if (mSocketHandler != null) {
                mSocketHandler.release();
            }
            mSocketHandler = null;
            mSocketHandler = new SocketHandler(null, socketMessageListener);
        } catch (Exception e) {
            L.e(TAG, "socket url Error--->" + e.getMessage());
        }
    }

    public void SocketConnecting(String url, SocketMessageListener socketMessageListener) {

        // Sent on every build of a room socket, including rebuilds, and even when url turns out to
        // be empty.
        BroadcastManager.getInstance(MyApplicationAssistant.sInstance).sendBroadcast(SocketIOHadCreateRoom);

        currentUrlChatServerl = url;

        String path = null;
        try {
            String replace = serverURL.replace("://", "");
            String replace1 = replace.replace(":/", "");
            String[] split = replace1.split("/");
            for (int i = 0; i < split.length; i++) {
                if (i + 1 < split.length) {
                    path = (path == null ? "" : path) + split[i + 1] + "/";
                }
            }
            if (path != null && !path.isEmpty()) {
                path = path.substring(0, path.length() - 1);
            }
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The old socket is released before the manager is built, so if the build then throws,
            // mSocket stays null until the next build.
            releaseSocket();
            Manager socketIoManager = createOptimizedManager(currentUrlChatServerl, path);

            // Opens namespace "/pb" on the manager, and the path derived from serverURL goes into
            // both the manager and the socket options.
            mSocket = socketIoManager.socket("/pb", proxyOptions(path));
            mSocket.on("connect", mConnectListener);
            mSocket.on("disconnect", mDisConnectListener);

            mSocket.on("connect_error", mErrorListener);
            mSocket.on("connect_timeout", mTimeOutListener);
            mSocket.on("reconnect_error", mErrorListener);
            mSocket.on("ping", mPingListener);
            mSocket.on("pong", mPongListener);
            mSocket.on("reconnect", mReConnectListener);

            mSocket.on("conn", onConn);
            mSocket.on("broadcastingListen", onBroadcast);

            // The handler is replaced as in the lobby overload, but the new one carries only the
            // room listener.
            if (mSocketHandler != null) {
                mSocketHandler.release();
                mSocketHandler = null;
            }
            mSocketHandler = new SocketHandler(socketMessageListener, null);
        } catch (Exception e) {
            L.e(TAG, "socket url Error--->" + e.getMessage());
        }
    }

    /**
     * Runs the delayed handshakes and rebuilds off the main thread. disConnect cancels it, which
     * drops queued tasks, and then sets it to null, which the listeners test before scheduling.
     */
    private Timer timer = new Timer();

    /**
     * 连接
     */
    public void connect() {
        // Opens the current socket only if it exists and is not yet connected, and any exception
        // is swallowed.
        try {
            if (mSocket != null) {
                if (!mSocket.connected()) {
                    mSocket.connect();
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    /**
     * mLiveUid is set before connecting so that mConnectListener picks conn (room) over connLobby.
     */
    public void connect(String liveUid, String stream) {
        this.mLiveUid = liveUid;
        mStream = stream;
        if (mSocket != null) {
            // A connected socket is disconnected first, so a fresh connect event fires and the
            // handshake carries the new room.
            if (mSocket.connected()) {
                mSocket.disconnect();
            }
            mSocket.connect();
        }
        // The handler keeps its own copy of the live uid for the PK and red-packet checks in
        // processBroadcast.
        if (mSocketHandler != null) {
            mSocketHandler.setLiveUid(liveUid);
        }
    }

    /**
     * Tears down the client for good. Clearing serverURL and both listeners makes rebuildRunnable and
     * the queued Timer rebuilds return without rebuilding.
     */
    public void disConnect(boolean isSenderBro) {
        if (isSenderBro) {
            BroadcastManager.getInstance(MyApplicationAssistant.sInstance).sendBroadcast(SocketIOHadDestroyed);
        }

        try {
            if (mSocket != null) {
                mSocket.disconnect();
                mSocket.off();
                mSocket.close();
                mSocket = null;
            }
            if (mSocketHandler != null) {
                mSocketHandler.release();
            }
        } catch (Exception e) {

        }
        // rebuildRunnable is nulled together with its Handler, so no rebuild can be posted from here
        // on.
        if (delayHandle != null) {
            delayHandle.removeCallbacks(rebuildRunnable);
            delayHandle = null;
            rebuildRunnable = null;
        }
        pinghandler.removeCallbacks(pingRunnable);
        // Cancelling drops any handshake or rebuild still queued on the Timer. The reconnect and
        // timeout listeners test for the null set here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mSocketHandler = null;
        mLiveUid = null;
        mStream = null;


        serverURL = null;
        listerSockets = null;
        listerSocketLotterys = null;

    }

    public boolean getIsCloseAdv() {
        return isCloseAdv;
    }

    /**
     * Same effect as connect(): it opens the socket only when the socket exists and is not
     * connected.
     */
    public void reconnect() {
        if (mSocket != null) {
            if (!mSocket.connected()) {
                mSocket.connect();
            }
        }
    }

    /**
     * 发送socket
     */
    public void send(SocketSendBean socketBean) {
        // Messages are emitted only while connected. Otherwise the message is dropped rather than
        // queued and a rebuild is requested instead, and with mSocket null nothing happens.
        try {
            if (mSocket != null) {
                if (mSocket.connected()) {
                    mSocket.emit("broadcast", socketBean.create());
                } else {
                    reconnectAgainWithProxy();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Emits one "ping" after each handshake reply, and this class does not repeat it.
     */
    private void startPingPong() {
        if (mSocket != null) {
            mSocket.emit("ping");
        }
    }

    /**
     * close Adv
     *
     * @param tag
     */
    public void setCloseAdv(boolean tag) {
        // Shows the matching toast and then stores the flag.
        if (tag) {
            ToastUtils.show(WordUtil.getString(R.string.live_close_adv));
        } else {
            ToastUtils.show(WordUtil.getString(R.string.live_open_adv));
        }
        isCloseAdv = tag;
    }

    /**
     * Runs on the main looper and turns what=0, 1 and 2 messages into listener callbacks.
     * Listeners are held weakly, so a listener that has been garbage collected simply stops
     * receiving callbacks. In this class each instance is built with either the room listener or
     * the lottery listener.
     */
    public class SocketHandler extends Handler {

        /**
         * Minimum gap in ms for isFastClick to treat a call as not fast.
         */
        private final static int FAST_CLICK_DELAY_TIME = 5000;// 快速点击间隔
        /**
         * Set to true after the first system notice, which systemChatMessage shows as type 1.
         */
        private boolean isFirst = false;
        private WeakReference<SocketLotteryMessageListener> mLotteryListener;
        private WeakReference<SocketMessageListener> mListener;


        public SocketHandler(SocketMessageListener mListener, SocketLotteryMessageListener mLotteryListener) {
            super(Looper.getMainLooper());
            if (mListener != null) {
                this.mListener = new WeakReference<>(mListener);
            }
            if (mLotteryListener != null) {
                this.mLotteryListener = new WeakReference<>(mLotteryListener);
            }

        }

        /**
         * Room uid used by the SendGift PK routing and the SendRed sender label, set through
         * setLiveUid.
         */
        private String mLiveUid;
        private long lastClickTime;
        private int index = 0;

        public void setLiveUid(String liveUid) {
            mLiveUid = liveUid;
        }

        /**
         * Only mListener is cleared, and mLotteryListener is left as it is.
         */
        public void release() {
            mListener = null;
        }

        /**
         * Type 1 is used when the notice is non-null and longer than 50 characters, or when no
         * notice has been shown yet. Otherwise the type is 12. Example: a first notice "hi" is
         * type 1, a second "hi" is 12, and a later 60-character notice is 1 again.
         */
        private void systemChatMessage(String info) {
            LiveChatBean bean = new LiveChatBean();
            bean.setContent(info);
            if (info != null && info.length() > 50 || !isFirst) {
                bean.setType(1);
                isFirst = true;
            } else {
                bean.setType(12);
            }
            if (mListener != null) {
                if (mListener.get() != null) {
                    mListener.get().onChat(bean);
                }
            }

        }

        /**
         * Kick, mute and admin notices always use type 12.
         */
        private void insertShowChatMessage(String info) {
            LiveChatBean bean = new LiveChatBean();
            bean.setContent(info);
            bean.setType(12);
            if (mListener != null) {
                if (mListener.get() != null) {
                    mListener.get().onChat(bean);
                }
            }

        }

        // 判断是否快速点击
        public boolean isFastClick() {
            // Returns true when less than 5000 ms have passed since the previous call, and records
            // the current time either way. Example: calls at 10,000, 13,000 and 19,000 ms return
            // false (lastClickTime starts at 0), true, and false (a 6,000 ms gap).
            synchronized (this) {
                boolean flag = true;
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
                    flag = false;
                }
                lastClickTime = currentClickTime;
                return flag;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // With both references null there is no listener at all. A weak reference whose target
            // is gone is caught by the second check below.
            if (mListener == null && mLotteryListener == null) {
                return;
            }


            // These strong references only decide which branch runs, because processBroadcast and
            // processLotteryBroadcast read the weak references again.
            SocketMessageListener listener = null;
            if (mListener != null) {
                listener = mListener.get();
            }
            SocketLotteryMessageListener lotteryMessageListener = null;

            if (mLotteryListener != null) {
                lotteryMessageListener = mLotteryListener.get();
            }
            if (listener == null && lotteryMessageListener == null) {
                return;
            }
            // 0: connection result, 1: broadcast data, 2: disconnected
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        // Null payloads from failed decodes are skipped. Decoded maps and the
                        // "stopplay" string are dispatched.
                        if (msg.obj != null) {
                            processBroadcast(msg.obj);
                        }
                    }
                    // The lottery listener never receives the bare "stopplay" string, only decoded
                    // maps.
                    if (lotteryMessageListener != null) {
                        if (msg.obj != null && !(msg.obj instanceof String)) {
                            processLotteryBroadcast(msg.obj);
                        }
                    }
                    break;
                case 0:
                    if (listener != null) {
                        // obj is the Boolean from onConn, which is true only for an "ok" reply.
                        listener.onConnect((Boolean) msg.obj);
                    }

                    if (lotteryMessageListener != null) {
                        lotteryMessageListener.onConnect((Boolean) msg.obj);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onDisConnect();
                    }


                    if (lotteryMessageListener != null) {
                        lotteryMessageListener.onDisConnect();
                    }
                    break;
            }

        }

        /**
         * Handles messages for the room listener. The plain "stopplay" string closes the live
         * stream through onSuperCloseLive. Every other payload is a decoded map routed by its
         * "_method_" key, and keys without a case are ignored.
         */
        private void processBroadcast(Object msg) {


            // Handles the "stopplay" string payload passed on by handleMessage.
            if ("stopplay".equals(msg)) {
                if (mListener != null) {
                    if (mListener.get() != null) {
                        mListener.get().onSuperCloseLive();
                    }
                }
                return;
            }

            // The map is serialized and parsed back into a fastjson JSONObject so that typed
            // getters such as getIntValue and getLongValue can read the stored strings. Every
            // method below, lottery ones included, needs a live mListener to get past the next
            // checks.
            com.alibaba.fastjson.JSONObject object =
                    JSON.parseObject(JSON.toJSONString((HashMap) msg));
            if (object == null) {
                return;
            }
            if (object.getString("_method_") == null) return;
            if (mListener == null || mListener.get() == null) return;
            switch (object.getString("_method_")) {
                case "light":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLight();
                    }
                    break;
                case "disconnect":

                    String ctObject = object.getString("ct");

                    // The leaving user's JSON from onBroadcast is mapped onto UserBean fields.
                    UserBean userBean = JSON.parseObject(ctObject, UserBean.class);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLeaveRoom(userBean);
                    }
                    break;
                case "platGame":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onplatGameMsg(object);
                    }
                    break;
                case "kyGame":

                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onKyGameMsg(object);
                    }
                    break;
                case "BuyGuard":
                    LiveBuyGuardMsgBean bean = new LiveBuyGuardMsgBean();
                    bean.setUid(object.getString("uid"));
                    bean.setUserName(object.getString("uname"));
                    bean.setVotes(object.getString("votestotal"));
                    try {
                        // getIntValue converts the string that onBroadcast stored into an int.
                        int guard_nums = object.getIntValue("guard_nums");
                        bean.setGuardNum(guard_nums);
                        int guard_type = object.getIntValue("guard_type");

                        bean.setGuardType(guard_type);
                    } catch (NumberFormatException exception) {

                    }
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onBuyGuard(bean);
                    }
                    break;
                case "KickUser":
                    insertShowChatMessage(object.getString("ct"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onKick(object.getString("touid"));
                    }
                    break;
                case "ShutUpUser":
                    String ctContent = object.getString("ct");

                    insertShowChatMessage(ctContent);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onShutUp(object.getString("touid"), ctContent);
                    }
                    break;
                case "SendMsg":

                    // msgtype 2 is a chat line, 0 is a user entering, and 1 with action 18 is the
                    // live stream ending. Other values are ignored.
                    String msgtype = object.getString("msgtype");
                    if ("2".equals(msgtype)) {
                        String code = object.getString("retcode");
                        // retcode 409002 only shows the muted toast and skips the chat line.
                        if ("409002".equals(code)) {
                            ToastUtils.show(WordUtil.getString(R.string.live_you_are_shut));
                            return;
                        }
                        com.alibaba.fastjson.JSONObject chatObserver = JSON.parseObject(object.getString("ct"));
                        LiveChatBean chatBean = new LiveChatBean();
                        chatBean.setId(chatObserver.getString("id"));
                        chatBean.setUserNiceName(chatObserver.getString("user_nicename"));
                        chatBean.setLevel(chatObserver.getIntValue("level"));
                        chatBean.setAnchor(chatObserver.getBoolean("isAnchor"));
                        // usertype 40 marks the sender as a manager, and a heart value above 0
                        // makes the line type 4.
                        chatBean.setManager(chatObserver.getIntValue("usertype") == 40);
                        chatBean.setContent(object.getString("content"));
                        int heart = chatObserver.getIntValue("heart");
                        chatBean.setHeart(heart);

                        if (heart > 0) {
                            chatBean.setType(4);
                        }
                        String liang = chatObserver.getString("liangname");
                        chatBean.setLiangName(liang);
                        int vipType = chatObserver.getIntValue("vip_type");

                        chatBean.setVipType(vipType);
                        chatBean.setKing_icon(chatObserver.getString("king_icon"));
                        int guard_type = chatObserver.getIntValue("guard_type");

                        chatBean.setGuardType(guard_type);
                        String lang = object.getString("lang");
                        chatBean.setLang(lang);
                        if (mListener != null && mListener.get() != null) {
                            mListener.get().onChat(chatBean);
                        }
                    } else if ("0".equals(msgtype)) {

                        String ctStr = object.getString("ct");
                        com.alibaba.fastjson.JSONObject joinUser = JSON.parseObject(ctStr);
                        // The entering user is built from the ct JSON, and vip, car and liang
                        // objects built from separate keys are then attached to it.
                        LiveUserGiftBean enteredUser = JSON.toJavaObject(joinUser, LiveUserGiftBean.class);


                        UserBean.Vip vip = new UserBean.Vip();
                        int vipType = joinUser.getIntValue("vip_type");

                        vip.setType(vipType);
                        UserBean.Car car = new UserBean.Car();
                        car.setId(joinUser.getIntValue("car_id"));
                        car.setSwf(joinUser.getString("car_swf"));
                        car.setSwftime(joinUser.getFloatValue("car_swftime"));
                        car.setWords(joinUser.getString("car_words"));
                        UserBean.Liang liang = new UserBean.Liang();
                        String liangname = joinUser.getString("liangname");
                        liang.setName(liangname);
                        LiveChatBean chatBean = new LiveChatBean();
                        chatBean.setType(3);
                        if (enteredUser != null) {
                            chatBean.setId(enteredUser.getId());
                            chatBean.setUserNiceName(enteredUser.getUserNiceName());
                            chatBean.setLevel(enteredUser.getLevel());
                            enteredUser.setLiang(liang);
                            enteredUser.setCar(car);
                            enteredUser.setVip(vip);
                        }

                        chatBean.setKing_icon(joinUser.getString("king_icon"));
                        chatBean.setVipType(vipType);
                        chatBean.setLiangName(liangname);
                        chatBean.setManager(joinUser.getIntValue("usertype") == 40);
                        chatBean.setContent(WordUtil.getString(R.string.live_enter_room));
                        int guard_type = joinUser.getIntValue("guard_type");

                        chatBean.setGuardType(guard_type);
                        // For the current user the avatar comes from the local UserBean, while
                        // other users get the avatar sent in the message.
                        if (enteredUser != null && AppConfig.getInstance().getUserBean() != null && enteredUser.getId().equals(AppConfig.getInstance().getUserBean().getId())) {
                            enteredUser.setAvatar(AppConfig.getInstance().getUserBean().getAvatar());
                            enteredUser.setAvatarThumb(AppConfig.getInstance().getUserBean().getAvatarThumb());
                        } else if (enteredUser != null) {
                            enteredUser.setAvatar(joinUser.getString("avatar"));
                            enteredUser.setAvatarThumb(joinUser.getString("avatar_thumb"));
                        }

                        // Users with a vip type, guard type or king icon get their avatar loaded
                        // first. onEnterRoom is then called from either the success or the failure
                        // callback, so it fires once the load finishes either way. All other users
                        // are reported at once.
                        if (enteredUser.getVipType() != 0 || chatBean.getGuardType() != 0 || !TextUtils.isEmpty(chatBean.getKing_icon())) {
                            ImgLoader.displayBitmap(MyApplicationAssistant.sInstance.getBaseContext(), enteredUser.getAvatar(), new ImgLoader.BitmapCallback() {
                                @Override
                                public void callback(Bitmap bitmap) {
                                    if (mListener != null) {
                                        if (mListener.get() != null) {
                                            mListener.get().onEnterRoom(new LiveEnterRoomBean(enteredUser, chatBean));
                                        }
                                    }
                                }

                                @Override
                                public void displayFail(String message) {

                                    if (mListener != null) {
                                        if (mListener.get() != null) {
                                            mListener.get().onEnterRoom(new LiveEnterRoomBean(enteredUser, chatBean));
                                        }
                                    }
                                }
                            });
                        } else {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onEnterRoom(new LiveEnterRoomBean(enteredUser, chatBean));
                            }
                        }


                    } else if ("1".equals(msgtype)) {
                        int action = object.getIntValue("action");
                        if (action == 18) {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onLiveEnd();
                            }
                        }

                    }
                    break;
                case "SendGift":
                    // The gift bean comes from the ct JSON, and uhead and uname from the outer map
                    // overwrite its avatar and name.
                    LiveReceiveGiftBean giftBean = JSON.parseObject(object.getString("ct"), LiveReceiveGiftBean.class);


                    giftBean.setAvatar(object.getString("uhead"));
                    giftBean.setUserNiceName(object.getString("uname"));


                    LiveChatBean chatBean = new LiveChatBean();
                    chatBean.setUserNiceName(giftBean.getUserNiceName());
                    chatBean.setLevel(giftBean.getLevel());
                    String uid = object.getString("uid");
                    chatBean.setId(uid);

                    // For the current user, the higher of the message level and the local level
                    // wins. Example: message 5 and local 7 show 7, while message 9 and local 7
                    // raise the local level to 9.
                    if (AppConfig.getInstance().getUserBean() != null && chatBean.getId().equals(AppConfig.getInstance().getUserBean().getId())) {
                        if (chatBean.getLevel() != AppConfig.getInstance().getUserBean().getLevel()) {
                            if (chatBean.getLevel() > AppConfig.getInstance().getUserBean().getLevel()) {
                                AppConfig.getInstance().getUserBean().setLevel(chatBean.getLevel());
                            } else {
                                chatBean.setLevel(AppConfig.getInstance().getUserBean().getLevel());
                            }
                        }
                    }
                    String liangName = object.getString("liangname");
                    chatBean.setLiangName(liangName);
                    int senderVipType = object.getIntValue("vip_type");
                    chatBean.setVipType(senderVipType);
                    chatBean.setType(2);
                    String sentText = WordUtil.getString(R.string.live_send_gift_1);
                    String unitText = WordUtil.getString(R.string.live_send_gift_2);
                    // Content is the first localized text, the count, the second text and the gift
                    // name, joined without spaces.
                    chatBean.setContent(sentText + giftBean.getGiftCount() + unitText + giftBean.getGiftName());
                    giftBean.setLiveChatBean(chatBean);
                    int ifpk = object.getIntValue("ifpk");

                    // PK gifts need a room uid. A gift in the watched room is played and reports
                    // pktotal1 then pktotal2, while a gift from the other room only updates the
                    // score, with the totals swapped. Example: totals 30 and 50 give (30, 50) when
                    // roomnum equals mLiveUid and (50, 30) otherwise.
                    if (ifpk == 1) {
                        if (!TextUtils.isEmpty(mLiveUid)) {
                            if (mLiveUid.equals(object.getString("roomnum"))) {
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onSendGift(giftBean);
                                    mListener.get().onSendGiftPk(object.getLongValue("pktotal1"), object.getLongValue("pktotal2"));
                                }
                            } else {
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onSendGiftPk(object.getLongValue("pktotal2"), object.getLongValue("pktotal1"));
                                }
                            }
                        }

                    } else {
                        // Outside PK, gif values 3 and 4 go to onSendCommandOrToy, and every other
                        // value goes to onSendGift.
                        int gif = giftBean.getGif();
                        if (gif == 3 || gif == 4) {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onSendCommandOrToy(giftBean);
                            }
                        } else {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onSendGift(giftBean);
                            }
                        }
                    }

                    break;
                case "SendRed":

                    String redUid = object.getString("uid");
                    // Red packets without a sender uid are dropped.
                    if (TextUtils.isEmpty(redUid)) {
                        return;
                    }
                    LiveChatBean redPackChat = new LiveChatBean();
                    redPackChat.setType(5);
                    redPackChat.setId(redUid);
                    // Packets from the anchor use the localized anchor label instead of uname, and
                    // ct is appended directly after the name.
                    String senderName = redUid.equals(mLiveUid) ? WordUtil.getString(R.string.live_anchor) : object.getString("uname");
                    redPackChat.setContent(senderName + object.getString("ct"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onRedPack(redPackChat);
                    }
                    break;
                case "updateVotes":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onUpdateVotes(object.getString("uid"), object.getString("votes"), object.getIntValue("isfirst"));
                    }
                    break;
                case "requestFans":
                    // Unwraps the nested JSON strings built by onBroadcast: first ct, then info,
                    // then the list, which is parsed into LiveUserGiftBean.
                    com.alibaba.fastjson.JSONObject fansInfo = object.getJSONObject("ct").getJSONObject("info");
                    List<LiveUserGiftBean> list = JSON.parseArray(fansInfo.getString("list"), LiveUserGiftBean.class);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().addFakeFans(list);
                    }
                    break;
                case "changeLive":
                    if (mListener != null && mListener.get() != null) {
                        // type_val is parsed as a float and roomType as an int, both from the
                        // strings that onBroadcast stored.
                        mListener.get().onChangeTimeCharge(Float.valueOf(object.getString("type_val")), object.getIntValue("roomType"));
                    }
                    break;
                case "setAdmin":
                    insertShowChatMessage(object.getString("ct"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onSetAdmin(object.getString("touid"), object.getIntValue("action"));
                    }
                    break;
                case "SendBarrage":
                    LiveDanMuBean danmuBean = new LiveDanMuBean();
                    danmuBean.setUid(object.getString("uid"));
                    // level is the decimal string written by onBroadcast, so Integer.parseInt
                    // accepts it.
                    danmuBean.setLevel(Integer.parseInt(object.getString("level")));
                    danmuBean.setContent(object.getString("content"));
                    danmuBean.setAvatar(object.getString("uhead"));
                    danmuBean.setUserNiceName(object.getString("uname"));
                    danmuBean.setVotes(object.getString("votestotal"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onSendDanMu(danmuBean);
                    }
                    break;
                case "LotteryProfit":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryProfit(object);
                    }
                    break;
                case "StartEndLive":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLiveEnd();
                    }
                    break;
                case "LotteryBet":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryBet(object);
                    }
                    break;
                case "LotterySync":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotterySync(object);
                    }
                    break;
                case "moneyChange":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryMoneyChange(object);
                    }
                    break;
                case "LotteryOpenAward":
                    // This method goes to both listeners when both are present and alive.
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryOpenAward(object);
                    }
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotteryOpenAward(object);
                    }
                    break;
                case "LotteryAward":
                    String award_money = object.getString("award_money");
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryAward(award_money);
                    }
                    if (mLotteryListener != null) {
                        mLotteryListener.get().onLotteryAward(award_money);
                    }
                    break;
                case "SendContactInfo":
                    String contactInfo = object.getString("ct");
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onContactInfo(contactInfo);
                    }
                    break;
                case "LotteryDividend":

                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryDividend(object);
                    }
                    break;
                case "LotteryBarrage":
                    com.alibaba.fastjson.JSONArray array = JSON.parseArray(object.getString("barrage_arr"));
                    array.toString();
                    // Each element is a JSON string built by onBroadcast. st and lid are parsed to
                    // int, while lt and ct stay strings. Exceptions from onShowBarrage are
                    // swallowed per element, so one failure does not stop the rest.
                    for (Object s : array) {
                        if (mListener != null) {
                            com.alibaba.fastjson.JSONObject barrage = JSON.parseObject((String) s);
                            int st = Integer.parseInt(barrage.get("st").toString());
                            String lt = barrage.get("lt").toString();
                            int lid = Integer.parseInt(barrage.get("lid").toString());
                            String ct = barrage.get("ct").toString();

                            try {
                                if (mListener.get() != null) {
                                    mListener.get().onShowBarrage(st, lt, lid, ct);
                                }
                            } catch (Exception exception) {

                            }

                        }

                    }

                    break;
                case "SystemNot":
                    // System notices go through systemChatMessage, which picks the chat type from
                    // the notice length and whether a notice has been shown before.
                    systemChatMessage(object.getString("ct"));
                    break;
                case "TranslateContent":
                    String ctTc = object.getString("ct");
                    String contentTc = object.getString("content");

                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onTranslateMsg(ctTc, contentTc);
                    }
                    break;

            }


        }

        /**
         * Lottery-side counterpart of processBroadcast. It does the same map conversion, but
         * routes only the lottery methods, each to mLotteryListener. A missing or collected
         * lottery listener ends processing.
         */
        private void processLotteryBroadcast(Object msg) {
            com.alibaba.fastjson.JSONObject object =
                    JSON.parseObject(JSON.toJSONString((HashMap) msg));
            if (object == null) {
                return;
            }
            if (object.getString("_method_") == null) return;
            if (mLotteryListener == null || mLotteryListener.get() == null) return;
            switch (object.getString("_method_")) {
                case "LotteryBet":
                    // A LotteryBet reaches the lottery listener as onLotteryMsgNew rather than
                    // onLotteryBet.
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotteryMsgNew(object);
                    }
                    break;
                case "LotterySync":
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotterySync(object);
                    }
                    break;
                case "AppTop_Notice":
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onTopNoticeAlert(object);
                    }
                    break;
                case "giveVideoTicket":
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onGiveVideoTicketNotifcation(object);
                    }
                    break;
                case "LotteryOpenAward":
                    if (mLotteryListener != null) {
                        mLotteryListener.get().onLotteryOpenAward(object);
                    }
                    break;
                case "LotteryAward":
                    String award_money = object.getString("award_money");
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotteryAward(award_money);
                    }
                    break;
                case "SystemNot":
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onSystemNotifcation(object);
                    }
                    break;
                case "moneyChange":
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotteryMoneyChange(object);
                    }
                    break;
                case "LotteryBarrage":
                    com.alibaba.fastjson.JSONArray array = JSON.parseArray(object.getString("barrage_arr"));
                    array.toString();
                    // Same double-encoded barrage list as in the room handler, dispatched entry by
                    // entry to onShowBarrage.
                    for (Object s : array) {
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            com.alibaba.fastjson.JSONObject barrage = JSON.parseObject((String) s);
                            int st = Integer.parseInt(barrage.get("st").toString());
                            String lt = barrage.get("lt").toString();
                            int lid = Integer.parseInt(barrage.get("lid").toString());
                            String ct = barrage.get("ct").toString();

                            try {
                                if (mLotteryListener.get() != null) {
                                    mLotteryListener.get().onShowBarrage(st, lt, lid, ct);
                                }
                            } catch (Exception exception) {

                            }

                        }

                    }
                    break;

            }


        }

    }

}
