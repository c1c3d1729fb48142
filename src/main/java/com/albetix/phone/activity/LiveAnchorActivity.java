/*
 * Streamer side of a live room. main sets the room id to the user's own uid, runs the pre-camera
 * hook and shows the ready panel; beforeCamera creates the camera push view. startLive creates the
 * room on the server, and onRoomCreated (reached directly, or after the OBS dialog) starts
 * pushing, builds the room view and connects the socket. endLive reverses this and shows the end
 * view. mStartLive and mEnded decide what back, socket end events and onDestroy do.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.DifferenceClass;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.dialog.OBSDialog;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.LivePushListener;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.LiveEndViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomViewHolder;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主播开播：摄像头预览和开播准备面板，开播后推流并进入自己的直播间，结束直播
 */
public class LiveAnchorActivity extends LiveActivity implements LivePushListener, View.OnClickListener {

    /**
     * Taken from the application assistant; all camera, panel, resume and pause hooks go through
     * it.
     */
    private DifferenceClass mDifferenceClass;
    /**
     * Null until beforeCamera runs and nulled again in endLive, which is why toggleCamera and
     * onDestroy check it first.
     */
    private AbsLivePushViewHolder mLivePushViewHolder;
    private LiveReadyViewHolder mLiveReadyViewHolder;
    /**
     * True from onRoomCreated until endLive. While set, back asks before ending, and onDestroy
     * tells the server to stop the room.
     */
    private boolean mStartLive;
    /**
     * Set by endLive; after that, back simply closes the screen.
     */
    private boolean mEnded;
    /**
     * Stays normal with an empty value until onLiveRoomTypeChosen runs; both values are sent to
     * createRoom.
     */
    private int mRoomType = LiveRoomTypeDialogFragment.TYPE_NORMAL;
    private String mRoomTypeVal = "";

