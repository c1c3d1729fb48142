/*
 * Binds one short video from a vertical feed to its page, drives a Full2PlayerView through
 * prepare, play, pause and release, and keeps playback within what the viewer has paid for.
 * prePlayVideo, play and resumePlay all go through canPlay, which sets the player's source and HLS
 * key and then calls loadData to refetch the video from the server. loadData replaces mVideoBean,
 * and through setVideoUrl and resetProcess it restores the saved position before starting
 * playback. The shared flag playNow decides whether this page may actually play, and isLoadingData
 * keeps at most one fetch in flight. The progress listener enforces the preview limit, Handlers on
 * the main looper hide the waiting UI after a delay or retry after errors, and comment-sheet
 * movement scales or shifts the video.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.view.TouchProgressView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.BuyVIPDialog;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.VideoPayRemindDialog;
import com.albetix.phone.adapter.EpisodeAdapter;
import com.albetix.phone.bean.TopicBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.Full2PlayerView;
import com.albetix.phone.custom.MyDouyinLoadingBarView;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.event.VideoPayRemindEvent;
import com.albetix.phone.glide.CXAESUtil;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpClient;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.comment.dialog.CommentDialog;
import com.albetix.phone.ui.comment.dialog.IBehaviorChanged;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.VideoProgressManager;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 短视频播放 ViewHolder
 */

public class ShortVideoNmcPlayViewHolder extends VideoRoomPlayViewHolder implements View.OnClickListener, EpisodeAdapter.OnItemClickListener {

    /**
     * Joined with the page index and the video title in prePlayVideo to build the player's play
     * tag.
     */
    public String TAG = "ShortVideoNmcPlayViewHolder";
    public Full2PlayerView mVideoView;
    protected ImageView ivFollow;
    public TextView tvPreViewTime;
    public TextView tvPreviewingBuy;
    /**
     * Preview banner holding the countdown text. It is shown only once that text is non-empty, and
     * tapping it opens the pay dialog.
     */
    public View loPreView;

    private LottieAnimationView animationView;

    private QMUIRadiusImageView2 ivAvatar;
    private ImageView ivSound;
    private ImageView ivFavorite;
    private ImageView ivMsg;
    private TextView tvFavorite;
    private TextView tvMsg;
    private TextView tvVideoName;
    private TextView tvVip;
    private TextView tvPay;
    private TextView tvVideoDesc;
    private TextView tvVideoTimeCreate;

    private TextView textViewCurrentTime;
    private TextView textViewTotalTime;

    private View textTimeShowViewContainer;
    private GSYBaseVideoPlayer viewPlayerFull;
    public LinearLayout llBtnFullscreen;

    /**
     * True only while this page should really be playing. The progress and first-frame listeners
     * pause the player whenever it is false, so pages that are only being preloaded stay still.
     * play, resumePlay and the payment callbacks set it; pausePlay and processArguments clear it.
     */
    protected boolean playNow;
    /**
     * Holds the value sent with the next like request, not the current state. showFavorite stores
     * "0" when the video is liked, so the next request unlikes it, and "1" when it is not liked.
     * The double-tap like handler returns early on "0".
     */
    private String isFavorite = "0";
    public TouchProgressView progressBarVideo;
    private RecyclerView mRecyclerView;
    protected int mIndex = 0;
    private ImageView ivReTryConnect;

    protected MyDouyinLoadingBarView loading;
    private View loPayRemind;
    private View loPayRemindVip;
    private View loPayRemindNoneVip;
    private FrameLayout sContainer;
    protected VideoBean mVideoBean;
    private int currentVolume = 0;
    public String follow = "";
    protected int videoType = 0;

    protected OrientationUtils orientationUtils;
    private View llrightbar;
    private ViewGroup root;

    private int mViewHolderType;//2 主播中心
    private String message_id;
    private String command_id;
    /**
     * Set at the start of loadData and cleared on a response, on a request error, in pausePlay and
     * before a reload after payment. While it is set, loadData and onPlayError return without
     * doing anything.
     */
    protected boolean isLoadingData;

    /**
     * Blocks a second like request until the first one returns, whether it succeeds or fails.
     */
    boolean isClickingLike;

    private Thread thread;

    /**
     * Base delay for play-error retries, multiplied by the current playErrorCount. The first three
     * errors therefore wait 0, 200 and 400 ms before refetching, and retries stop once the count
     * reaches 3.
     */
    private final long errorDelayRequestInterval = 200L;

    /**
     * Set back to 0 for each new video in prePlayVideo and raised by one each time loadDataHandler
     * runs a retry.
     */
    private int playErrorCount = 0;

    /**
     * Message 1 is queued 2000 ms after speed changes, seeks, the first frame and the playing
     * state. Senders remove any pending message 1 first, so only the latest schedule fires. When
     * it fires, the waiting indicators are hidden and the progress bar fades.
     */
    private Handler schedulerTimeDelay = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted Runnable because release may set
                        // mVideoView to null between posting and running.
                        if (mVideoView == null) {
                            return;
                        }

