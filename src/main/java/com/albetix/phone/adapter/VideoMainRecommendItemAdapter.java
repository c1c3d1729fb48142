/*
 * Shows a list of VideoMainRecommendBean items, where each item's locale type picks both its
 * layout and its bind routine: short video, game or lottery, movie, live room, ad banner or skit.
 * Item sizes come from the screen width, either as a per-type default or as an equal split into
 * `column` slots. Clicks either start a screen directly or post EventBus events for other
 * components to act on. Before a movie, live or skit opens, the click stores a name and position
 * in ActivityUtils and registers an exit shared-element callback. The three static maps, keyed by
 * parentPositino * 1000 + position, let that callback and onSkitPlayExit find the clicked cover
 * view again on return.
 */
package com.albetix.phone.adapter;

import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.MainVideoEvent;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMainRecommendBean;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.SkitPlayViewHolder;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the skit-exit listener so that a skit player opened from this list can ask for the
 * cover view to animate back to.
 */
public class VideoMainRecommendItemAdapter extends RecyclerView.Adapter<VideoMainRecommendItemAdapter.Vh> implements SkitPlayViewHolder.OnSkitPlayExitListener {
    /**
     * Cover views of bound skit items, shared by every adapter instance; a key combines the row
     * index and item position, for example row 2, item 5 gives 2005. SoftReference lets the views
     * be reclaimed under memory pressure, so a lookup can return a reference whose get() is null.
     */
    public static final Map<Integer, SoftReference<View>> skitImageViews = new HashMap<>();
    /**
     * Cover views of bound live items, keyed the same way as skitImageViews.
     */
    public static final Map<Integer, SoftReference<View>> liveImageViews = new HashMap<>();
    /**
     * Movie cover views (ivCover), keyed the same way as skitImageViews.
     */
    public static final Map<Integer, SoftReference<View>> movieImageViews = new HashMap<>();

    RecyclerView recyclerView;
    private LayoutInflater mInflater;
    private List<VideoMainRecommendBean> mDataList;
    private Context context;
    private float density;
    private String TAG = "VideoMainRecommendItemAdapter";
    /**
     * Row index of this adapter within its parent list; it is multiplied by 1000 to keep view-map
     * keys from different rows apart, which holds while positions stay below 1000.
     */
    public int parentPositino;
    /**
     * Number of equal-width slots per screen width; 0 keeps each item type's own default width
     * formula.
     */
    public int column;

    public VideoMainRecommendItemAdapter(Context context, List<VideoMainRecommendBean> datas, RecyclerView recyclerView, int parentPositino, int column) {
        // density is still 0 on a new instance, so this always reads the display density; live
        // items use it to scale the living badge's padding.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        this.parentPositino = parentPositino;
        this.column = column;
        this.mDataList = datas;
        this.context = context;
        this.recyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The locale type also drives onCreateViewHolder and Vh.bind, so layout and bind routine
     * always match for a given item.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getLocaleType();
    }