    public static void forward(Context context) {
        context.startActivity(new Intent(context, LiveAnchorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    public void main() {
        mLiveUid = AppConfig.getInstance().getUid();
        mDifferenceClass = MyApplicationAssistant.getInstance().getDifferenceClass();
        // Runs before the ready panel is built; liveAnchorInit runs after it, with the panel
        // container.
        mDifferenceClass.liveAnchorBeforeCamera(this);
        mLiveReadyViewHolder = new LiveReadyViewHolder(this, (ViewGroup) findViewById(R.id.ready_container));
        mLiveReadyViewHolder.addToParent();
        mDifferenceClass.liveAnchorInit(this, getPanelContainer());
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_game).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    /**
     * 美颜、玩具面板所在的容器
     */
    public ViewGroup getPanelContainer() {
        return (ViewGroup) findViewById(R.id.panel_container);
    }

    /**
     * 打开摄像头预览
     */
    public void beforeCamera() {
        // The push view comes from the difference class; this screen listens for its push events.
        mLivePushViewHolder = mDifferenceClass.liveAnchorNewLiveksyPushView(this, (ViewGroup) findViewById(R.id.preview_container));
        mLivePushViewHolder.addToParent();
        mLivePushViewHolder.setLivePushListener(this);
    }

    public void toggleCamera() {
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.toggleCamera();
        }
    }

    public void onLiveRoomTypeChosen(int roomType, String typeVal) {
        mRoomType = roomType;
        mRoomTypeVal = typeVal;
        // Example: TYPE_TIME with "10" shows the timed label followed by " 10". Any other type
        // shows the normal label, and typeVal does not appear.
        mLiveReadyViewHolder.setRoomTypeName(roomType == LiveRoomTypeDialogFragment.TYPE_TIME
                ? WordUtil.getString(R.string.live_room_type_time) + " " + typeVal
                : WordUtil.getString(R.string.live_room_type_normal));
    }

    /**
     * 创建直播间；OBS开播时先显示推流地址，主播点开始后播放OBS推上来的流
     */
    public void startLive(String title, String cmdIds, String userCmdIds, boolean obs) {
        HttpUtil.createRoom(title, mRoomType, mRoomTypeVal, cmdIds, userCmdIds, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty info array only shows the message: no room is created
                // and the ready panel stays.
                if (code != 0 || info.length == 0) {
                    ToastUtils.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // Kept for the socket connect and for stopRoom in endLive and onDestroy.
                mStream = obj.getString("stream");
                if (obs) {
                    // For OBS, the dialog gets the raw room JSON, and the pull URL it returns is
                    // played with havePlayUrl true. Otherwise the server's push URL is pushed with
                    // false.
                    OBSDialog.newInstance(info[0], pull -> onRoomCreated(obj, pull, true))
                            .show(getSupportFragmentManager(), "OBSDialog");
                } else {
                    onRoomCreated(obj, obj.getString("push"), false);
                }
            }
        });
    }

    private void onRoomCreated(JSONObject obj, String url, boolean havePlayUrl) {
        // Set first, so back and socket end events treat the room as live from here on.
        mStartLive = true;
        mLivePushViewHolder.startPush(url, havePlayUrl);
        mLiveReadyViewHolder.hide();
        mLiveRoomViewHolder = new LiveRoomViewHolder(this, (ViewGroup) findViewById(R.id.room_container),
                (GifImageView) findViewById(R.id.gift_gif), (SVGAImageView) findViewById(R.id.gift_svga), false);
        mLiveRoomViewHolder.addToParent();
        addLifeCycleListener(mLiveRoomViewHolder.getLifeCycleListener());
        UserBean u = AppConfig.getInstance().getUserBean();
        LiveGuardInfo guardInfo = new LiveGuardInfo();
        guardInfo.setGuardNum(obj.getIntValue("guard_nums"));
        // userlist_time comes in seconds and is passed in milliseconds; for example, 60 becomes
        // 60000. The last argument is false here and true on the viewer side.
        mLiveRoomViewHolder.setLiveInfo(mLiveUid, mStream, obj.getIntValue("userlist_time") * 1000, guardInfo, false);
        mLiveRoomViewHolder.setAvatar(u.getAvatar());
        mLiveRoomViewHolder.setName(u.getUserNiceName());
        mLiveRoomViewHolder.setRoomNum(mLiveUid);
        mLiveRoomViewHolder.setVotes(obj.getString("votestotal"));
        mLiveRoomViewHolder.setGuardNum(guardInfo.getGuardNum());
        // The streamer is always shown as followed in their own room.
        mLiveRoomViewHolder.setAttention(1);
        mLiveRoomViewHolder.startAnchorLiveTime();
        mLiveRoomViewHolder.startRefreshUserList();
        findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        // The socket is connected last, after the room view is fully set, because socket callbacks
        // write to it.
        connectSocket(obj.getString("chatserver"));
    }

    public boolean isStartLive() {
        return mStartLive;
    }

    /**
     * 结束直播：通知服务器，停止推流，显示结束页
     */
    public void endLive() {
        // Before going live there is nothing to stop, so the screen just closes.
        if (!mStartLive) {
            finish();
            return;
        }
        // Flags are changed before the teardown, so later end events, back presses and onDestroy
        // don't stop the room again.
        mStartLive = false;
        mEnded = true;
        // The stop response is ignored; teardown goes on without waiting for it.
        HttpUtil.stopRoom(mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
        dismissDialogFragments();
        if (mSocketClient != null) {
            mSocketClient.disConnect(true);
            mSocketClient = null;
        }
        // Nulled after release, so onDestroy won't release it twice; resume and pause hooks are
        // then given null.
        mLivePushViewHolder.release();
        mLivePushViewHolder = null;
        // The room view is cleared, not released; LiveActivity.onDestroy releases it.
        mLiveRoomViewHolder.clearData();
        findViewById(R.id.bottom).setVisibility(View.GONE);
        UserBean u = AppConfig.getInstance().getUserBean();
        LiveEndViewHolder endViewHolder = new LiveEndViewHolder(mContext, (ViewGroup) findViewById(R.id.root));
        endViewHolder.addToParent();
        endViewHolder.showData(u.getAvatar(), u.getUserNiceName());
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_chat) {
            openChatWindow();
        } else if (id == R.id.btn_camera) {
            mDifferenceClass.liveAnchorToggleCamera(this);
        } else if (id == R.id.btn_game) {
            openLotteryWindow();
        } else if (id == R.id.btn_close) {
            onBackPressed();
        }
    }

    /**
     * 开播前：先关闭打开着的美颜/玩具面板，否则离开；开播后：确认后结束直播
     */
    @Override
    public void onBackPressed() {
        // Live: confirm, then end. Before going live with the ready panel hidden: the difference
        // class handles back. Otherwise (ended, or ready panel showing): close.
        if (mStartLive) {
            DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_end_confirm), (Dialog dialog, String content) -> {
                dialog.dismiss();
                endLive();
            });
        } else if (!mEnded && mLiveReadyViewHolder.getContentView().getVisibility() != View.VISIBLE) {
            mDifferenceClass.liveAnchorOnBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onPushStart() {
    }

    @Override
    public void onPushFailed() {
        ToastUtils.show(WordUtil.getString(R.string.live_push_failed));
    }

    @Override
    public void onLiveEnd() {
        // Ignored unless live, so an end event after endLive does nothing.
        if (mStartLive) {
            endLive();
        }
    }

    @Override
    public void onSuperCloseLive() {
        if (mStartLive) {
            ToastUtils.show(WordUtil.getString(R.string.live_closed_by_admin));
            endLive();
        }
    }

    @Override
    public void onKick(String touid) {
    }

    @Override
    public void onChangeTimeCharge(float typeVal, int roomType) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called with null once the push view has been released in endLive.
        mDifferenceClass.liveAnchorOnResume(mLivePushViewHolder);
    }

    @Override
    public void onPause() {
        mDifferenceClass.liveAnchorOnPause(mLivePushViewHolder);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // If the screen is destroyed while still live, the server is told to stop the room; the
        // response is ignored.
        if (mStartLive) {
            HttpUtil.stopRoom(mStream, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                }
            });
        }
        mDifferenceClass.liveAnchorRelease();
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.release();
        }
        super.onDestroy();
    }
}
