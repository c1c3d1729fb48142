/*
 * Shared base of the viewer's and the streamer's room screens. Each subclass sets mLiveUid and
 * mStream, builds mLiveRoomViewHolder, then calls connectSocket. As the socket listener, this
 * class receives room events and sends most of them straight into mLiveRoomViewHolder; lottery
 * events are also passed by reflection to any open betting dialog. Dialogs registered through
 * addDialogFragment are tracked in one list so they can all be closed together when the room ends.
 * onDestroy disconnects the socket and releases the room view holder, so subclasses call super
 * last.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.AbsDialogFragment;
import com.albetix.phone.dialog.BaseSubLotteryFragment;
import com.albetix.phone.dialog.LotteryFragment;
import com.albetix.phone.dialog.SubLotteryFragment2;
import com.albetix.phone.dialog.SubLotteryFragment3;
import com.albetix.phone.dialog.SubLotteryFragment4;
import com.albetix.phone.dialog.SubLotteryFragment5;
import com.albetix.phone.dialog.SubLotteryFragment6;
import com.albetix.phone.dialog.SubLotteryFragment7;
import com.albetix.phone.dialog.SubLotteryFragment8;
import com.albetix.phone.dialog.SubLotteryFragment9;
import com.albetix.phone.dialog.SubLotteryFragmentLhc;
import com.albetix.phone.dialog.SubLotteryFragmentNiuniu;
import com.albetix.phone.dialog.SubLotteryFragmentSc;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketMessageListener;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.LiveRoomViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间（观众端、主播端）共同部分：直播间视图、房间socket消息、聊天、彩票投注框
 */
public abstract class LiveActivity extends AbsActivity implements SocketMessageListener {

    /** 投注框里开奖动画的时长，直播间的中奖弹窗在其后出现 */
    public static long LotteryAwardDelayTime;
    /** 软键盘是否弹起 */
    public static boolean kbup;
    /** 付费房间最近一次扣费成功的时间 */
    public static long payRoomStayTime;

    /** 直播间当前的彩种 */
    public JSONObject mLotteryInfo;
    /**
     * The room's id, which is the streamer's uid: the streamer screen uses its own uid and the
     * viewer screen uses the uid from the LiveBean.
     */
    protected String mLiveUid;
    /**
     * Stream name, sent on socket connect and used with the room info; the streamer screen gets it
     * from the create-room response.
     */
    protected String mStream;
    /**
     * Null until connectSocket runs and again after a disconnect; SocketChatUtil calls are handed
     * whatever it holds at that moment.
     */
    protected SocketClient mSocketClient;
    /**
     * Has to be set before connectSocket and before any socket callback, because the callbacks
     * below use it without a null check.
     */
    protected LiveRoomViewHolder mLiveRoomViewHolder;
    /**
     * Dialogs registered while the room is open; the same fragment can be added twice, and remove
     * drops only its first entry.
     */
    private final List<AbsDialogFragment> mDialogFragments = new ArrayList<>();

    public String getLiveUid() {
        return mLiveUid;
    }

    public SocketClient getSocketClient() {
        return mSocketClient;
    }

    public void addDialogFragment(AbsDialogFragment fragment) {
        mDialogFragments.add(fragment);
    }

    public void removeDialogFragment(AbsDialogFragment fragment) {
        mDialogFragments.remove(fragment);
    }

    /**
     * 关闭所有弹窗（切换或退出直播间时）
     */
    protected void dismissDialogFragments() {
        // Loops over a copy, so a fragment that unregisters itself while it is being dismissed
        // does not change the list being iterated.
        for (AbsDialogFragment fragment : new ArrayList<>(mDialogFragments)) {
            fragment.dismissAllowingStateLoss();
        }
        // Cleared afterwards, so the list ends up empty even for fragments that never unregistered
        // themselves.
        mDialogFragments.clear();
    }