    /**
     * RecyclerView binds through the payload overload, which is overridden below and ignores the
     * payloads, so this body can stay empty.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    /**
     * Binds the full item on every call, whatever the payloads, so partial-change notifications
     * rebind everything.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position, @NonNull List<Object> payloads) {
        vh.bind(mDataList.get(position), position);
    }

    @Override
    public VideoMainRecommendItemAdapter.Vh onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        Vh vh = null;

        // Types 1 and 3 share the game layout, and only they get their image resized here. Types
        // 0, 2, 4 and 6 are sized at bind time instead. A type outside 0 to 6 leaves vh null.
        switch (viewType) {
            case 0: //短视频 shortvideo
                view = mInflater.inflate(R.layout.item_short_mainrecommend, parent, false);
                vh = new Vh(view);
                break;
            case 1://游戏，彩票 game
            case 3://游戏，彩票 game
                view = mInflater.inflate(R.layout.item_game, parent, false);
                vh = new Vh(view);
                // Default is five tiles across with 10 px taken off the width, for example (1080 -
                // 10) / 5 = 214 px.
                int itemWidth = (parent.getContext().getResources().getDisplayMetrics()
                        .widthPixels - 1 * 10) / 5;
                // With columns, the 30 dp margin and one 2 dp gap per slot plus one are removed,
                // then the rest is split. If dp2px gives 90 and 6 on a 1080 px screen with column
                // 4, this is (1080 - 90 - 30) / 4 = 240 px.
                if (column != 0) {
                    itemWidth = (parent.getContext().getResources().getDisplayMetrics()
                            .widthPixels - DpUtil.dp2px(30)) - DpUtil.dp2px(2) * (column + 1);
                    itemWidth = itemWidth / column;
                }
                // The game image is made square, so its height equals the computed width.
                ViewGroup.LayoutParams iLp = vh.gameImage.getLayoutParams();
                iLp.width = itemWidth;
                iLp.height = itemWidth;
                vh.gameImage.setLayoutParams(iLp);
                break;
            case 2: //长视频 movie
                view = mInflater.inflate(R.layout.layout_item_longvideolist_video_1, parent, false);
                vh = new Vh(view);
                break;
            case 4: //直播 live
                view = mInflater.inflate(R.layout.item_live_recommend, parent, false);
                vh = new Vh(view);
                break;
            case 5: //活动 ads
                view = mInflater.inflate(R.layout.item_ads, parent, false);
                vh = new Vh(view);
                break;
            case 6: //短剧 skit
                view = mInflater.inflate(R.layout.item_skit_mainrecommend, parent, false);
                vh = new Vh(view);
                break;
        }
        return vh;
    }

    /**
     * Called by the skit player on exit. It returns early unless the last transition was started
     * by this adapter class. Otherwise it looks up the stored cover for the recorded position and
     * hands it, or null, to the main activity's skit player.
     */
    @Override
    public void onSkitPlayExit() {
        if (!ActivityUtils.TransitionFromName.startsWith(TAG)) return;
        SoftReference<View> ref = null;
        // TAG itself contains none of "live", "skit" or "movie", so only the suffix appended at
        // click time decides the map. Keys use this adapter's own parentPositino, which matches
        // the clicked row because the listener is set to the adapter that handled the click.
        if (ActivityUtils.TransitionFromName.contains("live") && liveImageViews != null) {
            ref = liveImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLiveVideo);
        } else if (ActivityUtils.TransitionFromName.contains("skit") && skitImageViews != null) {
            ref = skitImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionSkitVideo);
        } else if (ActivityUtils.TransitionFromName.contains("movie") && movieImageViews != null) {
            ref = movieImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLongVideo);
        }
        // With no stored reference, onExit still runs with null so the player exits without a
        // shared view; ref.get() below may also yield null if the view was reclaimed.
        if (ref == null) {
            if (MainActivity.skitPlayViewHolder != null) {
                MainActivity.skitPlayViewHolder.onExit(null);
            }
            return;
        }
        View view = ref.get();
        if (MainActivity.skitPlayViewHolder != null) {
            MainActivity.skitPlayViewHolder.onExit(view);
        }
    }

    /**
     * Registers on the hosting activity (which must be an AbsActivity) an exit callback that maps
     * the shared name "imgTransition" to the stored cover. This is the same name the click
     * handlers pair with the view when launching. Each click calls this again, replacing the
     * activity's previous callback.
     */
    public void setExitSharedElementCallback() {
        ((AbsActivity) context).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The lookup repeats onSkitPlayExit's, so the live, skit and movie branches must
                // stay in step between the two methods.
                if (!ActivityUtils.TransitionFromName.startsWith(TAG)) return;
                SoftReference<View> ref = null;
                if (ActivityUtils.TransitionFromName.contains("live") && liveImageViews != null) {
                    ref = liveImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLiveVideo);
                } else if (ActivityUtils.TransitionFromName.contains("skit") && skitImageViews != null) {
                    ref = skitImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionSkitVideo);
                } else if (ActivityUtils.TransitionFromName.contains("movie") && movieImageViews != null) {
                    ref = movieImageViews.get(parentPositino * 1000 + ActivityUtils.TransitionFromPositionLongVideo);
                }
                // Leaves sharedElements untouched when no view is found, so the transition runs
                // without the shared cover.
                if (ref == null) return;
                View view = ref.get();
                if (view != null)
                    sharedElements.put("imgTransition", view);
            }
        });
    }

    /**
     * One holder class serves every layout. findViewById returns null for ids a layout lacks, so
     * each bind routine touches only the fields its layout has, and showStatus null-checks the
     * flag views that differ between layouts.
     */
    public class Vh extends RecyclerView.ViewHolder {
        GifImageView ivLiving;

        TextView tvViews;
        TextView tvTime;//直播
        TextView tvTag;
        RelativeLayout loHotFlag;
        ImageView ivCover;
        TextView tvLive;
        TextView tvTitle;
        TextView tvWatchOrLove; //短剧，观看状态、长视频，直播 播放量
        TextView tvWatchTime;//短视频
        QMUIRadiusImageView2 cover;//短视频封面，短剧封面
        ImageView ivWatchOrLove;
        ImageView gameImage;
        TextView game_name;
        TextView tvName;
        TextView tvVip;
        TextView tvPay;
        TextView tvFlagNeedPay;
        ImageView ivFlagVIP;
        ProgressBar progressbar;
        TextView watch_num;

        private TextView mName; // 用户
        private TextView mTitle; // 标题
        private TextView mType; // 直播间类型
        private TextView mOnline; // 在线
        private TextView mLotteryName;// 彩种名称
        private ImageView mRedPacket;// 小红包
        /**
         * Created with the no-argument constructor, so it posts to the looper of the thread that
         * builds the holder, the UI thread during onCreateViewHolder.
         */
        final Handler mHandler = new Handler();
        /**
         * Shakes the red-packet icon and reposts itself every 2000 ms. It starts 200 ms after the
         * holder's view is attached, for every holder whatever its type, and is removed when the
         * view is detached.
         */
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);


                mHandler.postDelayed(this, 2000);
            }
        };
        private View loRegion;
        private ImageView ivRegion;
        private TextView tvRegion;
        private View ivLivingbg;
        GifImageView adsGif;


        public Vh(View view) {
            super(view);
            adsGif = (GifImageView) view.findViewById(R.id.adsGif);
            ivLiving = (GifImageView) view.findViewById(R.id.ivLiving);
            tvViews = (TextView) view.findViewById(R.id.tvViews);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            loHotFlag = view.findViewById(R.id.loHotFlag);
            ivCover = (ImageView) view.findViewById(R.id.ivCover);
            tvLive = view.findViewById(R.id.tvLive);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvWatchOrLove = (TextView) view.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = (TextView) view.findViewById(R.id.tvWatchTime);
            cover = view.findViewById(R.id.cover);
            ivWatchOrLove = (ImageView) view.findViewById(R.id.ivWatchOrLove);
            gameImage = view.findViewById(R.id.gameImage);
            tvName = view.findViewById(R.id.tvName);
            game_name = view.findViewById(R.id.game_name);
            tvVip = view.findViewById(R.id.tvVip);
            tvPay = view.findViewById(R.id.tvPay);
            tvFlagNeedPay = view.findViewById(R.id.tvFlagNeedPay);
            ivFlagVIP = (ImageView) view.findViewById(R.id.ivFlagVIP);
            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            watch_num = view.findViewById(R.id.watch_num);

            mName = (TextView) view.findViewById(R.id.name);
            mTitle = (TextView) view.findViewById(R.id.title);
            mType = (TextView) view.findViewById(R.id.type);
            mOnline = (TextView) view.findViewById(R.id.online);
            mLotteryName = (TextView) view.findViewById(R.id.lotteryName);
            mRedPacket = (ImageView) view.findViewById(R.id.redpack);
            loRegion = view.findViewById(R.id.loRegion);
            ivRegion = view.findViewById(R.id.ivRegion);
            tvRegion = view.findViewById(R.id.tvRegion);
            ivLivingbg = view.findViewById(R.id.ivLivingbg);
            // The shake loop is tied to window attachment. Removing the callback before posting
            // keeps repeated attaches from stacking several loops, and detaching stops the repost
            // chain.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mHandler.removeCallbacks(r);
                    mHandler.postDelayed(r, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(r);
                }
            });
        }

        /**
         * Dispatches on the same locale type that chose the layout. Each routine also replaces the
         * item's click listener, since the holder may have been recycled from another item of that
         * type.
         */
        private void bind(VideoMainRecommendBean bean, int position) {
            switch (bean.getLocaleType()) {
                case 0:
                    shortVideo(bean, position);
                    break;
                case 1:
                    game(bean, position);
                    break;
                case 2:
                    longVideo(bean, position);
                    break;
                case 3:
                    lottery(bean, position);
                    break;
                case 4:
                    live(bean, position);
                    break;
                case 5:
                    banner(bean, position);
                    break;
                case 6:
                    skitVideo(bean, position);
                    break;
            }
        }


        /**
         * Ad items bind only a click handler; the layout's own content is not filled in from the
         * bean here.
         */
        private void banner(VideoMainRecommendBean bean, int position) {
            itemView.setOnClickListener(v -> {
                onBannerClick(bean, v);
            });
        }

        /**
         * Hands the bean's url and show type to the shared carousel action helper, which decides
         * what to open.
         */
        private void onBannerClick(VideoMainRecommendBean bean, View v) {
            ClickUtil.clickCarouselAction(bean.getUrl(), bean.getShow_type(), context);
        }

        /**
         * Shares its body with lottery(). The online-count label is optional, so it is set only
         * when the layout contains watch_num.
         */
        private void game(VideoMainRecommendBean bean, int position) {
            ImgLoader.display(bean.getIcon(), gameImage, R.mipmap.game_center_small_placeholder);
            if (watch_num != null) {
                String s = StringUtil.formatLikeNumber(bean.getPeople_count()) + WordUtil.getString(R.string.Lottery_online_user);
                watch_num.setText(s);
            }
            itemView.setOnClickListener(v -> {
                onGameClick(bean, v);
            });
        }

        /**
         * Opens the game identified by the bean's platform and kind id; lottery items use the same
         * call.
         */
        private void onGameClick(VideoMainRecommendBean bean, View v) {
            ActivityUtils.enterGameWithPlatAndKindId(context, bean.getPlat(), bean.getKindID());
        }


        private void lottery(VideoMainRecommendBean bean, int position) {
            ImgLoader.display(bean.getIcon(), gameImage, R.mipmap.game_center_small_placeholder);
            if (watch_num != null) {
                String peopleCount = StringUtil.formatLikeNumber(bean.getPeople_count());
                String onlineUser = WordUtil.getString(R.string.Lottery_online_user);
                watch_num.setText(peopleCount + onlineUser);
            }
            itemView.setOnClickListener(v -> {
                onLotteryClick(bean, v);
            });
        }

        private void onLotteryClick(VideoMainRecommendBean bean, View v) {
            ActivityUtils.enterGameWithPlatAndKindId(context, bean.getPlat(), bean.getKindID());
        }

        /**
         * Skit card: shows VIP and pay flags, title, total-episode count, the collect icon and a
         * watch-progress text. It then sizes the card, loads the cover and records the cover for
         * the return transition.
         */
        private void skitVideo(VideoMainRecommendBean bean, int position) {
            showStatus(bean);

            tvTitle.setText(bean.getName());
            tvName.setText(WordUtil.getString(R.string.video_total_series, bean.getTotal_episodes()));

            ivWatchOrLove.setImageResource(bean.isIs_like() ? R.mipmap.ic_collect_check : R.mipmap.ic_collect_nor);
            //根据观看进度显示进度文字
            String[] progressParts = bean.getP_progress().split("\\|");//格式：剧集（第几集）|播放时长|视频总时长
            double percent = 0;
            if (progressParts.length >= 3 && Integer.parseInt(progressParts[2]) != 0 && Integer.parseInt(progressParts[1]) > 0) {
                percent = Double.parseDouble(progressParts[1]) * 100 / Double.parseDouble(progressParts[2]);
            }
            // A percent of exactly 0 keeps the not-watched text. Otherwise the value is formatted
            // with one decimal place.
            String percentStr = WordUtil.getString(R.string.not_Watched);
            if (percent != 0) {
                DecimalFormat df = new DecimalFormat("0.0");
                percentStr = WordUtil.getString(R.string.video_episode, progressParts[0]) + " " + df.format(percent) + "%";
            }
            if (tvWatchOrLove != null) {
                tvWatchOrLove.setText(percentStr);
            }
            // Default width is a quarter of the screen, for example 1080 * 2 / 4 / 2 = 270 px;
            // with columns the same split as the game tile is used.
            int itemWidth = (itemView.getContext().getResources().getDisplayMetrics()
                    .widthPixels * 2 / 4) / 2;
            if (column != 0) {
                itemWidth = (itemView.getContext().getResources().getDisplayMetrics()
                        .widthPixels - DpUtil.dp2px(30)) - DpUtil.dp2px(2) * (column + 1);
                itemWidth = itemWidth / column;
            }
            // Height follows the width by a fixed ratio, for example 270 px wide gives (int)
            // 342.25 = 342 px high.
            int itemHeight = (int) (itemWidth * 1.267605633802816900704225352113);
            itemView.getLayoutParams().width = itemWidth;
            itemView.getLayoutParams().height = itemHeight;
            // The placeholder goes in first so a recycled holder does not show the previous item's
            // cover while the new one loads.
            cover.setImageResource(R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(bean.getCover(), cover);
            // Stores the cover under this row and position so that onSkitPlayExit and the exit
            // callback can find it after the player closes.
            skitImageViews.put(parentPositino * 1000 + position, new SoftReference<View>(cover));

            itemView.setOnClickListener(v -> {
                onSkitVideoClick(bean, position, v);
            });
        }

        /**
         * Builds the VideoBean by a fastjson round trip, which carries over fields with matching
         * names, then sets each needed field explicitly.
         */
        private void onSkitVideoClick(VideoMainRecommendBean bean, int position, View v) {
            VideoBean videoBean = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(bean), VideoBean.class);
            videoBean.setId(bean.getId());
            videoBean.setTitle(bean.getTitle());
            videoBean.setName(bean.getName());
            videoBean.setCurrent_episodes(bean.getCurrent_episodes());
            videoBean.setDescription(bean.getDescription());
            videoBean.setLikes_count(bean.getLikes_count());
            videoBean.setComments_count(bean.getComments_count());
            videoBean.setIs_vip(bean.getIs_vip());
            videoBean.setTicket_cost(bean.getTicket_cost());
            videoBean.setCoin_cost(bean.getCoin_cost());
            videoBean.setBrowse_count(bean.getBrowse_count());
            videoBean.setStatus(bean.getStatus());
            videoBean.setCreated_at(bean.getCreated_at());
            videoBean.setUpdated_at(bean.getUpdated_at());
            // Fields whose names differ between the two beans are mapped by hand: user_name and
            // user_nicename both take the nickname, and user_avatar takes avatar_thumb.
            videoBean.setUser_name(bean.getUser_nicename());
            videoBean.setUser_nicename(bean.getUser_nicename());
            videoBean.setUser_avatar(bean.getAvatar_thumb());
            videoBean.setCover_path(bean.getCover_path());
            videoBean.setScreen_orientation(bean.getScreen_orientation());
            videoBean.setVideo_duration(bean.getVideo_duration());
            videoBean.setFilesize(bean.getFilesize());
            videoBean.setMeta(bean.getMeta());
            videoBean.setTopics(bean.getTopics());
            videoBean.setIs_encrypted(bean.getIs_encrypted());
            videoBean.setCan_play(bean.isCan_play());
            videoBean.setIs_like(bean.isIs_like());
            videoBean.setIs_follow(bean.isIs_follow());

            videoBean.setTitle(bean.getTitle());
            videoBean.setCover(bean.getCover());
            forwardShortVideoItemActivity(videoBean, cover, position);
        }


        /**
         * Live card: converts the bean with ListUtils.toLiveBean and fills region, living badge,
         * names, online count, red packet, room type and lottery name. It then sizes the card and
         * records the cover for the return transition.
         */
        private void live(VideoMainRecommendBean bean, int position) {
            LiveBean liveBean = ListUtils.toLiveBean(bean);

            // Treats the literal string "null" like an empty region and hides the label.
            if (TextUtils.isEmpty(liveBean.getLive_region()) || liveBean.getLive_region().equals("null")) {
                tvRegion.setText("");
                tvRegion.setVisibility(View.GONE);
            } else {
                tvRegion.setText(liveBean.getLive_region());
                tvRegion.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(liveBean.getLive_region_icon())) {
                ivRegion.setVisibility(View.VISIBLE);
                ImgLoader.display(liveBean.getLive_region_icon(), ivRegion, R.mipmap.ic_default_gametype_nor);
            } else {
                ivRegion.setVisibility(View.GONE);
            }
            // The region container is hidden only when both the icon and the region text are
            // empty.
            if (TextUtils.isEmpty(liveBean.getLive_region_icon()) && TextUtils.isEmpty(liveBean.getLive_region())) {
                loRegion.setVisibility(View.GONE);
            } else {
                loRegion.setVisibility(View.VISIBLE);
            }
            // Any isvideo value other than "1", null included, counts as a live broadcast and
            // shows the animated badge.
            if (liveBean.getIsvideo() == null || (liveBean.getIsvideo() != null && !liveBean.getIsvideo().equals("1"))) {
                ivLivingbg.setVisibility(View.VISIBLE);
                try {
                    GifDrawable drawable;
                    // The vibrator animation fills the badge with no padding. The default
                    // animation gets 5 dp on each side, for example 15 px at density 3.
                    if (liveBean.getSupportVibrator()) {
                        drawable = new GifDrawable(context.getResources(), R.mipmap.live_vibrator);
                        ivLiving.setPadding(0, 0, 0, 0);
                    } else {
                        drawable = new GifDrawable(context.getResources(), R.mipmap.living_animation);
                        ivLiving.setPadding(
                                (int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density)
                        );
                    }
                    // A loop count of 0 makes the GIF repeat without end.
                    drawable.setLoopCount(0);
                    ivLiving.setImageDrawable(drawable);
                } catch (IOException e) {
                }
            } else {
                ivLivingbg.setVisibility(View.GONE);
            }
            mName.setText(liveBean.getUserNiceName());
            // An empty title falls back to the streamer's nickname, so the title line is never
            // blank.
            if (TextUtils.isEmpty(liveBean.getTitle())) {
                mTitle.setText(liveBean.getUserNiceName());
            } else {
                mTitle.setText(liveBean.getTitle());
            }

            // 在线人数
            mOnline.setText(StringUtil.formatLikeNumber(liveBean.getNums()));

            //== 小红包
            if (liveBean.isHave_red_envelope()) {
                mRedPacket.setVisibility(View.VISIBLE);
            } else {
                // The red packet is hidden only when it is currently visible, skipping a redundant
                // visibility change.
                if (mRedPacket.getVisibility() == View.VISIBLE) {
                    mRedPacket.setVisibility(View.GONE);
                }
            }

            // Room type 0 hides the label. Types 1, 2 and 3 each get their own string and
            // background colour below.
            if (liveBean.getType() != 0) {
                if (mType.getVisibility() != View.VISIBLE) {
                    mType.setVisibility(View.VISIBLE);
                }
            } else {
                if (mType.getVisibility() == View.VISIBLE) {
                    mType.setVisibility(View.GONE);
                }
            }
            //==直播间类型
            if (liveBean.getType() == 3) {
                mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                mType.setBackgroundColor(Color.parseColor("#2979FF"));
            } else if (liveBean.getType() == 2) {
                mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                mType.setBackgroundColor(Color.parseColor("#FF9100"));
            } else if (liveBean.getType() == 1) {
                mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                mType.setBackgroundColor(Color.parseColor("#FF1744"));
            }

            //彩种名称
            if (liveBean.getLottery_name() != null && !liveBean.getLottery_name().equals("")) {
                // Shown only when the lottery name is non-null and non-empty; otherwise the text
                // is cleared and the view hidden.
                mLotteryName.setVisibility(View.VISIBLE);
                mLotteryName.setText(liveBean.getLottery_name());
            } else {
                mLotteryName.setText("");
                mLotteryName.setVisibility(View.GONE);
            }

            // Default is three cards across with four 2 dp gaps. If dp2px(2) gives 6 on a 1080 px
            // screen, that is (1080 - 24) / 3 = 352 px.
            int itemWidth = (itemView.getContext().getResources().getDisplayMetrics()
                    .widthPixels - DpUtil.dp2px(2) * 4) / 3;
            if (column != 0) {
                itemWidth = (itemView.getContext().getResources().getDisplayMetrics()
                        .widthPixels - DpUtil.dp2px(30)) - DpUtil.dp2px(2) * (column + 1);
                itemWidth = itemWidth / column;
            }
            // For example 352 px wide gives (int) 385.56 = 385 px high.
            int itemHeight = (int) (itemWidth * 1.0953346855983772819472616632860f);
            itemView.getLayoutParams().width = itemWidth;
            itemView.getLayoutParams().height = itemHeight;
            ImgLoader.displayMediaImg(bean.getThumb(), cover);
            // Recorded before the click handler so the live exit mapping can find this cover.
            liveImageViews.put(parentPositino * 1000 + position, new SoftReference<View>(cover));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLiveClick(position, bean, v);
                }
            });
        }


        /**
         * Short-video card: flags, title, author and formatted duration, then size, cover and like
         * icon. It registers no shared-element entry; the click switches tabs instead.
         */
        private void shortVideo(VideoMainRecommendBean bean, int position) {
            showStatus(bean);

            tvTitle.setText(bean.getTitle());
            tvName.setText(bean.getUser_nicename());
            // video_duration is parsed as a long before formatting, so it must hold a whole
            // number.
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.parseLong(bean.getVideo_duration())));

            // Default width is a quarter of the screen, for example 1080 * 2 / 8 = 270 px, with
            // height 342 px by the same ratio as skit cards.
            int itemWidth = this.itemView.getContext().getResources().getDisplayMetrics()
                    .widthPixels * 2 / 8;
            if (column != 0) {
                itemWidth = (this.itemView.getContext().getResources().getDisplayMetrics()
                        .widthPixels - DpUtil.dp2px(30)) - DpUtil.dp2px(2) * (column + 1);
                itemWidth = itemWidth / column;
            }
            int itemHeight = (int) (itemWidth * 1.267605633802816900704225352113);
            this.itemView.getLayoutParams().width = itemWidth;
            this.itemView.getLayoutParams().height = itemHeight;
            cover.setImageResource(R.mipmap.image_placehold);
            ImgLoader.displayMediaImg(bean.getCover_path(), cover);
            // Unlike skits, which use the collect icon, short videos show the love icon for
            // is_like.
            ivWatchOrLove.setImageResource(bean.isIs_like() ? R.mipmap.ic_love_on : R.mipmap.ic_love_off);
            this.itemView.setOnClickListener(v -> {
                onShortVideoClick(bean, v);
            });

        }

        /**
         * Movie card: flags, size, title, view count, duration and cover; the cover is stored in
         * movieImageViews for the return transition.
         */
        private void longVideo(VideoMainRecommendBean bean, int position) {
            showStatus(bean);
            // For example, if dp2px(40) gives 120 on a 1080 px screen, this is 540 - 120 = 420 px
            // wide and (int) 301.49 = 301 px high.
            int itemWidth = itemView.getContext().getResources().getDisplayMetrics()
                    .widthPixels / 2 - DpUtil.dp2px(40);
            if (column != 0) {
                itemWidth = (itemView.getContext().getResources().getDisplayMetrics()
                        .widthPixels - DpUtil.dp2px(30)) - DpUtil.dp2px(2) * (column + 1);
                itemWidth = itemWidth / column;
            }
            int itemHeight = (int) (itemWidth * 0.7178217821782178217821782178218);
            itemView.getLayoutParams().width = itemWidth;
            itemView.getLayoutParams().height = itemHeight;
            tvTitle.setText(bean.getTitle());
            tvViews.setText(StringUtil.formatLikeNumber(bean.getBrowse_count()));
            tvTime.setText(DateFormatUtil.formatVideoTime(Long.parseLong(bean.getVideo_duration())));
            ImgLoader.displayMediaImg(bean.getCover_path(), ivCover);
            movieImageViews.put(parentPositino * 1000 + position, new SoftReference<View>(ivCover));
            itemView.setOnClickListener(v -> {
                onLongVideoClick(position, bean, v);
            });
        }

        /**
         * Posts LotteryCloseEvent first and waits 500 ms before recording the transition and
         * starting the movie screen. The shared name "imgTransition" matches the one mapped by the
         * exit callback.
         */
        private void onLongVideoClick(int position, VideoMainRecommendBean bean, View v) {
            EventBus.getDefault().post(new LotteryCloseEvent());
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Pair<View, String> pair = Pair.create(ivCover, "imgTransition");
                    // The "movie" suffix steers the exit lookup to movieImageViews, using the
                    // position recorded next.
                    ActivityUtils.TransitionFromName = TAG + "movie";
                    ActivityUtils.TransitionFromPositionLongVideo = position;
                    setExitSharedElementCallback();
                    LongVideoActivity.start(context, bean.getId(), pair);
                }
            }, 500);
        }

        /**
         * Unlike movies and skits, this records the transition at once and leaves the navigation
         * to whatever handles MainLiveEvent with the "liveHome" tag and the streamer uid.
         */
        private void onLiveClick(int position, VideoMainRecommendBean bean, View v) {
            ActivityUtils.TransitionFromName = TAG + "live";
            ActivityUtils.TransitionFromPositionLiveVideo = position;
            setExitSharedElementCallback();
            MainLiveEvent event = new MainLiveEvent("liveHome", bean.getUid());
            EventBus.getDefault().post(event);
        }

        /**
         * Converts every item in the list, of any locale type, to a VideoBean for the player's
         * list. It records the skit transition and registers the exit callback, then after a 500
         * ms delay sets this adapter as the exit listener and posts the player-creation event with
         * the shared cover pair.
         */
        private void forwardShortVideoItemActivity(VideoBean vb, ImageView cover, int position) {
            ArrayList<VideoBean> beanList = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                //类型转换
                VideoBean videoBean = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(mDataList.get(i)), VideoBean.class);
                beanList.add(videoBean);
            }
            Pair<View, String> transitionPair = Pair.create(cover, "imgTransition");

            // The "skit" suffix steers onSkitPlayExit and the exit callback to skitImageViews at
            // this position.
            ActivityUtils.TransitionFromName = TAG + "skit";
            ActivityUtils.TransitionFromPositionSkitVideo = position;
            setExitSharedElementCallback();


            EventBus.getDefault().post(new LotteryCloseEvent());
            cover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set just before the player is requested, so the player created by the event
                    // calls back into this adapter instance on exit.
                    SkitPlayViewHolder.onSkitPlayExitListener = VideoMainRecommendItemAdapter.this;
                    Pair[] pairs = {transitionPair};
                    EventBus.getDefault().post(new SkitPlayViewCreateEvent(vb, "0", beanList, 1, "", false, null, pairs));
                }
            }, 500);
        }


        /**
         * Collects only the short-video items (type 0) in list order and posts them with the
         * clicked bean. It then switches the main screen to the short-video tab with auto-play
         * turned off; the video event goes out before the tab event.
         */
        private void onShortVideoClick(VideoMainRecommendBean bean, View v) {
            ArrayList<VideoMainRecommendBean> list = new ArrayList<>();
            for (VideoMainRecommendBean temp : mDataList) {
                if (temp.getLocaleType() == 0) {
                    list.add(temp);
                }
            }
            MainVideoEvent event = new MainVideoEvent(bean, list);
            EventBus.getDefault().post(event);
            MainTabEvent tabEvent = new MainTabEvent(MainActivity.TABID_SHORTVIDEO);
            tabEvent.setAutoPlay(false);
            EventBus.getDefault().post(tabEvent);
        }

        /**
         * Layouts name their flags differently: tvVip or ivFlagVIP, and tvPay or tvFlagNeedPay.
         * Each flag uses the first view the layout contains and is skipped when it has neither.
         */
        private void showStatus(VideoMainRecommendBean bean) {
            // Only an is_vip of exactly "1" shows the VIP flag; null or any other value hides it.
            if (bean.getIs_vip() != null && bean.getIs_vip().equals("1")) {
                if (tvVip != null) {
                    tvVip.setVisibility(View.VISIBLE);
                } else if (ivFlagVIP != null) {
                    ivFlagVIP.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvVip != null) {
                    tvVip.setVisibility(View.GONE);
                } else if (ivFlagVIP != null) {
                    ivFlagVIP.setVisibility(View.GONE);
                }
            }

            // A non-null coin cost other than "0" marks the item as paid. can_play then picks the
            // purchased text over the paid text; a null or "0" cost hides the pay label.
            if (bean.getCoin_cost() != null && (bean.getCoin_cost() != null && !bean.getCoin_cost().equals("0"))) {
                if (tvPay != null) {
                    tvPay.setVisibility(View.VISIBLE);
                } else if (tvFlagNeedPay != null) {
                    tvFlagNeedPay.setVisibility(View.VISIBLE);
                }
                if (bean.isCan_play()) {
                    if (tvPay != null) {
                        tvPay.setText(R.string.video_purchased);
                    } else if (tvFlagNeedPay != null) {
                        tvFlagNeedPay.setText(R.string.video_purchased);
                    }
                } else {
                    if (tvPay != null) {
                        tvPay.setText(R.string.video_paid);
                    } else if (tvFlagNeedPay != null) {
                        tvFlagNeedPay.setText(R.string.video_paid);
                    }
                }
            } else {
                if (tvPay != null) {
                    tvPay.setVisibility(View.GONE);
                } else if (tvFlagNeedPay != null) {
                    tvFlagNeedPay.setVisibility(View.GONE);
                }
            }
        }
    }
}
