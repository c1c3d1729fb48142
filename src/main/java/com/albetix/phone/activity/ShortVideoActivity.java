/*
 * Plays one short video chosen by id: main reads the id and the optional message and command ids
 * from the intent, then onMovieUrlChange asks the server for the playable data. On the first
 * success it builds a single ShortVideoNmcPlayViewHolder inside play_container. The lifecycle
 * callbacks and a pause broadcast receiver share that holder, and each pauses or resumes only when
 * the holder and its video view exist and mhadPlay() is true. onDestroy undoes what main set up:
 * the receiver, the holder and the keep-screen-on flag.
 */
package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.views.ShortVideoNmcPlayViewHolder;
import com.albetix.phone.views.ShortVideoViewPagerHolder;

public class ShortVideoActivity extends AbsActivity {


    /**
     * Holds only the id until the first successful reply replaces it with the parsed server data.
     */
    private VideoBean mVideoBean;
    /**
     * Created on the first successful request; null before that and after onDestroy.
     */
    private ShortVideoNmcPlayViewHolder mPlayViewHolder;
    private String message_id;
    private String command_id;
    /**
     * Kept so onDestroy can clear the keep-screen-on flag that main sets.
     */
    Window window;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shortvideo;
    }
    @Override
    public void setStatusBar() {
        super.setStatusBar();

        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public void main() {
        super.main();
        window =getWindow();
        //保持屏幕不息屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //========================定义变量==============================
        String id= getIntent().getStringExtra("id");

        //======================页面逻辑==============================
        mVideoBean = new VideoBean();
        // The bean carries just this id into the first request; a missing extra leaves it null.
        mVideoBean.setId(id);

        // Registered under the same action that onDestroy removes, so other screens can pause
        // playback here by sending that action.
        BroadcastManager.getInstance(mContext).addAction(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if (ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE.equals(action)) {
                    if ((mPlayViewHolder != null) && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
                        //如果正在播放则暂停
                        mPlayViewHolder.mVideoView.onVideoPause();
                    }
                }
            }
        });

        // Both are null when the screen was opened with the one-argument start, and they are
        // handed to the holder as they are.
        message_id= getIntent().getStringExtra("message_id");
        command_id= getIntent().getStringExtra("command_id");

        // The first request goes out with isTicket false.
        onMovieUrlChange(false);
    }

    private void onMovieUrlChange(boolean isTicket) {
        // isTicket is passed through unchanged, including on every retry from onError.
        HttpUtil.playVideo(mVideoBean.getId(), true, isTicket, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                View container = findViewById(R.id.play_container);
                // A retry is scheduled only once a holder exists, so an error on the very first
                // request leaves the screen without a player and asks no further. Each later
                // failure schedules another attempt 200 ms on, with no limit on the count.
                if ((mPlayViewHolder != null) && (container != null)) {
                    //网络不好 延迟重载
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMovieUrlChange(isTicket);
                        }
                    }, 200);
                }
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code is ignored and leaves the current player as it is.
                if (code == 0) {
                    // A non-empty message both shows a toast and broadcasts useTicketVideo to
                    // other listeners.
                    if (!TextUtils.isEmpty(msg)) {
                        BroadcastManager.getInstance(ShortVideoActivity.this.mContext).sendBroadcast("useTicketVideo");
                        ToastUtils.show(msg);
                    }
                    // Only the first entry of info is read; the new bean replaces the id-only one,
                    // and later retries use its id.
                    mVideoBean = JSON.parseObject(info[0], VideoBean.class);
                    mVideoBean.setVideo_type("video");
                    // A screen closed before the answer came builds and starts no player.
                    if (isDestroyed()) {
                        return;
                    }

                    // Later successes reuse the existing holder and only feed it the new bean.
                    if (mPlayViewHolder == null) {
                        mPlayViewHolder = new ShortVideoNmcPlayViewHolder(null, ShortVideoActivity.this.mContext, (FrameLayout) findViewById(R.id.play_container), mVideoBean, 2);
                        mPlayViewHolder.setMessage_id(message_id);
                        mPlayViewHolder.setCommand_id(command_id);
                        mPlayViewHolder.addToParent();
                    }
                    // 设置真正播放的video数据
                    mPlayViewHolder.prePlayVideo(mVideoBean, 0, 1.0F, false);
                    // prePlayVideo has already handed the holder the new bean, so play starts that
                    // video.
                    mPlayViewHolder.play();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that main added.
        BroadcastManager.getInstance(mContext).destroy(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_PAUSE);
        // release runs before removeFromParent, and the field is then cleared so the guards in
        // onStop, onRestart and the receiver see null.
        if (mPlayViewHolder != null) {
            mPlayViewHolder.release();
            mPlayViewHolder.removeFromParent();
            mPlayViewHolder = null;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Mirrors onStop, so playback paused there resumes when the screen comes back.
        if ((mPlayViewHolder != null) && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
            mPlayViewHolder.mVideoView.onVideoResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ((mPlayViewHolder != null) && mPlayViewHolder.mVideoView != null && mPlayViewHolder.mVideoView.mhadPlay()) {
            mPlayViewHolder.mVideoView.onVideoPause();
        }
    }

    @Override
    public void backClick(View view) {
        super.backClick(view);
    }

    /**
     * Leaves message_id and command_id unset, so main reads them as null.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    public static void start(Context context, String id, String message_id, String command_id) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("message_id",message_id);
        intent.putExtra("command_id",command_id);
        context.startActivity(intent);
    }
}