    /**
     * 连接直播间socket，收到的消息回调到本页面
     */
    protected void connectSocket(String chatServer) {
        // Any earlier client is disconnected first, so only one connection delivers messages to
        // this screen.
        if (mSocketClient != null) {
            mSocketClient.disConnect(false);
        }
        mSocketClient = new SocketClient(chatServer, this);
        // The holder gets the new client before connect, so its own sends go through the current
        // connection.
        mLiveRoomViewHolder.setSocketClient(mSocketClient);
        // The result of connecting comes back in onConnect, which may then request a lottery sync.
        mSocketClient.connect(mLiveUid, mStream);
    }

    /**
     * 发言
     */
    public void openChatWindow() {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_say_something), WordUtil.getString(R.string.live_say_something),
                InputType.TYPE_CLASS_TEXT, 50, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // Input that is empty after trimming shows the prompt again and leaves the
                        // dialog open; otherwise the trimmed text is sent.
                        if (TextUtils.isEmpty(content.trim())) {
                            ToastUtils.show(WordUtil.getString(R.string.live_say_something));
                            return;
                        }
                        dialog.dismiss();
                        SocketChatUtil.sendChatMessage(mSocketClient, content.trim());
                    }
                });
    }

    /**
     * 本版本没有开放红包
     */
    public void openRedPackSendWindow() {
        ToastUtils.show(WordUtil.getString(R.string.Livebroadcast_no_open));
    }

    public void openRedPackListWindow() {
        ToastUtils.show(WordUtil.getString(R.string.Livebroadcast_no_open));
    }

    public void openGuardListWindow() {
        LiveGuardListActivity.forward(mContext, mLiveUid);
    }

    public void openContributeWindow() {
        LiveContributeActivity.forward(mContext, mLiveUid);
    }

    /**
     * 在聊天区插入一条系统消息
     */
    public void sendSystemMessage(String content) {
        // Type 1 is the chat bean type used for local system lines such as contact info.
        LiveChatBean bean = new LiveChatBean();
        bean.setType(1);
        bean.setContent(content);
        mLiveRoomViewHolder.insertChat(bean);
    }

    /**
     * 游戏列表
     */
    public void openLotteryWindow() {
        LotteryFragment fragment = new LotteryFragment();
        fragment.setmLiveUid(mLiveUid);
        fragment.show(getSupportFragmentManager(), "LotteryFragment");
    }

    /**
     * 打开某个彩种的投注框；开启旧版界面时都用通用投注框
     */
    public void openLotteryWindow(String lotteryType) {
        BaseSubLotteryFragment fragment;
        String tag;
        // With the old-view flag on, the switch runs on an empty string, which matches no case and
        // so reaches the generic default. Example: lottery type "28" opens SubLotteryFragment4
        // with the flag off and SubLotteryFragment2 with it on.
        switch (AppConfig.getInstance().getDefault_old_view() ? "" : lotteryType) {
            case "26":
            case "27":
                fragment = new SubLotteryFragment3();
                tag = "SubLotteryFragment3";
                break;
            case "28":
                fragment = new SubLotteryFragment4();
                tag = "SubLotteryFragment4";
                break;
            case "29":
                fragment = new SubLotteryFragment6();
                tag = "SubLotteryFragment6";
                break;
            case "30":
                fragment = new SubLotteryFragment5();
                tag = "SubLotteryFragment5";
                break;
            case "31":
                fragment = new SubLotteryFragment7();
                tag = "SubLotteryFragment7";
                break;
            case "40":
                fragment = new SubLotteryFragment8();
                tag = "SubLotteryFragment8";
                break;
            case "6":
            case "11":
                fragment = new SubLotteryFragment9();
                tag = "SubLotteryFragment9";
                break;
            case "9":
            case "14":
                fragment = new SubLotteryFragmentSc();
                tag = "SubLotteryFragmentSc";
                break;
            case "7":
            case "8":
            case "32":
                fragment = new SubLotteryFragmentLhc();
                tag = "SubLotteryFragmentLhc";
                break;
            case "10":
                fragment = new SubLotteryFragmentNiuniu();
                tag = "SubLotteryFragmentNiuniu";
                break;
            default:
                // The generic dialog is shown with state loss allowed under the tag
                // "SubLotteryFragment" and returns early; every named case falls through to the
                // shared setup below.
                SubLotteryFragment2 fragment2 = new SubLotteryFragment2();
                fragment2.setTypeAndLiveID(lotteryType, mLiveUid);
                fragment2.showAllowingStateLoss(getSupportFragmentManager(), "SubLotteryFragment");
                return;
        }
        fragment.setTypeAndLiveID(lotteryType, mLiveUid);
        fragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * 从通用投注框切到该彩种自己的投注框
     */
    public void openNewLottery(String lotteryType) {
        openLotteryWindow(lotteryType);
    }

    /**
     * 把彩票socket消息交给打开着的投注框（各投注框自己声明同名方法）
     */
    private void dispatchToLottery(String method, Class<?> argType, Object arg) {
        // Every DialogFragment currently in the fragment manager is tried. getMethod finds only
        // public methods, inherited ones included, with exactly this parameter type.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                try {
                    // A dialog without the method throws NoSuchMethodException and is skipped
                    // silently. Any other failure, such as an exception thrown by the handler, is
                    // logged and the loop moves on to the next dialog.
                    fragment.getClass().getMethod(method, argType).invoke(fragment, arg);
                } catch (NoSuchMethodException ignored) {
                } catch (Exception e) {
                    L.e("LiveActivity", method + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * The type picks the payload setter: 8 sets a bet, 6 and 10 set game messages, and every other
     * type sets profit. So the dividend (9) is stored through setLotteryProfitMsg, the same as
     * profit (7).
     */
    private void insertMsgChat(int type, JSONObject object) {
        LiveChatBean bean = new LiveChatBean();
        bean.setType(type);
        if (type == 8) {
            bean.setLotteryBetMsg(object);
        } else if (type == 6) {
            bean.setKyGameMsg(object);
        } else if (type == 10) {
            bean.setPlatGameMsg(object);
        } else {
            bean.setLotteryProfitMsg(object);
        }
        mLiveRoomViewHolder.insertChat(bean);
    }

    /**
     * A null uid is never "me"; otherwise it is compared with the logged-in uid.
     */
    protected boolean isMe(String uid) {
        return uid != null && uid.equals(AppConfig.getInstance().getUid());
    }

    /**
     * 进入房间后同步直播间彩种的期号和倒计时
     */
    @Override
    public void onConnect(Boolean successConn) {
        // Without room lottery info (mLotteryInfo null), no sync is sent after connecting.
        if (successConn && mLotteryInfo != null) {
            SocketChatUtil.sendLotterySync(mSocketClient, mLotteryInfo.getString("lotteryType"));
        }
    }

    @Override
    public void onDisConnect() {
    }

    @Override
    public void timeDelayUpdate(int delay) {
        mLiveRoomViewHolder.timeDelayUpdate(delay);
    }

    @Override
    public void onLight() {
        mLiveRoomViewHolder.playLightAnim();
    }

    @Override
    public void onLeaveRoom(UserBean bean) {
        // A null leave event is ignored.
        if (bean != null) {
            mLiveRoomViewHolder.removeUser(bean.getId());
        }
    }

    @Override
    public void onplatGameMsg(JSONObject object) {
        insertMsgChat(10, object);
    }

    @Override
    public void onKyGameMsg(JSONObject object) {
        insertMsgChat(6, object);
    }

    @Override
    public void onBuyGuard(LiveBuyGuardMsgBean bean) {
        mLiveRoomViewHolder.onGuardInfoChanged(bean);
    }

    @Override
    public void onShutUp(String touid, String content) {
        // A mute notice is shown only to the muted user; everyone else gets nothing.
        if (isMe(touid)) {
            ToastUtils.show(content);
        }
    }

    @Override
    public void onSetAdmin(String toUid, int isAdmin) {
    }

    @Override
    public void onChat(LiveChatBean bean) {
        mLiveRoomViewHolder.insertChat(bean);
    }

    @Override
    public void onEnterRoom(LiveEnterRoomBean bean) {
        // Order: add to the viewer list, show the entry line, then any other entry handling.
        mLiveRoomViewHolder.insertUser(bean.getUserBean());
        mLiveRoomViewHolder.onUserEnterRoom(bean.getLiveChatBean());
        mLiveRoomViewHolder.onEnterRoom(bean);
    }

    @Override
    public void onSendGift(LiveReceiveGiftBean bean) {
        mLiveRoomViewHolder.showGiftMessage(bean);
        mLiveRoomViewHolder.insertChat(bean.getLiveChatBean());
    }

    @Override
    public void onSendGiftPk(long pkTotal1, long pkTotal2) {
    }

    @Override
    public void onSendCommandOrToy(LiveReceiveGiftBean bean) {
        // A single command or toy is wrapped in a one-item list because the holder takes a list.
        List<LiveReceiveGiftBean> list = new ArrayList<>();
        list.add(bean);
        mLiveRoomViewHolder.insertCommandOrToy(list);
        mLiveRoomViewHolder.insertChat(bean.getLiveChatBean());
    }

    @Override
    public void onRedPack(LiveChatBean bean) {
        mLiveRoomViewHolder.insertChat(bean);
    }

    @Override
    public void onUpdateVotes(String uid, String addVotes, int first) {
        mLiveRoomViewHolder.updateVotes(addVotes);
    }

    @Override
    public void addFakeFans(List<LiveUserGiftBean> list) {
        mLiveRoomViewHolder.insertUser(list);
    }

    @Override
    public void onSendDanMu(LiveDanMuBean bean) {
        mLiveRoomViewHolder.showDanmu(bean);
    }

    @Override
    public void onLotteryProfit(JSONObject object) {
        // Profit, bet, sync and open-award events each update the room view and then reach any
        // open betting dialog through the same method name.
        insertMsgChat(7, object);
        dispatchToLottery("onLotteryProfit", JSONObject.class, object);
    }

    @Override
    public void onLotteryBet(JSONObject object) {
        insertMsgChat(8, object);
        dispatchToLottery("onLotteryBet", JSONObject.class, object);
    }

    @Override
    public void onLotterySync(JSONObject object) {
        mLiveRoomViewHolder.onLotterySync(object);
        dispatchToLottery("onLotterySync", JSONObject.class, object);
    }

    @Override
    public void onLotteryMoneyChange(JSONObject object) {
        // A missing or empty money value changes nothing; otherwise the cached user's coin is
        // updated and open dialogs are told through onMoneyChangePB with a String argument.
        String money = object.getString("money");
        if (!TextUtils.isEmpty(money)) {
            AppConfig.getInstance().getUserBean().setCoin(money);
            dispatchToLottery("onMoneyChangePB", String.class, money);
        }
    }

    @Override
    public void onLotteryOpenAward(JSONObject object) {
        // The empty second argument is passed as-is to the holder's open-award display.
        mLiveRoomViewHolder.showLotteryOpenAward(object, "");
        dispatchToLottery("onOpenAward", JSONObject.class, object);
    }

    @Override
    public void onLotteryAward(String money) {
        mLiveRoomViewHolder.setLotteryAward(money);
    }

    @Override
    public void onContactInfo(String content) {
        // Contact info appears as a local system chat line, not as a socket chat message.
        sendSystemMessage(content);
    }

    @Override
    public void onLotteryDividend(JSONObject object) {
        insertMsgChat(9, object);
    }

    @Override
    public void onShowBarrage(int type, String lotteryType, int liveUid, String content) {
        mLiveRoomViewHolder.setShowBarrage(type, lotteryType, liveUid, content);
    }

    @Override
    public void onTranslateMsg(String ct, String content) {
    }

    @Override
    public void onDestroy() {
        // disConnect(true) here, versus false when a client is replaced in connectSocket; the
        // field is nulled so later sends see no client.
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
            mSocketClient = null;
        }
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.release();
        }
        super.onDestroy();
    }
}
