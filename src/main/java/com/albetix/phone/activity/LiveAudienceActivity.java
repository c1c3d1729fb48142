/*
 * Viewer side of a live room, opened with a LiveBean. main starts the play view and the room view,
 * begins playing, then enterRoom sends two independent requests. The room-info reply fills the
 * room view, connects the socket and, for a timed room, shows the charge prompt, which keeps chat
 * hidden and audio muted until the viewer agrees. Leaving goes through exitLiveRoom, which may
 * first offer to follow the streamer. A live-end event shows the end view only once.
 * mCoinNotEnough lets charging resume when the viewer comes back from elsewhere.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.IconBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.LiveEndViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;
import com.albetix.phone.views.LiveRoomViewHolder;

import pl.droidsonroids.gif.GifImageView;

/**
 * 观众的直播间：播放直播，进入房间，聊天、送礼、关注；付费房间按分钟扣费
 */
public class LiveAudienceActivity extends LiveActivity implements View.OnClickListener {
    /**
     * Room type value, from the room info or a socket change event, that marks a per-minute
     * charged room.
     */
    private static final int ROOM_TYPE_TIME = 3;

    private LiveBean mLiveBean;
    private LiveRoomPlayViewHolder mLivePlayViewHolder;
    /**
     * Follow state of the streamer; 0 means not followed. It comes from the room info, changes
     * through setAttention and decides the follow prompt on exit.
     */
    private int mAttention;
    /**
     * Per screen instance, so only the first light in each visit is broadcast.
     */
    private boolean mLighted;
    /**
     * Set from outside via setCoinNotEnough and used once, in the next onResume.
     */
    private boolean mCoinNotEnough;
    /**
     * Set once the end view is shown; it blocks a second end view and the follow prompt.
     */
    private boolean mEnded;

