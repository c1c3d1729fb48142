/*
 * Runs a live-stream screen in one of two modes: pushing the camera through a NodePublisher, or
 * playing a URL through a NodePlayer. init finds the views, builds the publisher and starts its
 * camera preview. startPush then releases whichever side is not needed and starts the other after
 * a 500 ms delay. Publisher events reach onInfo and onError through a main-thread Handler, while
 * player event 1104 calls onInfo(0) directly. Camera textures are drawn through the shared
 * MDifferenceClass renderer, and onRelease tears down both sides.
 */
package com.albetix.phone.views;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.nodemedia.NodeCameraView;
import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePublisher;
import cn.nodemedia.NodePublisherDelegate;
import cn.nodemedia.NodePublisherVideoTextureDelegate;

import com.norrotra.tata.R;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MDifferenceClass;
import com.albetix.phone.beauty.DefaultEffectListener;
import com.albetix.phone.interfaces.LivePushListener;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;

public class LiveNmcPushViewHolder extends AbsLivePushViewHolder implements NodePublisherVideoTextureDelegate, NodePublisherDelegate, NodePlayer.OnNodePlayerEventListener {
    /**
     * Null until createNP runs and again after releaseNp, so every use below checks for null
     * first.
     */
    private NodePublisher np;
    private NodePlayer nodePlayer;
    /**
     * Gates onEventCallback. releaseNp clears it before its teardown calls so their events are not
     * posted, and push mode sets it back to true just before np.start().
     */
    private Boolean npStart = true;
    /**
     * Publisher callbacks are posted here so that onInfo and onError run on the main thread. Event
     * 2001 is push success and 2002 a failed publish; the other events (connecting, stopped) are
     * dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        /*
         * 这里是抛到主线程的，在主线程接收就可以直接更新UI了
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2001){
                onInfo(0);
            } else if (msg.what==2002){
                onError(msg.what);
            }
        }
    };
    /**
     * Makes bindCurrentRenderer run only on the first texture-creation callback for the life of
     * this holder.
     */
    private boolean mIsSurfaceCreated = false;
    /**
     * Set by onRelease and checked by the delayed playback task, so no player is created or
     * started after the holder has been released.
     */
    private boolean mReleased = false;