                        showWaitingUI(false);
                    }
                });
            }
        }
    };
    /**
     * Any message to this Handler posts a call that shows the waiting indicators, but only while
     * the player view still exists.
     */
    private Handler schedulerTimeDelayShowActivind = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {

                        ShowWaitingActivityUI(true);

                    }
                });
            }
        }
    };

    /**
     * Message 0 comes from onPlayError. It triggers a refresh fetch of the current video and
     * counts the attempt. pausePlay removes pending messages, so a page that has been left does
     * not retry.
     */
    private Handler loadDataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                loadData(mVideoBean.getId(), true, false);
                playErrorCount++;
            }
        }
    };

    /**
     * Requires mContext to be an AbsActivity; the cast throws for any other context. It is reached
     * from the back button's click branch.
     */
    private void close() {
        final AbsActivity absActivity = (AbsActivity) mContext;
        absActivity.onBackPressed();
    }

    private void mute() {
        if (mVideoView != null) {
            mVideoView.mute();
        }
    }

    /**
     * If set within 150 ms of initUIView, the delayed check there opens the comment dialog by
     * itself, passing this id and the command id.
     */
    public void setMessage_id(String message_id) {
        this.message_id = message_id;


    }

    /**
     * After switching both loading indicators, fades the progress bar. When the player is playing
     * and not waiting, the bar fades to 0 for a playable video but stays opaque for a locked or
     * preview one. When waiting, it fades in over 100 ms. In any other state the bar's alpha is
     * left alone.
     */
    private void showWaitingUI(boolean waiting) {
        if (mVideoView == null) {
            return;
        }
        ShowWaitingActivityUI(waiting);

        if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING && !waiting && progressBarVideo != null) {
            progressBarVideo.animate()
                    .alpha(mVideoBean == null || mVideoBean.isCan_play() ? 0.0f : 1.0f)
                    .setDuration(140)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })
                    .start();
        } else if (waiting && progressBarVideo != null) {
            progressBarVideo.animate()
                    .alpha(1.0f)
                    .setDuration(100)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })
                    .start();
        }
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getCommand_id() {
        return command_id;
    }

    public void setCommand_id(String command_id) {
        this.command_id = command_id;
    }

    private void ShowWaitingActivityUI(boolean waiting) {
        if (mVideoView == null) {
            return;
        }
        // The player's own load ball is switched at once, while the overlay loading bar is
        // switched through post. The post makes that change run after the work already queued on
        // the view.
        mVideoView.getLoad_ball().setVisibility(waiting ? View.VISIBLE : View.GONE);

        loading.post(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(waiting ? View.VISIBLE : View.GONE);
            }
        });

        // The play button is hidden only once playback is running and nothing is loading.
        // Otherwise it could show over a running video.
        if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING && !waiting) {
            mVideoView.hidenPlayButton();
        }
    }

    /**
     * The base constructor receives the bean, RecyclerView and holder type. processArguments reads
     * them back as args[0], args[1] and args[2], in that order.
     */
    public ShortVideoNmcPlayViewHolder(RecyclerView recyclerView, Context context, ViewGroup parentView, VideoBean videoBean, int mViewHolderType) {
        super(context, parentView, videoBean, recyclerView, mViewHolderType);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_short_video_play_nmc;
    }

    @Override
    public void init() {

        initUIView();
        initPlayer();
    }


    private void initUIView() {
        ivReTryConnect = findViewById(R.id.ivReTryConnect);

        loading = findViewById(R.id.loadingView);
        // The loading bar starts animating once here and is then only shown or hidden by
        // ShowWaitingActivityUI.
        loading.startAnimator();
        loading.setColor("ffffff");

        loading.setVisibility(View.GONE);


        loPayRemind = findViewById(R.id.loPayRemind);

        loPayRemindVip = findViewById(R.id.loPayRemindVip);

        loPayRemindNoneVip = findViewById(R.id.loPayRemindNoneVip);

        // Tapping the unlock overlay opens the same pay dialog as the preview banner.
        loPayRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPayRemindDialog();
            }
        });

        llrightbar = findViewById(R.id.llrightbar);
        ivFollow = findViewById(R.id.ivFollow);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivMsg = findViewById(R.id.ivMsg);

        tvFavorite = findViewById(R.id.tvFavorite);
        tvMsg = findViewById(R.id.tvMsg);
        tvVip = findViewById(R.id.tvVip);
        tvPay = findViewById(R.id.tvPay);
        tvVideoDesc = findViewById(R.id.tvVideoDesc);
        tvVideoTimeCreate = findViewById(R.id.tvVideoTimeCreate);

        textTimeShowViewContainer = findViewById(R.id.textTimeShowViewContainer);
        textViewCurrentTime = findViewById(R.id.textViewCurrentTime);
        textViewTotalTime = findViewById(R.id.textViewTotalTime);


        animationView = findViewById(R.id.lottie_anim);
        tvPreviewingBuy = findViewById(R.id.tvPreviewingBuy);
        loPreView = findViewById(R.id.loPreView);
        loPreView.setVisibility(View.GONE);
        loPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPayRemindDialog();
            }
        });
        tvPreViewTime = findViewById(R.id.tvPreViewTime);

        tvVideoName = findViewById(R.id.tvVideoName);
        // The author name forwards its tap to the avatar, so both lead to the author page.
        tvVideoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAvatar.performClick();
            }
        });
        ivSound = findViewById(R.id.ivSound);
        ivFavorite = findViewById(R.id.ivFavorite);
        root = findViewById(R.id.root);

        progressBarVideo = findViewById(R.id.progressBarVideo);
        // Binds this holder as the click listener of each control found so far. The calls that
        // follow bind them again.
        releaseAllClickLister();
        ivSound.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        root.setOnClickListener(this);

        // The sound icon follows the app-wide mute setting, not the player's own state. canPlay
        // refreshes it the same way each time.
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }
        animationView.setAnimation("like.json");
        if (mViewHolderType == 2) {//主播中心
            findViewById(R.id.llBottom).setVisibility(View.GONE);
        }

        // The message id is checked after 150 ms rather than at once, so an id set soon after the
        // views are built still opens the comment dialog by simulating a tap on the comment icon.
        ivMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(getMessage_id())) {
                    ivMsg.performClick();
                }
            }
        }, 150);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        this.mVideoBean = (VideoBean) args[0];
        mRecyclerView = (RecyclerView) args[1];
        mViewHolderType = (int) args[2];
        playNow = false;
    }

    /**
     * Each view is null-checked because this also runs from release, and possibly before
     * initUIView has found the views.
     */
    private void releaseAllClickLister() {
        if (ivSound != null) {
            ivSound.setOnClickListener(this);
        }
        if (ivFavorite != null) {
            ivFavorite.setOnClickListener(this);
        }
        if (ivFollow != null) {
            ivFollow.setOnClickListener(this);
        }
        if (ivMsg != null) {
            ivMsg.setOnClickListener(this);
        }
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(this);
        }
        if (root != null) {
            root.setOnClickListener(this);
        }
    }

    /**
     * 页面 数据 设置
     */
    @SuppressLint("SetTextI18n")
    public void setUIData(@NonNull VideoBean videoBean) {

        if (videoBean.getUser_name() != null && !videoBean.getUser_name().isEmpty()) {
            String username = "@" + videoBean.getUser_name();
            tvVideoName.setText(username);
            tvVideoName.setVisibility(View.VISIBLE);
        } else {
            tvVideoName.setVisibility(View.GONE);
        }

        // Each topic is appended to the description as " #name", and each "#name" then gets a
        // span. For description "hi" and topics a and b the text becomes "hi #a #b", with spans at
        // 3 to 5 and 6 to 8.
        if (videoBean.getTopics() != null && !(videoBean.getTopics().size() <= 0)) {
            String videoTag = "";
            for (TopicBean subItem : videoBean.getTopics()) {
                String tag = " #" + subItem.getName();
                videoTag += tag;
            }

            SpannableString spannableString = new SpannableString((videoBean.getDescription() == null ? "" : videoBean.getDescription()) + videoTag);
            // setClickableSpan finds only the first match of each tag. A tag that already appears
            // in the description gets its span there, and duplicate topics share one span.
            for (TopicBean subItem : videoBean.getTopics()) {
                String tag = "#" + subItem.getName();
                setClickableSpan(spannableString, tag);
            }

            tvVideoDesc.setText(spannableString);
            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            tvVideoDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvVideoDesc.setVisibility(View.VISIBLE);
        } else {
            tvVideoDesc.setText(videoBean.getDescription());
            if (TextUtils.isEmpty(videoBean.getDescription())) {
                tvVideoDesc.setVisibility(View.GONE);
            } else {
                tvVideoDesc.setVisibility(View.VISIBLE);
            }
        }
        tvVideoTimeCreate.setText(videoBean.getCreated_at());

        // The creation time shows only for holder type 2 and only when the string is non-empty.
        if (mViewHolderType == 2 && !videoBean.getCreated_at().isEmpty()) {
            tvVideoTimeCreate.setVisibility(View.VISIBLE);
        } else {
            tvVideoTimeCreate.setVisibility(View.GONE);
        }

        //头像
        ImgLoader.displayAvatar(videoBean.getUser_avatar(), ivAvatar);
        //评论
        tvMsg.setText(videoBean.getComments_count());
        //粉丝 +   喜欢
        showIsFollow(videoBean.getIs_follow());
        // Kept as "1" or "0" so that toggleFollow can decide which way to switch.
        follow = videoBean.getIs_follow() ? "1" : "0";
        // auto is true here, so binding shows the heart's state without playing the like
        // animation.
        showFavorite(videoBean.getIs_like(), true);
        showFavoriteNumber(videoBean.getLikes_count());

        // The VIP badge shows only when is_vip is exactly "1".
        if (videoBean.getIs_vip() != null && videoBean.getIs_vip().equals("1")) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }

        // A null or "0" coin cost hides the price label. Any other value shows either the
        // purchased or the paid text, depending on can_play.
        if (videoBean.getCoin_cost() == null || (videoBean.getCoin_cost() != null && videoBean.getCoin_cost().equals("0"))) {
            tvPay.setVisibility(View.GONE);
        } else {
            tvPay.setVisibility(View.VISIBLE);
            if (videoBean.isCan_play()) {
                tvPay.setText(R.string.video_purchased);
            } else {
                tvPay.setText(R.string.video_paid);
            }
        }
    }

    /**
     * Uses indexOf, so only the first occurrence of the tag is linked; a tag that is not found
     * (-1) gets no span. Tapping logs an analytics event and opens search with the tag text minus
     * its '#'.
     */
    private void setClickableSpan(SpannableString spannableString, final String clickableText) {
        int start = spannableString.toString().indexOf(clickableText);
        int end = start + clickableText.length();
        if (start != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_videotag_click", new HashMap() {{
                        put("tag", clickableText);
                    }});
                    SearchActivity.forward(widget.getContext(), SearchModeType.NEW, "nav://shortVideo", "短视频", 1, clickableText.replace("#", ""), 0);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置文本颜色
                    ds.setColor(Color.WHITE);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Changes alpha rather than visibility, so the layout does not shift while the seek time
     * readout covers this text.
     */
    private void shouldHidenView(boolean hide) {
        tvVideoDesc.setAlpha(hide ? 0.0f : 1.0f);
        tvVideoName.setAlpha(hide ? 0.0f : 1.0f);
        tvVip.setAlpha(hide ? 0.0f : 1.0f);
        tvPay.setAlpha(hide ? 0.0f : 1.0f);
        llrightbar.setAlpha(hide ? 0.0f : 1.0f);
        tvVideoTimeCreate.setAlpha(hide ? 0.0f : 1.0f);
    }

    /**
     * Replaces a null like count with "0" so that the arithmetic in toggleFavorite can parse it.
     * Any exception during the update is swallowed.
     */
    private void showFavorite(Boolean is_like, Boolean auto) {
        if (mVideoBean.getLikes_count() == null) {
            mVideoBean.setLikes_count("0");
        }

        try {
            if (is_like) {
                // A liked video stores "0", so the next request sent by toggleFavorite unlikes it.
                isFavorite = "0";
                if (!auto) {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
                ivFavorite.setImageResource(R.mipmap.ic_heart_red);
            } else {
                isFavorite = "1";
                animationView.setVisibility(View.INVISIBLE);
                ivFavorite.setImageResource(R.mipmap.ic_heart);
            }

            showFavoriteNumber(mVideoBean.getLikes_count());
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Shows the formatted count, or the raw string when it is not numeric. A null count shows "0".
     */
    private void showFavoriteNumber(String likeNumber) {
        if (likeNumber != null) {
            try {
                String formattedNumber = StringUtil.formatLikeNumber(likeNumber);
                tvFavorite.setText(formattedNumber);
            } catch (NumberFormatException e) {
                // 无法将字符串转换为数字，保留原字符串不做修改
                tvFavorite.setText(likeNumber);
            }
        } else {
            // likeNumber参数为null时的处理逻辑
            tvFavorite.setText("0");
        }
    }

    /**
     * Runs on each slide of the comment sheet. Orientation comes from meta width and height, or
     * from the cover bitmap when the width is 0. A landscape video is moved up; a portrait video
     * is scaled about its top centre.
     */
    private void startAnimator(View bottomSheet) {
        if (mVideoView == null) return;

        BigDecimal width = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getW());
        BigDecimal height = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getH());

        // compareTo returns 1 only when width is strictly greater, so a square video is treated as
        // portrait.
        boolean isLandscape = width.compareTo(height) == 1;

        if (width.intValue() == 0 && mVideoView != null) {

            ImageView coverImage = mVideoView.getImage();
            Drawable drawable = coverImage.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                width = new BigDecimal(bitmap.getWidth());
                height = new BigDecimal(bitmap.getHeight());

                isLandscape = width.compareTo(height) == 1;
            }
        }


        if (isLandscape) {
            //播放的是横屏视频

            if (mVideoView != null) {
                float vh = ScreenDimenUtil.getInstance().getScreenHeight();


                int statusHeight = ScreenUtil.getStatusHeight(this.mContext);
                float vhSaffer = ScreenDimenUtil.getInstance().getScreenHeight() - bottomSheet.getHeight() +
                        statusHeight;


                float round_translation_size = (vh - mVideoView.getHeight() + ScreenUtil.dip2px(mContext, 30));

                // Translation is the sheet top minus (screen height − sheet height + status bar),
                // kept between −status bar and half of (screen height − video height + 30dp). With
                // screen 2000, sheet 1200, status 80 and sheet top 1000, that gives 1000 − 880 =
                // 120.
                mVideoView.setTranslationY(Math.min(Math.max(bottomSheet.getY() - vhSaffer, -statusHeight), round_translation_size / 2));

            }
        } else {
            float vh = ScreenDimenUtil.getInstance().getScreenHeight();
            float vw = ScreenDimenUtil.getInstance().getScreenWdith();


            int statusHeight = ScreenUtil.getStatusHeight(this.mContext);
            float vhSaffer = ScreenDimenUtil.getInstance().getScreenHeight() - bottomSheet.getHeight() +
                    statusHeight;

            float vwDiff = vw / 2;
            float ratio = bottomSheet.getY() / vh;

            // Scale is the sheet's share of the screen plus 0.04, but no smaller than the visible
            // share and at most 1. With screen 2000, sheet top 1000, sheet 1200 and status 80,
            // that is max(0.54, 0.44) = 0.54.
            float scale = (float) Math.max(ratio + 0.04, vhSaffer / vh);
            scale = Math.min(scale, 1);
            //播放的是竖屏视频
            if (mVideoView != null) {
                mVideoView.setScaleX(scale);
                mVideoView.setScaleY(scale);
                mVideoView.setPivotX(vwDiff);
                mVideoView.setPivotY(0);
            }
        }


    }

    /**
     * Runs when the comment sheet settles. When expanded it fits the video above the sheet, and
     * when collapsed it undoes the changes. Other states are left to startAnimator.
     */
    private void scaleVideo(View view, int state) {
        if (mVideoView == null) return;
        float vh = ScreenDimenUtil.getInstance().getScreenHeight();
        float vw = ScreenDimenUtil.getInstance().getScreenWdith();


        BigDecimal width = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getW());
        BigDecimal height = new BigDecimal(mVideoBean.getMeta() == null ? "0" : mVideoBean.getMeta().getH());

        boolean isLandscape = width.compareTo(height) == 1;

        if (width.intValue() == 0 && mVideoView != null) {

            ImageView coverImage = mVideoView.getImage();
            Drawable drawable = coverImage.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                width = new BigDecimal(bitmap.getWidth());
                height = new BigDecimal(bitmap.getHeight());

                isLandscape = width.compareTo(height) == 1;
            }
        }

        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            final boolean landscape = isLandscape;
            final BigDecimal videoHeight = height;
            // Posted so that the sheet's layout params and the video's size are read after layout
            // has run.
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
                    int statusHeight = ScreenUtil.getStatusHeight(mContext);
                    float itemSaffer = ScreenDimenUtil.getInstance().getScreenHeight() - view.getLayoutParams().height +
                            statusHeight + ScreenUtil.dip2px(mContext, 30);

                    //播放的是横屏视频
                    if (landscape) {
                        // A landscape video is moved by a bottom margin of screen height − video
                        // height + status bar + 60dp, and the translation applied while sliding is
                        // reset.
                        layoutParams.bottomMargin = (int) (vh - videoHeight.floatValue() + statusHeight + ScreenUtil.dip2px(mContext, 60));

                        mVideoView.setLayoutParams(layoutParams);
                        mVideoView.setTranslationY(0);
                    } else {//播放的是竖屏视频

                        // A negative height means a MATCH_PARENT or WRAP_CONTENT param, which
                        // gives no pixel value, so no scale is applied.
                        if (view.getLayoutParams().height < 0) return;

                        // Scale is (screen height − sheet height + status bar + 30dp) / screen
                        // height. With 2000, 1200, 80 and 90 px this gives 970 / 2000 = 0.485.
                        float scale = (itemSaffer / vh);

                        mVideoView.setScaleX(scale);
                        mVideoView.setScaleY(scale);
                        mVideoView.setPivotX(vw / 2);
                        mVideoView.setPivotY(0);
                    }
                }
            });
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsing restores the layout that the expanded state or the slide changed: full
            // size with no margin for landscape, and unit scale for portrait.
            if (isLandscape) {//视频取消横屏的情况
                if (mVideoView != null) {
                    mVideoView.setTranslationY(0);
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.bottomMargin = 0;
                    mVideoView.setLayoutParams(layoutParams);
                }
            } else {//视频取消竖屏的情况
                if (mVideoView != null) {
                    mVideoView.setScaleX(1.0f);
                    mVideoView.setScaleY(1.0f);

                    mVideoView.setPivotX(0.0f);
                    mVideoView.setPivotY(0.0f);
                }
            }
        }
    }

    private void initPlayer() {

        // The fullscreen button is hidden until play or prePlayVideo finds a landscape video.
        llBtnFullscreen = findViewById(R.id.llfullscreen);
        llBtnFullscreen.setVisibility(View.GONE); // 默认隐藏


        llBtnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoType is set from the player's fullscreen state before the MainActivity
                // check, so it updates even when fullscreen cannot be switched here.
                mVideoView.performClick();
                if (mVideoView.isIfCurrentIsFullscreen()) {
                    videoType = GSYVideoType.SCREEN_TYPE_FULL;
                } else {
                    videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
                }

                if (!(mContext instanceof MainActivity)) return;

                VideoNewActivity videoNewActivity = ((MainActivity) mContext).fullScreenVideoView;
                if (videoNewActivity == null) return;
                // A visible button means the player is inline. The button is hidden and the player
                // enters window fullscreen in the MainActivity's fullscreen view, animated only
                // while still preparing.
                if (llBtnFullscreen.getVisibility() != View.GONE) {
                    llBtnFullscreen.setVisibility(View.GONE);
                    mVideoView.setShowFullAnimation(mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PREPAREING);
                    mVideoView.startWindowFullscreen(videoNewActivity.mContext, true, true);
                } else if (mVideoView.getCurrentStatus() != GSYVideoView.CURRENT_STATE_PREPAREING) {
                    llBtnFullscreen.setVisibility(View.VISIBLE);
                    videoNewActivity.onBackPressed();
                    if (mVideoView != null) {
                        mVideoView.setFullDirty(mVideoView.getCurrentStatus());
                        mVideoView.onVideoPause();
                        mVideoView.getStartButton().performClick();
                    }
                }
            }
        });

        mVideoView = findViewById(R.id.video_view);
        mVideoView.showBottomBar(false);
        // Sizes the cover image to the screen width, except inside MainActivity.
        adjustThumbImageViewSize(mVideoView.getImage());

        // Runs on each playback tick and on the synthetic ticks sent after a seek. It updates the
        // bar, pauses pages that should not play, clears the loading view after a seek, and
        // enforces the paid preview limit.
        mVideoView.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {

                if (progressBarVideo.getVisibility() == View.INVISIBLE) {
                    progressBarVideo.setVisibility(View.VISIBLE);
                }
                progressBarVideo.setMaxProgressValue(duration);
                if (duration > 0 && currentPosition > 0) {
                    if (progressBarVideo != null) {
                        progressBarVideo.setProgress(currentPosition);
                    }
                }


                // If a page not meant to play has started, it is paused on its next tick.
                if (!playNow) {
                    if (mVideoView != null) {
                        mVideoView.pauseVideo();
                    }

                }

                // The loading bar is hidden once the position passes the pending seek target, and
                // that target is then cleared.
                if (loading.getVisibility() == View.VISIBLE
                        && currentPosition > mVideoView.getSeekToPosition()) {
                    ShowWaitingActivityUI(false);
                    mVideoView.setSeekToPosition(0);
                }
                // 预览计时

                if (mVideoBean != null && !mVideoBean.isCan_play() && 0 < mVideoBean.getPreview_duration()) {
                    // Remaining preview is preview_duration minus whole seconds played. A 30 s
                    // preview at position 12500 ms gives 30 − 12 = 18, formatted into the
                    // countdown. At 0 or below the player is muted and the end text is shown.
                    long diffTime = mVideoBean.getPreview_duration() - ((currentPosition / 1000));
                    if (diffTime <= 0) {
                        if (mVideoView != null) {
                            mVideoView.mute();
                        }
                        tvPreViewTime.setText(WordUtil.getString(R.string.video_previewend));
                    } else if (!(mVideoBean != null && currentPosition == 0 && !mVideoBean.isCan_play())) {
                        tvPreViewTime.setText(WordUtil.getString(R.string.video_previewing, DateFormatUtil.formatVideoTime(diffTime)));
                    }
                    if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                        loPreView.setVisibility(View.VISIBLE);
                    }
                }
                // Past the preview limit, for example 31500 ms with a 30 s preview (31 > 30), the
                // unlock overlay is shown. A paused player is resumed behind it, and the method
                // returns before the volume restore, so the mute set by the countdown stays on.
                if (mVideoBean != null
                        && mVideoBean.getPreview_duration() > 0
                        && mVideoBean.getPreview_duration() < (currentPosition / 1000)
                        && !mVideoBean.isCan_play()
                ) {
                    showUnlockRemind(true);
                    if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        mVideoView.isClickPause = false;
                        mVideoView.onVideoResume();
                        mVideoView.getStartButton().setVisibility(View.GONE);
                    }
                    return;
                } else if (mVideoBean != null
                        && currentPosition == 0
                        && !mVideoBean.isCan_play()
                ) {
                    return;
                }
                // Once the first frame has shown, the app-wide mute setting is applied on each
                // tick that gets this far.
                if (mVideoView != null && mVideoView.isShowedFirstFrame) {
                    if (!CommonUtil.isMuteVolume()) {
                        mVideoView.unMute();
                    } else {
                        mVideoView.mute();
                    }
                }
                showUnlockRemind(false);
            }
        });

        mVideoView.setOnSpeedListener(new GSYBaseVideoPlayer.SpeedListener() {
            @Override
            public void onSpeedChange(float speed) {
                // During a speed gesture the pending hide is cancelled and the bar kept opaque.
                // When the gesture finishes, a new 2 s hide is scheduled.
                schedulerTimeDelay.removeMessages(1);
                progressBarVideo.setAlpha(1f);
            }

            @Override
            public void onSpeedChangeFinish() {
                schedulerTimeDelay.removeMessages(1);
                schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
            }
        });

        progressBarVideo.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View view, long progress) {
                if (mVideoView == null) {
                    return;
                }
                // 拖到开头时先回到起点，稍后若位置仍偏离开头则再校正一次
                if (progress <= 10) {
                    mVideoView.seekTo(0);
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoView != null && (mVideoView.getCurrentPositionWhenPlaying() > 20
                                    || mVideoView.getSeekToPosition() > 20)) {
                                mVideoView.seekTo(10);
                            }
                        }
                    }, 100);
                    progress = 0;
                }
                mVideoView.seekTo(progress);
                // A tick is sent by hand after the seek, so the preview and unlock checks apply at
                // once to the new position. Percent is progress × 100 / duration, with a duration
                // of 0 replaced by 1; 45000 of 90000 gives 50.
                if (mVideoView.mGSYVideoProgressListener != null) {
                    long duration = mVideoView.getDuration();
                    long percent = progress * 100 / (duration == 0 ? 1 : duration);
                    mVideoView.mGSYVideoProgressListener.onProgress(percent, -11, progress, duration);
                }
                if (textTimeShowViewContainer.getVisibility() == View.VISIBLE) {
                    textTimeShowViewContainer.animate().alpha(0f).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            textTimeShowViewContainer.setVisibility(View.GONE);
                            shouldHidenView(false);
                        }
                    }).start();
                }
                schedulerTimeDelay.removeMessages(1);
                schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                ShowWaitingActivityUI(true);
                // The dragged position is saved straight away, so resetProcess can restore it
                // later.
                VideoProgressManager.setVideoShortProgress(mVideoBean.getId(), progressBarVideo.getProgress());
            }

            // While the user drags, the bar stays opaque and the time readout fades in. Once it is
            // fully shown, the caption and side bar are hidden behind it.
            @Override
            public void onProgressTouch(long currentTime, long totalTime) {
                progressBarVideo.setAlpha(1f);
                if (textTimeShowViewContainer.getVisibility() != View.VISIBLE) {
                    textTimeShowViewContainer.setAlpha(0f);
                    textTimeShowViewContainer.setVisibility(View.VISIBLE);
                    textTimeShowViewContainer.animate().alpha(1f).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            shouldHidenView(true);
                        }
                    }).start();
                }
                textViewCurrentTime.setText(StringUtil.formatTime(currentTime));
                textViewTotalTime.setText(StringUtil.formatTime(totalTime));
            }
        });

        mVideoView.setAutoFullWithSize(true);

        mVideoView.setNeedLockFull(true);

        mVideoView.setShowFullAnimation(false);

        //循环播放
        mVideoView.setLooping(false);
        mVideoView.setThumbPlay(true);
        mVideoView.setSeekRatio(1);


        // The player prepares without starting. Playback starts only when a resetProcess callback
        // calls startAfterPrepared, after any saved position has been set.
        mVideoView.setStartAfterPrepared(false);
        mVideoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            // Leaving fullscreen returns the screen to portrait and shows the fullscreen button
            // and the progress bar again.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }

                if (llBtnFullscreen != null) {
                    llBtnFullscreen.setVisibility(View.VISIBLE);
                }
                if (progressBarVideo != null) {
                    progressBarVideo.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);


            }

            // Errors that come in during a fetch are ignored, because the fetch result will set
            // the source again. Otherwise up to three refetches are queued with growing delays.
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);

                if (isLoadingData) {
                    return;
                }
                schedulerTimeDelay.removeMessages(1);
                schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);

                if (playErrorCount < 3) {
                    loadDataHandler.sendEmptyMessageDelayed(0, errorDelayRequestInterval * playErrorCount);
                }
            }

            // Any exception while entering fullscreen or hiding the widgets is swallowed.
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                try {
                    super.onEnterFullscreen(url, objects);
                    //底部播放栏隐藏
                    mVideoView.hideAllWidget();
                } catch (Exception e) {

                }
            }
        });


        // A page that should not play is paused as soon as its first frame appears. Preloaded
        // pages then show a frame but stay still.
        mVideoView.setFull2PlayerFirstFrameListener(new GSYBaseVideoPlayer.Full2PlayerFirstFrameListener() {
            @Override
            public void firstFrameShow() {
                ShowWaitingActivityUI(false);
                if (!playNow) {
                    if (mVideoView != null) {
                        mVideoView.pauseVideo();
                    }
                }
                schedulerTimeDelay.removeMessages(1);
                schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);

            }
        });


        // Maps player states to the overlay. Pause and error make the bar opaque, and preparing
        // and error show the waiting UI. Playing or completed, once the first frame has shown,
        // hides the waiting UI and schedules the fade.
        mVideoView.setOnPlayStatusChangeListener(new Full2PlayerView.OnPlayStatusChangeListener() {
            @Override
            public void updateStartImage() {
                if (mVideoView == null) return;
                if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    progressBarVideo.setAlpha(1f);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PREPAREING) {
                    //开始缓冲
                    ShowWaitingActivityUI(true);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_ERROR) {
                    ShowWaitingActivityUI(true);
                    progressBarVideo.setAlpha(1f);
                } else if (mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_PLAYING
                        || mVideoView.getCurrentStatus() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    if (mVideoView.isShowedFirstFrame) {
                        schedulerTimeDelay.removeMessages(1);
                        schedulerTimeDelay.sendEmptyMessageDelayed(1, 2000);
                        ShowWaitingActivityUI(false);
                    }
                }
            }
        });

        mVideoView.setListener(new GSYBaseVideoPlayer.Full2PlayerListener() {
            @Override
            public void like() {
                // A double tap only ever likes: when isFavorite is "0" the video is already liked
                // and nothing is sent.
                if (isFavorite.equals("0")) return;
                toggleFavorite(mVideoBean.getId());
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_likevideo_click", new HashMap() {});
            }

            @Override
            public void unlike() {
                // Forces the value to "0" so that the request asks for an unlike whatever the
                // current state is.
                isFavorite = "0";
                toggleFavorite(mVideoBean.getId());
            }
        });
        mVideoView.setLikeAnim(true);

        // The cast requires the holder's context to be an AbsActivity.
        orientationUtils = new OrientationUtils((AbsActivity) mContext, mVideoView);
        orientationUtils.setEnable(true);
    }

    /*
     * 展示解锁 ui
     * */
    public void showUnlockRemind(boolean show) {
        if (show) {
            loPayRemind.setVisibility(View.VISIBLE);
            if ("1".equals(mVideoBean.getIs_vip())) {
                loPayRemindVip.setVisibility(View.VISIBLE);
            } else {
                loPayRemindNoneVip.setVisibility(View.VISIBLE);
            }
            mVideoView.setShowPreView(true);
            mVideoView.setmLockCurScreenForPay(true);
        } else {
            loPayRemind.setVisibility(View.GONE);
            mVideoView.setShowPreView(false);
            mVideoView.setmLockCurScreenForPay(false);
        }
    }

    /*
     * 打开购买界面
     * */
    private void onShowPayRemindDialog() {
        BuyVIPDialog.setOnDismissVIPCallback(new BuyVIPDialog.OnDismissVIPCallback() {
            @Override
            public void onDismissDialogVIP() {
                playNow = true;
                isLoadingData = false;
                ShowWaitingActivityUI(true);
                loadData(mVideoBean.getId(), false, false);
            }
        });
        VideoPayRemindDialog.isFullScreen = false;
        VideoPayRemindDialog.show((AbsActivity) mContext, mVideoBean.getIs_vip(), mVideoBean.getTicket_cost(), mVideoBean.getCoin_cost(), mVideoBean.getId().hashCode(),
                "shortvideo_pay_vip_click",

                new VideoPayRemindDialog.VideoPayRemindCallback() {
                    @Override
                    public void onVideoPayRemindCallBack(VideoPayRemindEvent videoPayRemindEvent) {
                        if (Activity.RESULT_OK == videoPayRemindEvent.getResultCode() && mVideoBean.getId().hashCode() == videoPayRemindEvent.getRequestCode()) {
                            // With no intent the purchase has already been made elsewhere, so only
                            // a reload is needed. With an intent, payMode 0 spends a ticket and
                            // any other value buys with the balance. Each choice also logs an
                            // analytics event.
                            if (videoPayRemindEvent.getIntent() == null) {
                                playNow = true;
                                isLoadingData = false;
                                ShowWaitingActivityUI(true);
                                loadData(mVideoBean.getId(), false, false);
                            } else {
                                final HttpCallback httpCallback = new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        // Only code 0 switches on playback, but the video is
                                        // reloaded on every response so that the overlay shows the
                                        // server's current state.
                                        if (code == 0) {
                                            playNow = true;
                                            ShowWaitingActivityUI(true);
                                        }
                                        loadData(mVideoBean.getId(), false, false);
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils.show(msg);
                                        }
                                    }
                                };

                                if (videoPayRemindEvent.getIntent().getIntExtra("payMode", 0) == 0) {
                                    // 请求支付
                                    HttpUtil.useTicketVideo(mContext, mVideoBean.getId(), httpCallback);
                                    if ("1".equals(mVideoBean.getIs_vip())) {
                                        MobclickAgent.onEvent(mContext, "skit_pay_vip_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                    } else
                                        MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                            put("pay_type", "观影券");
                                        }});
                                } else {
                                    // 请求支付
                                    HttpUtil.buyVideo(mVideoBean.getId(), httpCallback);

                                    if ("1".equals(mVideoBean.getIs_vip())) {
                                        MobclickAgent.onEvent(mContext, "skit_pay_vip_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                    } else
                                        MobclickAgent.onEvent(mContext, "skit_pay_type_click", new HashMap() {{
                                            put("pay_type", "余额");
                                        }});
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Asks the server for the video's play data, sending the current playNow and refresh flags. A
     * failed request is tried again after 200 ms for as long as the player view exists. A success
     * replaces mVideoBean, sets or keeps the source, and fills the overlay again.
     */
    public void loadData(String id, boolean refresh, boolean justPreview) {
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        HttpUtil.playVideo(id, playNow, refresh, new HttpCallback() {
            @Override
            public void onError() {
                isLoadingData = false;
                super.onError();
                // 请求失败后延迟重试
                if (mVideoView != null) {
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoView != null) {
                                loadData(id, refresh, justPreview);
                            }
                        }
                    }, 200);
                } else if (loadDataHandler != null) {
                    loadDataHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoView != null) {
                                loadData(id, refresh, justPreview);
                            }
                        }
                    }, 200);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 with a message toasts it and sends the "useTicketVideo" broadcast.
                if (code == 0 && !TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                    BroadcastManager.getInstance(mContext).sendBroadcast("useTicketVideo");
                }
                isLoadingData = false;
                try {
                    // Any parse or access error in this block is swallowed, so a bad response
                    // leaves the current bean in place.
                    VideoBean videoBean = JSON.parseObject(info[0], VideoBean.class);
                    // The response is used only if it is for the same video, so a holder that has
                    // moved to another video ignores a late reply.
                    if (videoBean != null && videoBean.getId().equals(mVideoBean.getId())) {
                        mVideoBean = JSON.parseObject(info[0], VideoBean.class);
                        mVideoBean.setVideo_type("video");
                        if (!TextUtils.isEmpty(videoBean.getVideo_url())) {
                            if (mVideoBean != null && !mVideoBean.isCan_play()
                                    && mVideoBean.getPreview_duration() > 0
                                    && playNow) {
                                if (!TextUtils.isEmpty(tvPreViewTime.getText().toString())) {
                                    loPreView.setVisibility(View.VISIBLE);
                                }
                                // The button reads video_buy when the video is not VIP-only or the
                                // user has a non-zero VIP type. Otherwise it shows the other
                                // purchase text.
                                tvPreviewingBuy.setText("0".equals(mVideoBean.getIs_vip())
                                        || (AppConfig.getInstance().getUserBean().getVip() != null
                                        && AppConfig.getInstance().getUserBean().getVip().getType() != 0)
                                        ? R.string.video_buy : R.string.video_previewing_longvideo_buy2);
                            } else {
                                loPreView.setVisibility(View.GONE);
                            }
                            // The URL is applied again for videos with a preview duration. A
                            // locked video without one shows the unlock overlay instead, and a
                            // playable one whose player has no source yet is given it.
                            if (mVideoBean.getPreview_duration() > 0) {
                                setVideoUrl(mVideoBean, justPreview);
                            } else if (!videoBean.isCan_play()) {
                                showUnlockRemind(true);
                            } else if (mVideoView != null && mVideoView.getCurrentStatus() == -1) {
                                setVideoUrl(mVideoBean, justPreview);
                            }
                        } else if (!videoBean.isCan_play() && mVideoBean.getPreview_duration() <= 0) {
                            showUnlockRemind(true);
                        } else if (TextUtils.isEmpty(mVideoBean.getVideo_url())) {
                            ToastUtils.show(msg);
                        }
                        // The overlay is filled again because the new bean may change the like,
                        // follow, comment and price fields.
                        setUIData(mVideoBean);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Progress is saved only if this page has played and was the one meant to play, so a preloaded
     * page does not overwrite the stored position. Pending error retries are then cancelled.
     */
    @Override
    public void pausePlay() {
        if (mVideoView == null) return;
        if (mVideoView != null && mVideoView.mhadPlay() && playNow) {
            VideoProgressManager.setVideoShortProgress(mVideoBean.getId(), progressBarVideo.getProgress());
        }
        mVideoView.pauseVideo();
        isLoadingData = false;
        playNow = false;
        mVideoView.hidenPlayButton();
        if (loadDataHandler != null) {
            loadDataHandler.removeMessages(0);
        }
    }

    @Override
    public void play() {
        playNow = true;

        // Strictly wider metadata means landscape: the fullscreen button is shown and the default
        // show type used. Anything else uses the full show type without the button.
        if (mVideoBean.getMeta() != null
                && Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
            llBtnFullscreen.setVisibility(View.VISIBLE);
            videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
        } else {
            llBtnFullscreen.setVisibility(View.GONE);
            videoType = GSYVideoType.SCREEN_TYPE_FULL;
        }

        // Playback starts only after resetProcess has applied any saved position.
        if (canPlay(false)) {
            if (mVideoView == null) {
                return;
            }
            resetProcess(new CommonCallback() {
                @Override
                public void callback(Object bean) {
                    mVideoView.startAfterPrepared();
                }
            });

        }
    }

    /**
     * 判断当前是否可以播放视频
     */
    public boolean canPlay(boolean preview) {
        if (CommonUtil.isMuteVolume()) {
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        } else {
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        }
        if (mVideoBean != null) {

            if (!mVideoBean.isCan_play() && 0 >= mVideoBean.getPreview_duration()) {
                loadData(mVideoBean.getId(), false, preview);
                return false;
            }
        }

        if (mVideoBean != null
                && mVideoBean.getVideo_url() != null
                && !TextUtils.isEmpty(mVideoBean.getVideo_url())
                && mVideoBean.getEncrypted_key() != null
        ) {//根据播放URl直接播放
            // An empty byte array is passed when the key string is empty. Otherwise the key is
            // base64-decoded before it is handed to the player's HLS handling.
            byte key[] = "".getBytes();
            // 检查是否加密
            if (!mVideoBean.getEncrypted_key().isEmpty()) {
                key = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
            }
            mVideoView.setCustomHlsKey(key);
            // Status −1 is checked so that the source is set and preparation started only once.
            if (mVideoView.getCurrentStatus() == -1) {
                // The host is replaced by a looked-up IP, and the header map built from the
                // original URL goes with the request.
                String url = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(mVideoBean.getVideo_url());
                Map<String, String> mapHeadData = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());
                mVideoView.setUp(url, true, null, mapHeadData, mVideoBean.getTitle());

                mVideoView.startPrepare();
            }
            loadData(mVideoBean.getId(), false, preview);
            return true;
        } else {
            loadData(mVideoBean.getId(), false, preview);
            return false;
        }
    }

    @Override
    public void resumePlay() { //恢复当前默认播放
        if (mVideoView.mhadPlay()) { //判断是否已播放过
            if (!this.playNow) {
                this.playNow = true;
                if (this.mVideoView != null) {
                    if (canPlay(false)) {
                        resetProcess(new CommonCallback() {
                            @Override
                            public void callback(Object bean) {
                                mVideoView.startAfterPrepared();
                            }
                        });
                    }
                }
            } else {
                this.playNow = true;
                mVideoView.onVideoResume();
            }
        } else {
            this.playNow = true;
            if (mVideoView != null) {
                if (canPlay(false)) {
                    resetProcess(new CommonCallback() {
                        @Override
                        public void callback(Object bean) {
                            mVideoView.startAfterPrepared();
                        }
                    });
                }
            }
        }
    }

    /**
     * 页面销毁了记得调用是否所有的video
     */
    @Override
    public void release() {
        pausePlay();

        ImgLoader.clearCacheWith(ivAvatar);
        ImgLoader.clearCacheAll(ivAvatar);
        releaseAllClickLister();

        VideoPayRemindDialog.dismissDialog();

        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView != null) {
                ViewGroup parent = (ViewGroup) mVideoView.getParent();
                if (parent != null) {
                    parent.removeView(mVideoView);
                }
            }
            mVideoView = null;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void prePlayVideo(VideoBean videoBean, int index, float threshold, boolean preview) {
        //重置播放错误次数
        playErrorCount = 0;
        playNow = threshold > 0 && !preview;

        mVideoBean = videoBean;

        if (mVideoBean.getMeta() != null
                && Integer.parseInt(mVideoBean.getMeta().getW()) > Integer.parseInt(mVideoBean.getMeta().getH())) {
            this.llBtnFullscreen.setVisibility(View.VISIBLE);
            videoType = GSYVideoType.SCREEN_TYPE_DEFAULT;
            // A landscape cover is letterboxed inside MainActivity and cropped anywhere else; a
            // portrait cover is always cropped.
            if (mContext instanceof MainActivity) {
                mVideoView.getImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            mVideoView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.llBtnFullscreen.setVisibility(View.GONE);
            videoType = GSYVideoType.SCREEN_TYPE_FULL;
        }

        mIndex = index;

        // The index and title make the tag distinct for each page.
        mVideoView.setPlayTag(TAG + mIndex + mVideoBean.getTitle());
        mVideoView.setPlayPosition(mIndex);
        mVideoView.setIsTouchWiget(true);
        mVideoView.setShowPauseCover(true);
        mVideoView.setShowType(videoType);

        mVideoView.setNeedShowWifiTip(true);
        mVideoView.loadCoverImage(mVideoBean.getCover_path());

        setUIData(mVideoBean);

        // A preview call only sets the source and fetches the bean; preparation is started only
        // for a call that is not a preview.
        if (canPlay(preview)) {
            if (!preview) {
                mVideoView.startPrepare();
            }
        }
    }

    /**
     * Applies videoType both to the global show type and to this player.
     */
    public void setShowType() {
        GSYVideoType.setShowType(videoType);
        mVideoView.setShowType(videoType);
    }

    @Override
    public void cachePlayVideo() {
    }

    /**
     * Runs after resetProcess, so any saved seek position is applied first. The URL comes from
     * newVideoBean, while the key and host header come from mVideoBean. The source is set only if
     * the player has not played yet.
     */
    public void setVideoUrl(VideoBean newVideoBean, boolean justPreview) {
        if (mVideoView == null) return;
        if (TextUtils.isEmpty(newVideoBean.getVideo_url())) return;

        resetProcess(new CommonCallback() {
            @Override
            public void callback(Object bean) {
                boolean isPlaying = mVideoView.getCurrentPlayer().isInPlayingState();

                String playUrl = newVideoBean.getVideo_url();
                byte key[] = "".getBytes();
                // 检查是否加密
                if (!TextUtils.isEmpty(mVideoBean.getEncrypted_key())) {
                    key = CXAESUtil.base64Decode(mVideoBean.getEncrypted_key());
                }
                mVideoView.setCustomHlsKey(key);

                playUrl = HttpClient.getInstance().lookupReplaceHostToIpFromUrl(newVideoBean.getVideo_url());
                Map<String, String> mapHeadData = HttpClient.getHostHeaderFromUrl(mVideoBean.getVideo_url());

                if (!mVideoView.mhadPlay()) {
                    mVideoView.setUp(playUrl, true, null, mapHeadData, newVideoBean.getTitle());
                    mVideoView.startPrepare();
                }


                // With justPreview, or when playNow is false, the source is prepared but playback
                // does not start.
                if (!justPreview) {
                    if (playNow) {
                        if (mVideoView.mhadPlay()) {
                            // 有播放过则重新播放
                            resumePlay();
                        } else {
                            // 没有播放过则重新走下准备播放流程
                            mVideoView.startAfterPrepared();
                        }
                    }
                }
            }
        });
    }

    public void showIsFollow(boolean is_follow) {
        if (is_follow) {
            ivFollow.setImageResource(R.mipmap.icon_circle_selected);
        } else {
            ivFollow.setImageResource(R.mipmap.icon_circle_unselected);
        }
    }

    /**
     * Outside MainActivity the cover is as wide as the screen. Its height is that width times the
     * ScreenUtil height-to-width ratio, and it is centred in its parent.
     */
    private void adjustThumbImageViewSize(ImageView thumb) {
        if (mContext instanceof MainActivity) {
            return;
        }
        int screenWidth = ScreenDimenUtil.getInstance().getScreenWdith();
        int thumbHeight = (int) (screenWidth * ((float) ScreenUtil.rectForTrSmallUIHeigh / ScreenUtil.rectForTrSmallUIWidth));

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(screenWidth, thumbHeight);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        thumb.setLayoutParams(relParams);

        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFollow) {//关注
            toggleFollow();
        } else if (v.getId() == R.id.ivSound) {//音量
            toggleVolume();
        } else if (v.getId() == R.id.ivFavorite) {//喜欢

            toggleFavorite(mVideoBean.getId());
        } else if (v.getId() == R.id.ivTicket) {//观影券

        } else if (v.getId() == R.id.btnBack) {//播放器后退

            close();
        } else if (v.getId() == R.id.ivAvatar) {//用户头像
            // In holder type 2, inside an AnchorCenterViewHolder or MyCreateActivity context,
            // tapping the avatar finishes that screen. Anywhere else it pauses playback and opens
            // the author's page.
            if (mViewHolderType == 2) {
                if (mContext instanceof AnchorCenterViewHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_menue_click", new HashMap() {{
                        put("event_detail", "用户详情");
                    }});
                    ((AnchorCenterViewHolder) mContext).finish();
                    return;
                } else if (mContext instanceof MyCreateActivity) {
                    ((MyCreateActivity) mContext).finish();
                    return;
                }
            }
            pausePlay();
            AnchorCenterViewHolder.forward(mContext, mVideoBean.getUid(), this);
        } else if (v.getId() == R.id.ivMsg) {//评论对话框
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_menue_click", new HashMap() {{
                put("event_detail", "评论按钮");
            }});

            // Both branches open the same sheet, and only the first passes the message and command
            // ids. Sheet movement drives startAnimator while sliding and scaleVideo once it
            // settles.
            if (getMessage_id() != null) {

                CommentDialog commentDialog = CommentDialog.newInstance(mVideoBean.getId(), mVideoBean.getComments_count(),
                        getMessage_id(), getCommand_id(), new IBehaviorChanged() {
                            @Override
                            public void changedOffset(View bottomSheet, float slideOffset) {
                                startAnimator(bottomSheet);
                            }

                            @Override
                            public void changedState(View bottomSheet, int state) {
                                scaleVideo(bottomSheet, state);
                            }
                        }, new CommentDialog.SendCommandedListener() {
                            @Override
                            public void onCommanded(int Comments_count_add) {
                                // Adds the number of new comments to the stored count, so "12"
                                // plus 1 stores and shows "13".
                                String comments_count = String.valueOf(Integer.parseInt(mVideoBean.getComments_count()) + Comments_count_add);
                                mVideoBean.setComments_count(comments_count);
                                tvMsg.setText(comments_count);
                            }
                        });
                commentDialog.setVideo_owner_id(mVideoBean.getUid());
                commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CommentDialog");
            } else {
                CommentDialog commentDialog = CommentDialog.newInstance(mVideoBean.getId(), mVideoBean.getComments_count(),
                        new IBehaviorChanged() {
                            @Override
                            public void changedOffset(View bottomSheet, float slideOffset) {
                                startAnimator(bottomSheet);
                            }

                            @Override
                            public void changedState(View bottomSheet, int state) {
                                scaleVideo(bottomSheet, state);
                            }
                        }, new CommentDialog.SendCommandedListener() {
                            @Override
                            public void onCommanded(int Comments_count_add) {
                                String comments_count = String.valueOf(Integer.parseInt(mVideoBean.getComments_count()) + Comments_count_add);
                                mVideoBean.setComments_count(comments_count);
                                tvMsg.setText(comments_count);
                            }
                        });
                commentDialog.setVideo_owner_id(mVideoBean.getUid());
                commentDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CommentDialog");
            }

        }
    }

    /**
     * Switches the app-wide mute setting together with the player's volume and the icon, then logs
     * the new state.
     */
    private void toggleVolume() {
        if (CommonUtil.isMuteVolume()) {
            unMute();
            CommonUtil.setMuteVolume(false);
            ivSound.setImageResource(R.drawable.baseline_volume_up_24);
        } else {
            mute();
            CommonUtil.setMuteVolume(true);
            ivSound.setImageResource(R.drawable.baseline_volume_off_24);
        }

        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_mute_click", new HashMap() {{
            put("mute", CommonUtil.isMuteVolume());
        }});
    }

    private void unMute() {
        if (mVideoView != null) {
            mVideoView.unMute();
        }
    }

    /**
     * Sends isFavorite as the requested state and reads is_like back. The local count moves by
     * one, so "41" becomes "42" on a like. A LikeChangeEvent is posted and the heart is then
     * updated with its animation.
     */
    private void toggleFavorite(String videoId) {
        if (isClickingLike) return; // 点赞中
        isClickingLike = true;

        HttpUtil.likeVideo(videoId, isFavorite, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();

                isClickingLike = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject jo = JSON.parseObject(info[0]);
                    Boolean _is_like = jo.getBoolean("is_like");
                    boolean is_like = _is_like;
                    mVideoBean.setIs_like(is_like);
                    if (is_like) {
                        mVideoBean.setLikes_count(String.valueOf(Integer.valueOf(mVideoBean.getLikes_count()) + 1));
                    } else {
                        mVideoBean.setLikes_count(String.valueOf(Integer.valueOf(mVideoBean.getLikes_count()) - 1));
                    }
                    EventBus.getDefault().post(new LikeChangeEvent(mVideoBean));
                    showFavorite(_is_like, false);
                } else {
                    ToastUtils.show(msg);
                }

                // Cleared on success and on a rejected response alike, so the next tap can send
                // again.
                isClickingLike = false;
            }
        });
    }

    /**
     * Asks to follow when follow is not "1" and to unfollow otherwise. The returned integer
     * becomes the new follow string, and 1 means following.
     */
    private void toggleFollow() {
        final boolean isSet = follow.equals("1") ? false : true;
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_followuser_click", new HashMap() {});
        HttpUtil.setAttention(mContext, 1001, mVideoBean.getUid(), isSet, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer bean) {
                if (bean != null) {
                    showIsFollow(bean == 1 ? true : false);
                    follow = bean + "";
                }
            }
        });
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
    }

    @Override
    public void setEpisodesList(List<VideoBean> list, VideoBean videoBean) {
    }

    /**
     * Only a player that has already played gets a seek position, read asynchronously from the
     * saved progress. A position within 2 of video_duration starts again at 0: with duration 120,
     * a saved 119 meets 119 ≥ 118. The callback then gets true, or false at once when nothing has
     * played.
     */
    public void resetProcess(CommonCallback<Boolean> callback) {
        if (mVideoView != null && mVideoView.mhadPlay()) {
            VideoProgressManager.getVideoShortProgress(mVideoBean.getId(), new CommonCallback<Long>() {
                @Override
                public void callback(Long bean) {
                    if (mVideoView != null) {
                        if (bean >= Long.parseLong(mVideoBean.getVideo_duration()) - 2) {
                            mVideoView.setSeekOnStart(0);
                        } else {
                            mVideoView.setSeekOnStart(bean);
                        }
                    }

                    if (callback != null) {
                        callback.callback(true);
                    }
                }
            });
        } else if (callback != null) {
            callback.callback(false);
        }
    }

    public void setVolume(int volume) {
    }

    @Override
    public VideoBean getVideoBean() {
        return mVideoBean;
    }
}