    public static void forward(Context context, LiveBean bean, String key, int position) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra("liveBean", bean);
        intent.putExtra("liveKey", key);
        intent.putExtra("livePosition", position);
        context.startActivity(intent);
    }

    /**
     * 从短视频里的直播预览进入
     */
    public static void forward(Context context, LiveBean bean, ViewGroup previewView) {
        // Enters with an empty key and position -1.
        forward(context, bean, "", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_audience;
    }

    @Override
    public void main() {
        // The "liveBean" extra is required; room uid and stream both come from it.
        mLiveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        mLiveUid = mLiveBean.getUid();
        mStream = mLiveBean.getStream();
        mLivePlayViewHolder = MyApplicationAssistant.getInstance().getDifferenceClass()
                .liveAnchorNewLiveksyPlayView(this, (ViewGroup) findViewById(R.id.play_container));
        mLivePlayViewHolder.addToParent();
        addLifeCycleListener(mLivePlayViewHolder.getLifeCycleListener());
        mLiveRoomViewHolder = new LiveRoomViewHolder(this, (ViewGroup) findViewById(R.id.room_container),
                (GifImageView) findViewById(R.id.gift_gif), (SVGAImageView) findViewById(R.id.gift_svga), false);
        mLiveRoomViewHolder.addToParent();
        addLifeCycleListener(mLiveRoomViewHolder.getLifeCycleListener());
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_gift).setOnClickListener(this);
        findViewById(R.id.btn_charge).setOnClickListener(this);
        findViewById(R.id.btn_game).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Playback starts before the room info arrives; enterRoom fills the room in later.
        mLivePlayViewHolder.play(mLiveBean, 1f);
        enterRoom();
    }

    /**
     * 进入直播间：房间信息（映票、关注、图标、彩种、收费方式、socket地址），观众列表，连接房间socket
     */
    private void enterRoom() {
        mLiveRoomViewHolder.setAvatar(mLiveBean.getAvatar());
        mLiveRoomViewHolder.setName(mLiveBean.getUserNiceName());
        mLiveRoomViewHolder.setRoomNum(mLiveUid);
        HttpUtil.getLiveInfo(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Without usable room info the screen toasts and closes.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    finish();
                    return;
                }
                // The room sits at info[0] → "info" array → first element.
                JSONObject obj = JSON.parseObject(info[0]).getJSONArray("info").getJSONObject(0);
                LiveGuardInfo guardInfo = new LiveGuardInfo();
                guardInfo.setGuardNum(obj.getIntValue("guard_nums"));
                // Same seconds-to-milliseconds step as on the streamer side; the last argument is
                // true for the viewer.
                mLiveRoomViewHolder.setLiveInfo(mLiveUid, mStream, obj.getIntValue("userlist_time") * 1000, guardInfo, true);
                mLiveRoomViewHolder.setGuardNum(guardInfo.getGuardNum());
                mLiveRoomViewHolder.setVotes(obj.getString("votestotal"));
                mAttention = obj.getIntValue("isattention");
                mLiveRoomViewHolder.setAttention(mAttention);
                mLiveRoomViewHolder.setIcons(JSON.parseArray(obj.getString("icons"), IconBean.class));
                // A lottery object with "lotteryType" and "name" is set only when the room has a
                // lottery type.
                if (!TextUtils.isEmpty(obj.getString("lottery_type"))) {
                    JSONObject lottery = new JSONObject();
                    lottery.put("lotteryType", obj.getString("lottery_type"));
                    lottery.put("name", obj.getString("lottery_name"));
                    mLiveRoomViewHolder.setLotteryInfo(lottery);
                }
                mLiveRoomViewHolder.setRedPackBtnVisible(mLiveBean.isHave_red_envelope());
                mLiveRoomViewHolder.showControlAndCommand(CommandType.TYPE_TOY.getValue(), obj.getIntValue("toy"));
                mLiveRoomViewHolder.showControlAndCommand(CommandType.TYPE_COMMAND.getValue(), obj.getIntValue("command"));
                mLiveRoomViewHolder.startRefreshUserList();
                // Connected once the room view is set up, before any charge prompt.
                connectSocket(obj.getString("chatserver"));
                // In a timed room the prompt follows the connect; playback stays muted and chat
                // hidden until the viewer answers.
                if (obj.getIntValue("type") == ROOM_TYPE_TIME) {
                    askTimeCharge(obj.getString("type_val"));
                }
            }
        });
        // Sent in parallel with the room-info request and independent of it; a failure leaves the
        // list empty without a message.
        HttpUtil.getUserList(mLiveUid, mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mLiveRoomViewHolder.setUserList(JSON.parseArray(JSON.parseObject(info[0]).getString("userlist"), LiveUserGiftBean.class));
                }
            }
        });
    }

    /**
     * 计时房间：确认后立即扣第一分钟，之后每分钟扣一次；不同意则离开
     */
    private void askTimeCharge(String price) {
        // Chat is hidden and audio muted until the charge is accepted; roomChargeUpdateVotes shows
        // chat again.
        mLiveRoomViewHolder.chatLayout(View.INVISIBLE);
        mLivePlayViewHolder.setMuteVolume(true);
        String money = price;
        // If conversion fails, the raw price string is shown instead.
        try {
            money = AppConfig.getInstance().exchangeLocalMoney(price, true);
        } catch (Exception e) {
            //
        }
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_time_charge_tip, money), false, new DialogUitl.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                dialog.dismiss();
                // Accepting resumes and unmutes playback, then requestTicket and
                // startRequestTimeCharge run in that order.
                mLivePlayViewHolder.resumePlay();
                mLivePlayViewHolder.setMuteVolume(false);
                mLiveRoomViewHolder.requestTicket();
                mLiveRoomViewHolder.startRequestTimeCharge();
            }

            @Override
            public void onCancelClick() {
                // Declining leaves without the follow prompt.
                exitLiveRoom(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_chat) {
            openChatWindow();
        } else if (id == R.id.btn_gift) {
            openGiftWindow();
        } else if (id == R.id.btn_charge) {
            mLiveRoomViewHolder.showChargeInfoWindows();
        } else if (id == R.id.btn_game) {
            openLotteryWindow();
        } else if (id == R.id.btn_close) {
            exitLiveRoom(true);
        }
    }

    /**
     * 送礼窗口：付费指令
     */
    public void openGiftWindow() {
        mLiveRoomViewHolder.showCommandDialog();
    }

    /**
     * 点亮：本地飘心，每次进房第一次点亮时通知房间里其他人
     */
    public void light() {
        // Every tap plays the local animation; only the first tap sends the light message.
        mLiveRoomViewHolder.playLightAnim();
        if (!mLighted) {
            mLighted = true;
            SocketChatUtil.sendLightMessage(mSocketClient);
        }
    }

    /**
     * 离开直播间；checkFollow 为 true 且还没关注主播时，先提示关注
     */
    public void exitLiveRoom(boolean checkFollow) {
        // Example: checkFollow true, mAttention 0, not ended → the follow window appears and the
        // screen stays. After the end view, or when already following, it closes.
        if (checkFollow && mAttention == 0 && !mEnded) {
            mLiveRoomViewHolder.showFollowAnchorWindows();
            return;
        }
        finish();
    }

    /**
     * 关注状态变了：房间里的关注按钮和离开时的提示跟着变
     */
    public void setAttention(String touid, int attention) {
        // Changes for any other uid are ignored.
        if (mLiveUid.equals(touid)) {
            mAttention = attention;
            mLiveRoomViewHolder.setAttention(attention);
        }
    }

    public void followAndExit() {
        // The screen closes when the callback arrives, whatever value it carries.
        HttpUtil.setAttention(mContext, 1005, mLiveUid, true, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer attention) {
                finish();
            }
        });
    }

    /**
     * 即将进入另一个直播间：停止本直播间
     */
    public void pausePlayViewChange() {
        // Stops with true, the same as pausePlay(true), then closes this room.
        mLivePlayViewHolder.pausePlay(true);
        finish();
    }

    public void pausePlay(boolean needStopPlay) {
        mLivePlayViewHolder.pausePlay(needStopPlay);
    }

    /**
     * 扣费成功但没有返回映票时
     */
    public void roomChargeUpdateVotes() {
        // Records the time of this charge in the shared static field and shows chat again.
        LiveActivity.payRoomStayTime = System.currentTimeMillis();
        mLiveRoomViewHolder.chatLayout(View.VISIBLE);
    }

    public void setCoinNotEnough(boolean coinNotEnough) {
        mCoinNotEnough = coinNotEnough;
    }

    /**
     * 直播结束：停止播放，显示结束页，首页列表移除该直播
     */
    private void showLiveEnd() {
        // Guard so that both end events, or a repeated one, build only one end view.
        if (mEnded) {
            return;
        }
        mEnded = true;
        dismissDialogFragments();
        mLivePlayViewHolder.stopPlay();
        mLiveRoomViewHolder.clearData();
        LiveEndViewHolder endViewHolder = new LiveEndViewHolder(mContext, (ViewGroup) findViewById(R.id.root));
        endViewHolder.addToParent();
        endViewHolder.showData(mLiveBean.getAvatar(), mLiveBean.getUserNiceName());
        BroadcastManager.getInstance(mContext).sendBroadcast(LiveEndViewHolder.LiveEndNotification, mLiveUid);
    }

    @Override
    public void onLiveEnd() {
        showLiveEnd();
    }

    @Override
    public void onSuperCloseLive() {
        showLiveEnd();
    }

    @Override
    public void onKick(String touid) {
        // Only the kicked user leaves, without the follow prompt.
        if (isMe(touid)) {
            ToastUtils.show(WordUtil.getString(R.string.live_kicked));
            exitLiveRoom(false);
        }
    }

    /**
     * 主播切换了收费方式
     */
    @Override
    public void onChangeTimeCharge(float typeVal, int roomType) {
        // Only a switch to the timed type prompts. The float becomes the price text, so 5f is
        // shown as "5.0" when local conversion fails.
        if (roomType == ROOM_TYPE_TIME) {
            askTimeCharge(String.valueOf(typeVal));
        }
    }

    /**
     * 余额不足去充值后回来，继续计时收费
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so charging resumes only on the first return after the flag was set.
        if (mCoinNotEnough) {
            mCoinNotEnough = false;
            mLivePlayViewHolder.resumePlay();
            mLiveRoomViewHolder.requestTicket();
            mLiveRoomViewHolder.startRequestTimeCharge();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button and may show the follow prompt.
        exitLiveRoom(true);
    }

    @Override
    public void onDestroy() {
        // Only the play view is released here; the room view and socket are handled by
        // LiveActivity.onDestroy.
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.release();
        }
        super.onDestroy();
    }
}