    public LiveNmcPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_push_nmc;
    }

    @Override
    public void init() {
        super.init();
        Thread cleanupThread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        cleanupThread.start();
        // The views must be found before createNP, because createNP casts mPreView to
        // NodeCameraView.
        mPreView= (ViewGroup) findViewById(R.id.camera_preview);
        mNodePlayerView=(ViewGroup) findViewById(R.id.node_player);
        // When no key is stored, a fixed value is stored first, because both createNP and
        // createNodePlayer read the key from AppConfig.
        if (AppConfig.getInstance().getDecrypt_sdk_key()==null || TextUtils.isEmpty(AppConfig.getInstance().getDecrypt_sdk_key()) ){
            AppConfig.getInstance().setDecrypt_sdk_key("YOUR_NODEMEDIA_SDK_KEY");
        }
        createNP();
        // Audio focus is requested with a null listener, so later focus changes are not reported
        // here.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void createNP() {
        np = new NodePublisher(mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        np.setNodePublisherDelegate(this);
        np.setNodePublisherVideoTextureDelegate(this);
        // The crypto key is set only when encryption is on, and before the preview starts.
        if (AppConfig.getInstance().getIsOpenEncryption()) {
              np.setCryptoKey(AppConfig.getInstance().getRandomKey());
        }
        try {
            ((NodeCameraView)mPreView).setCameraSize(1280, 720);
            np.setCameraPreview((NodeCameraView)mPreView, 1, true);
            np.setAudioParam(64000, 1, 48000);
            np.setVideoParam(4, 24, 1500000,  1, true);
            np.setDynamicRateEnable(true);
            np.setDenoiseEnable(true);
            np.setKeyFrameInterval(1);
            np.setHwEnable(true);
            np.startPreview();
        } catch (Exception e) {
            L.e(TAG, "摄像头初始化失败: " + e.getMessage());
            if (mLivePushListener != null) {
                mLivePushListener.onPushFailed();
            }
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "相机获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void createNodePlayer() {
        // Built lazily by the playback branch of startPush, with hardware acceleration off and
        // attached to mNodePlayerView.
        nodePlayer = new NodePlayer(mContext, AppConfig.getInstance().getDecrypt_sdk_key());
        nodePlayer.setOnNodePlayerEventListener(this);
        if (AppConfig.getInstance().getIsOpenEncryption()) {
            nodePlayer.setCryptoKey(AppConfig.getInstance().getRandomKey());
        }
        nodePlayer.attachView(mNodePlayerView);
        nodePlayer.setHWAccelEnable(false);
        nodePlayer.setScaleMode(2);
        nodePlayer.setBufferTime(500);
    }

    @Override
    public void startPush(String pushUrl, boolean havePlayUrl) {
        // Both modes switch view visibility and release the other side at once, then start their
        // own side 500 ms later on the main looper.
        if (havePlayUrl) {
            // 切换到播放模式
            if (mNodePlayerView == null) {
                // releaseNodePlayer sets mNodePlayerView to null, so it is looked up again here.
                mNodePlayerView = (ViewGroup) findViewById(R.id.node_player);
            }
            if (mNodePlayerView != null) {
                mNodePlayerView.setVisibility(View.VISIBLE);
            } else {
                L.e(TAG, "startPush: mNodePlayerView is null");
            }
            if (mPreView != null) {
                mPreView.setVisibility(View.GONE);
            } else {
                L.e(TAG, "startPush: mPreView is null");
            }
            // 停止并释放推流器
            releaseNp();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (mReleased) {
                    return;
                }
                // Calling releaseNp again does nothing if np is already null. The player is
                // created only if none exists, and pushUrl is used as the play address.
                releaseNp();
                if (nodePlayer == null) {
                    createNodePlayer();
                }
                nodePlayer.start(pushUrl);
            }, 500);
        } else {
            // 切换到推流模式
            if (mNodePlayerView != null) {
                mNodePlayerView.setVisibility(View.GONE);
            }
            if (mPreView != null) {
                mPreView.setVisibility(View.VISIBLE);
            }
            // 停止并释放播放器
            releaseNodePlayer();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // In push mode the URL is set and start is called only if a publisher still exists
                // when the delay ends.
                if (np != null) {
                    npStart = true;
                    np.setOutputUrl(pushUrl);
                    np.start();
                }
            }, 500);
        }

        // The countdown starts right away in both modes, not after the 500 ms delay.
        startCountDown();
    }


    public void onLogEvent(StringBuilder strBuilder) {

    }

    @Override
    public void onEventCallback(NodePublisher nodePublisher, int event, String msg) {
        if (npStart){
            // The event code becomes the message's what value. The handler acts only on 2001 and
            // 2002.
            handler.sendEmptyMessage(event);
        }
    }

    public void onError(int err) {
        // Camera, audio-start and encoder codes set needStopPreview. The network codes (-1006,
        // -1007, -1009, -1010) and -2004 are only logged. From the handler err is 2002, which
        // matches no case, so the preview is not stopped on that path.
        boolean needStopPreview = false;
        switch (err) {
            case -2007: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->Camera服务异常退出");
                break;
            }
            case -2006: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->系统Camera服务进程退出");
                break;
            }
            case -2005: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->录音开启未知错误");
                break;
            }
            case -2004: {
                L.e(TAG, "mStearm--->音视频采集pts差值超过5s");
                break;
            }
            case -2003: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->录音开启失败");
                break;
            }
            case -2002: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->打开摄像头失败");
                break;
            }
            case -2001: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->摄像头未知错误");
                break;
            }
            case -1011: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->音频编码失败");
                break;
            }
            case -1010: {
                L.e(TAG, "mStearm--->跟RTMP服务器完成握手后,推流失败");
                break;
            }
            case -1009: {
                L.e(TAG, "mStearm--->推流url域名解析失败");
                break;
            }
            case -1008: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->音频初始化失败");
                break;
            }
            case -1007: {
                L.e(TAG, "mStearm--->网络连接断开");
                break;
            }
            case -1006: {
                L.e(TAG, "mStearm--->网络连接失败，无法建立连接");
                break;
            }
            case -1004: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->编码器初始化失败");
                break;
            }
            case -1003: {
                needStopPreview = true;
                L.e(TAG, "mStearm--->视频编码失败");
                break;
            }
        }
        // The stop and the notice run only when a publisher exists. If stopPreview throws, the
        // exception is swallowed and onPushFailed is skipped. onPushFailed fires only when
        // mStartPush was set earlier by onInfo(0).
        if (np != null)
            try {
                if (needStopPreview) {
                    np.stopPreview();
                }
                if (mStartPush && mLivePushListener != null) {
                    mLivePushListener.onPushFailed();
                }
            } catch (Exception ignore) {

            }
        // In playback mode the failure is reported through the same mStartPush check. If both
        // objects exist, the listener is called twice.
        if (nodePlayer != null)
            try {
                if (mStartPush && mLivePushListener != null) {
                    mLivePushListener.onPushFailed();
                }
            } catch (Exception ignore) {

            }
    }

    public void onInfo(int infoId) {
        // Code 0 comes from publisher event 2001 and player event 1104. It sets mStartPush and
        // calls onPushStart every time it arrives, not only the first time.
        switch (infoId) {
            case 0:
                L.e(TAG, "mStearm--->推流成功");
                if (!mStartPush) {
                    mStartPush = true;
                }
                if (mLivePushListener != null) {
                    mLivePushListener.onPushStart();
                }
                break;
            case 1000:
                L.e(TAG, "mStearm--->初始化完毕");
                if (mLivePushListener != null)
                    mLivePushListener.onPreviewStart();
                break;
        }
    }

    @Override
    public void toggleCamera() {
        if (np != null) {
            // If the flash is on, it is turned off while mCameraFront still describes the old
            // camera, so toggleFlash goes past its front-camera check. mCameraFront is flipped
            // only afterwards.
            np.switchCamera();
            if (mFlashOpen) {
                toggleFlash();
            }
            mCameraFront = !mCameraFront;
        }
    }

    @Override
    public void toggleFlash() {
        // On the front camera the flash cannot be changed: only a toast is shown and mFlashOpen
        // stays as it is.
        if (mCameraFront) {
            ToastUtils.show(WordUtil.getString(com.albetix.phone.R.string.live_open_flash));
            return;
        }
        if (np != null) {
            mFlashOpen = !mFlashOpen;
            np.setFlashEnable(mFlashOpen);
        }
    }

    @Override
    public void startBgm(String path) {

    }

    @Override
    public void pauseBgm() {
    }

    @Override
    public void resumeBgm() {

    }

    @Override
    public void stopBgm() {

    }

    @Override
    public DefaultEffectListener getDefaultEffectListener() {
        return null;
    }

    public void releaseAll() {
        // The publisher is released first, then the player.
        releaseNp();
        releaseNodePlayer();
    }

    public void releaseNodePlayer() {
        // The player is stopped, detached and set to null only if it has a texture view.
        // mNodePlayerView is cleared whenever a player existed.
        if (nodePlayer != null) {
            if (nodePlayer.getTextureView() != null) {
                nodePlayer.stop();//停止直播播放
                nodePlayer.detachView();//直播view从页面移除
                nodePlayer = null;
            }
            mNodePlayerView = null;
        }
    }

    public void releaseNp() {
        // The renderer is released even when np is already null.
        MDifferenceClass.mFURenderer.release();
        if (np != null) {
            // Cleared first so events raised by the teardown calls below are not posted to the
            // handler.
            npStart = false;
            np.setOutputUrl("");
            np.start();
            np.stopPreview();
            np.stop();
            np.release();
            np.OnDestroy();//推流器销毁
            // After this, createNP would fail its cast until mPreView is looked up again.
            mPreView = null;
            np = null;
        }
    }

    @Override
    public void onCameraRestart() {
        // On a camera restart only the preview is stopped. Nothing here restarts it.
        if (np != null) {
            np.stopPreview();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // handleOnResume runs only while a publisher or player exists.
        if (np != null || nodePlayer != null) {
            handleOnResume();
        }
    }

    @Override
    public void onRelease() {
        mReleased = true;
        releaseAll();
    }

    protected void handleOnResume() {

    }

    @Override
    public void setLivePushListener(LivePushListener livePushListener) {
        super.setLivePushListener(livePushListener);
        // A newly set listener gets onPreviewStart at once, without waiting for any publisher
        // event.
        if (mLivePushListener != null) {
            mLivePushListener.onPreviewStart();
        }
    }

    @Override
    public int onDrawTextureCallback(NodePublisher nodePublisher, int i, int i1, int i2, boolean b, int i3) {
        // The first three int arguments go to the shared renderer and its return value is handed
        // back to the publisher. The boolean and the last int are not used.
        return MDifferenceClass.mFURenderer.onDrawFrameDualInput(null, i, i1, i2);
    }

    @Override
    public void onCreateTextureCallback(NodePublisher nodePublisher) {
        if (!mIsSurfaceCreated) {
            mIsSurfaceCreated = true;
            // Binds the shared face-effect data to the current renderer once the first texture
            // exists, which is needed before onDrawTextureCallback draws with it.
            MDifferenceClass.mFaceUnityDataFactory.bindCurrentRenderer();
        }
    }

    @Override
    public void onDestroyTextureCallback(NodePublisher nodePublisher) {

    }

    @Override
    public void onChangeTextureCallback(NodePublisher nodePublisher, boolean b, int i, int i1) {

    }

    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {

        // Only event 1104 is handled, by treating it like a push success.
        if (event == 1104) {
            onInfo(0);
        }
    }

}
