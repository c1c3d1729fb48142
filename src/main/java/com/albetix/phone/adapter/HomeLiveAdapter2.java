/*
 * Feeds a mixed home-screen RecyclerView in which each HomeLiveDataBean row is mapped by its Type
 * to a view-type code. onCreateViewHolder inflates a matching layout, and onBindViewHolder fills
 * it from the bean or from AppConfig (game entries, the large banner ad list, system notices).
 * Live rows call the host's item listener, while banners and the game strip open screens
 * themselves. Binding a small-banner row refills the shared smallBannerAds and mBannerUrls, which
 * OnBannerClick later reads by the clicked index. The host must supply a header view and an item
 * listener before header rows are created or live rows are clicked.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.HomeLiveDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.dialog.TipDialog2;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.loader.GlideImageLoader;
import com.albetix.phone.utils.BannerImageLoader;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.GifCacheUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhpan.bannerview.BannerViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnBannerListener so the small banner row can register the adapter itself, routing its
 * clicks to OnBannerClick.
 */
public class HomeLiveAdapter2 extends RecyclerView.Adapter implements OnBannerListener {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the header code is also the fallback for any unmatched row type.
     */
    public static final int TYPE_HEADER = 0;//头部
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_RECOMMEND = 2;
    private static final int VIEW_TYPE_GAME = 3;//游戏
    private static final int VIEW_TYPE_LIVE = 4;//直播（列表）
    private static final int VIEW_TYPE_BANNER = 5;//banner
    private static final int VIEW_TYPE_SYSTEM_MSG = 6;//系统公告
    private static final int VIEW_TYPE_Country = 7;//国家选择
    private static final int VIEW_TYPE_BANNERSmall = 8;//小banner
    private ArrayList<HomeLiveDataBean> mDataList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;//直播列表点击
    private HomeGameAdapter.OnItemCountryClickListener mOnItemCountryClickListener;// 国家列表点击
    /**
     * Caller-owned map from adapter position to the bound live cover view, held softly so the
     * cover views can still be reclaimed; a position reused by a later bind overwrites its entry.
     */
    private Map<Integer, SoftReference<View>> liveImageViews;
    /**
     * Screen density used to turn the 5 dp padding of the living gif into pixels, e.g. density 3.0
     * gives 15 px.
     */
    private float density;

    /**
     * Parallel to smallBannerAds: index i holds the url of smallBannerAds item i, so a banner click
     * position can look up both.
     */
    private ArrayList<String> mBannerUrls = new ArrayList<>();
    private ArrayList<com.albetix.phone.bean.AdBean> smallBannerAds = new ArrayList<>();

    /**
     * Single view reused for every header row; set through setHeaderView.
     */
    private View mHeaderView;

    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position, Pair imageViewpair);
    }
    /**
     * The density check always runs here because a new instance starts with 0, so the density is
     * read once per adapter.
     */
    public HomeLiveAdapter2(ArrayList<HomeLiveDataBean> mDataList, Context mContext, Map<Integer, SoftReference<View>> mImageViews) {
        if (density == 0) {
            density = mContext.getResources().getDisplayMetrics().density;
        }
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.liveImageViews = mImageViews;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Uses the clicked index on both mBannerUrls and smallBannerAds, which the small-banner bind
     * fills in the same order. An empty url skips the carousel action, but the analytics event is
     * still sent, e.g. position 2 is recorded as "banner2".
     */
    @Override
    public void OnBannerClick(int position) {

        if (mBannerUrls != null && position < mBannerUrls.size()) {
            String url = mBannerUrls.get(position);
            String show_type = smallBannerAds.get(position).getShow_type();
            if (!url.equals("")) {
                ClickUtil.clickCarouselAction(url, show_type,mContext);
            }
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "live_home_detail_click", new HashMap() {
                {
                    put("event_detail", "banner" + position);
                }
            });
        }
    }

    /**
     * Builds a new list sized to the input holding item.clone() of every element, in the same
     * order; a null list throws on size().
     */
    public ArrayList<AdBean> cloneList(List<AdBean> list) {
        ArrayList<AdBean> clone = new ArrayList<>(list.size());
        for (AdBean item : list) clone.add(item.clone());
        return clone;
    }



    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Compares the row's Type against each known value in turn; a type with no branch is shown as
     * a header row, so it also needs a header view.
     */
    @Override
    public int getItemViewType(int position) {

        if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeHeader) {
            return TYPE_HEADER;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeTitle) {
            return VIEW_TYPE_TITLE;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeRecommend) {
            return VIEW_TYPE_RECOMMEND;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeGame) {
            return VIEW_TYPE_GAME;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeLive) {
            return VIEW_TYPE_LIVE;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeBanner) {
            return VIEW_TYPE_BANNER;
        }
        else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeBannerSmall) {
            return VIEW_TYPE_BANNERSmall;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeSystemMsg) {
            return VIEW_TYPE_SYSTEM_MSG;
        } else if (mDataList.get(position).getType() == HomeLiveDataBean.Type.TypeCountry) {
            return VIEW_TYPE_Country;
        } else {
            return TYPE_HEADER;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The view type is recomputed from the same row, so each cast below matches the holder
        // class created for that type in onCreateViewHolder.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_TITLE:
                ViewHolderTitle viewHolderTitle = (ViewHolderTitle) viewHolder;
                viewHolderTitle.title.setText(mDataList.get(position).getTitle());
                break;
            case VIEW_TYPE_RECOMMEND:
                AdConfigBean recommendBean = mDataList.get(position).getRecommend();
                ViewHolderRecommend viewHolderRecommend = (ViewHolderRecommend) viewHolder;
                viewHolderRecommend.title.setText(recommendBean.getDesc());
                GifImageView gif=viewHolderRecommend.gif;
                // The cache key comes from the recommend name, so two recommends with the same
                // name share one cached file.
                String gifFileName = "gif_recommend_" + recommendBean.getName();
                String url = recommendBean.getSrc();
                GifCacheUtil.getFile(gifFileName, url, new CommonCallback<File>() {
                    @Override
                    public void callback(final File file) {
                        // A null file leaves the view with whatever drawable and click handler it
                        // had before, and the click listener is only attached once the gif loads.
                        if (file != null){
                            try {
                                // 读取缓存的gif图片并循环播放
                                GifDrawable gifV = new GifDrawable(file);
                                // A loop count of 0 makes the GifDrawable repeat without end.
                                gifV.setLoopCount(0);
                                gif.setImageDrawable(gifV);
                                gif.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WebViewActivity.forward3(mContext,recommendBean.getDump_url());
                                    }
                                });
                            } catch (Exception e) {
                                // Decoding failures are printed and swallowed, so a bad file
                                // leaves the recommend image unchanged.
                                String msg = e.getMessage();
                                System.out.println(msg);
                            }
                        }
                    }
                });

                break;
            case VIEW_TYPE_GAME:
                ViewHolderGame viewHolderGame = (ViewHolderGame) viewHolder;
                RecyclerView gameRecyclerView = viewHolderGame.gameRecyclerView;
                TextView more = viewHolderGame.tvMore;
                // A new horizontal layout manager and a new GameAdapter are attached on every bind
                // of this row.
                gameRecyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                gameRecyclerView.setLayoutManager(linearLayoutManager);


                List<AdConfigBean> gameAdListConfigs = AppConfig.getInstance().getAdAllConfig("game");
                // With no "game" config entries, no adapter is set and the more label keeps
                // whatever visibility its layout gives it.
                if (gameAdListConfigs != null && gameAdListConfigs.size() > 0) {
                    GameAdapter gameAdapter = new GameAdapter(mContext, gameAdListConfigs);
                    gameAdapter.setmOnGameKindClickListener(new com.albetix.phone.interfaces.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(String bean, int position) {
                            // The game id string picks the screen. For a new-style id the switch
                            // picks a dedicated lottery activity, e.g. "14" opens
                            // CenterLotteryActivitySC. A new-style id with no case, such as "12",
                            // resets isNew and keeps GameCenterOldStyleActivity. Either way the id
                            // is passed as the "type" extra.
                            boolean isNew = GameCenterStyleResp.isNewStyle(bean);
                            Class clz = GameCenterOldStyleActivity.class;
                            if (isNew) {
                                switch (bean) {
                                    case "29":
                                        clz = CenterLotteryActivity4.class;
                                        break;
                                    case "14":
                                    case "9":
                                        clz = CenterLotteryActivitySC.class;
                                        break;
                                    case "30":
                                        clz = CenterLotteryActivity5.class;
                                        break;
                                    case "31":
                                        clz = CenterLotteryActivity3.class;
                                        break;
                                    case "28":
                                        clz = CenterLotteryActivity2.class;
                                        break;
                                    case "27":
                                    case "26":
                                        clz = CenterLotteryActivity1.class;
                                        break;
                                    case "8":
                                        clz = CenterLotteryActivityLHC.class;
                                        break;
                                    case "10":
                                        clz = CenterLotteryActivityNiuNiu.class;
                                        break;
                                    case "6":
                                    case "11":
                                        clz = CenterLotteryActivitySSC.class;
                                        break;
                                    default:
                                        isNew = false;
                                }
                            }
                            Intent intent = new Intent(mContext, clz);
                            if (isNew) {
                                intent.putExtra("type", bean);
                                mContext.startActivity(intent);
                            } else {
                                intent.putExtra("type", bean);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    gameRecyclerView.setAdapter(gameAdapter);
                        more.setVisibility(View.VISIBLE);
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mContext!=null){
                                    // The context must be a MainActivity for this cast to work;
                                    // any other host context throws ClassCastException when more
                                    // is tapped.
                                    MainActivity mainActivity = (MainActivity) mContext;
                                    mainActivity.switchGamePager();
                                }
                            }
                        });
                }
                break;

            case VIEW_TYPE_LIVE:
                LiveBean item = mDataList.get(position).getLive();
                // A live row without a LiveBean is left unbound, keeping whatever a recycled
                // holder showed before.
                if (item == null) {
                    break;
                }
                ViewHolderLive viewHolderLive = (ViewHolderLive) viewHolder;
                viewHolderLive.tvRegion.setText(item.getLive_region());
                // The region icon shows only when an icon url exists, and the whole region block
                // is hidden only when both icon and text are empty.
                if(!TextUtils.isEmpty(item.getLive_region_icon())) {
                    viewHolderLive.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(item.getLive_region_icon(),viewHolderLive.ivRegion,R.mipmap.ic_default_gametype_nor);
                }else{
                    viewHolderLive.ivRegion.setVisibility(View.GONE);
                }
                if(TextUtils.isEmpty(item.getLive_region_icon())&&TextUtils.isEmpty(item.getLive_region())){
                    viewHolderLive.loRegion.setVisibility(View.GONE);
                }else{
                    viewHolderLive.loRegion.setVisibility(View.VISIBLE);
                }
                // The living badge is hidden only when isvideo equals "1"; a null or any other
                // value shows it.
                if (item.getIsvideo() != null && (item.getIsvideo() == null || item.getIsvideo().equals("1"))) {
                    viewHolderLive.ivLivingbg.setVisibility(View.GONE);
                } else {
                    viewHolderLive.ivLivingbg.setVisibility(View.VISIBLE);
                    GifDrawable gifV = null;
                    try {
                        // Vibrator-capable rooms use the vibrator gif with no padding; others use
                        // the living animation inset by 5 dp on every side.
                        if(item.getSupportVibrator()){
                          gifV = new GifDrawable(mContext.getResources(),R.mipmap.live_vibrator);
                          viewHolderLive.ivLivingGif.setPadding(0,0,0,0);
                        } else{
                           gifV = new GifDrawable(mContext.getResources(),R.mipmap.living_animation);
                           viewHolderLive.ivLivingGif.setPadding((int)(5*density),(int)(5*density),(int)(5*density),(int)(5*density));
                        }
                        gifV.setLoopCount(0);
                        viewHolderLive.ivLivingGif.setImageDrawable(gifV);
                    } catch (IOException e) {
                    }
                }
                int viewTypeLive = getItemViewType(position);
                if (viewTypeLive == VIEW_TYPE_GAME) {
                    ImgLoader.display(item.getThumb(), viewHolderLive.mCover, R.mipmap.game_center_small_placeholder);
                } else {
                    // The thumb is used when it has more than one character, otherwise the avatar.
                    // The cover is then stored under this position so the host can find the view
                    // later.
                    ImgLoader.displayMediaImg(item.getThumb() != null && item.getThumb().length() > 1 ? item.getThumb() : item.getAvatar(), viewHolderLive.mCover);
                    liveImageViews.put(position, new SoftReference<View>(viewHolderLive.mCover));
                }
                viewHolderLive.mName.setText(item.getUserNiceName());
                if(TextUtils.isEmpty(item.getTitle())){
                    viewHolderLive.mTitle.setText("");
                }else {
                    viewHolderLive.mTitle.setText(item.getTitle());
                }

                // The viewer count is shortened by StringUtil.formatLikeNumber before display.
                viewHolderLive.mOnline.setText(StringUtil.formatLikeNumber(item.getNums()));

                if (item.isHave_red_envelope()) {
                    viewHolderLive.mRedPacket.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is written only when it has to change, hiding the red packet that
                    // a recycled holder may still show.
                    if (viewHolderLive.mRedPacket.getVisibility() == View.VISIBLE) {
                        viewHolderLive.mRedPacket.setVisibility(View.GONE);
                    }
                }

                // Type 0 hides the tag. Types 3, 2 and 1 set their own text and colour, while any
                // other nonzero type shows the tag and keeps the text and colour already on the
                // view.
                if (item.getType() == 0) {
                    if (viewHolderLive.mType.getVisibility() == View.VISIBLE) {
                        viewHolderLive.mType.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolderLive.mType.getVisibility() != View.VISIBLE) {
                        viewHolderLive.mType.setVisibility(View.VISIBLE);
                    }
                    if (item.getType() == 3) {
                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (item.getType() == 2) {
                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (item.getType() == 1) {
                        viewHolderLive.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        viewHolderLive.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }

                // Rows without a lottery name hide that label, so recycled holders do not show a
                // previous room's lottery.
                if (item.getLottery_name() == null || item.getLottery_name().equals("")) {
                    viewHolderLive.mLotteryName.setVisibility(View.GONE);
                } else {
                    viewHolderLive.mLotteryName.setVisibility(View.VISIBLE);
                    viewHolderLive.mLotteryName.setText(item.getLottery_name());
                }
                // A one-element array lets the lambda update the last click time. Clicks less than
                // 900 ms apart are dropped: a click at 1000 ms is taken, one at 1500 ms is ignored
                // and one at 2000 ms is taken. The starting value of 0 lets the first click always
                // pass.
                final long[] mLastClickTime = {0};
                viewHolder.itemView.setOnClickListener(v -> {
                    // 防止快速重复点击
                    if (System.currentTimeMillis() - mLastClickTime[0] > 900) {
                        mLastClickTime[0] = System.currentTimeMillis();
                        Pair imageViewpair = Pair.create(viewHolderLive.mCover, "imgTransition");
                        // The position is stored on the bean before the host listener runs.
                        // mOnItemClickListener must be set by then or the click throws a
                        // NullPointerException.
                        item.setPosFortransition(position);
                        mOnItemClickListener.onItemClick(item, position, imageViewpair);
                    }
                });
                break;
            case VIEW_TYPE_BANNER:
                ViewHolderBanner viewHolderBanner = (ViewHolderBanner) viewHolder;
                BannerViewPager mViewPager = viewHolderBanner.mViewPager;
                // The pager is reconfigured with a new adapter and listener on every bind of this
                // row.
                mViewPager.setIndicatorSlideMode(4)
                        //设置指示器颜色
                        .setIndicatorSliderColor(mContext.getResources().getColor(R.color.point_normal_color), mContext.getResources().getColor(R.color.point_checked_color))
                        //设置指示器尺寸
                        .setIndicatorSliderRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3))
                        .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                            @Override
                            public void onPageClick(View clickedView, int position) {
                                // A click on a partly shown neighbouring page first scrolls the
                                // pager to it. The same page's AdBean then supplies the url and
                                // show type, and an empty url does nothing.
                                if (position != mViewPager.getCurrentItem()) {
                                    mViewPager.setCurrentItem(position, true);
                                }
                                String url = ((AdBean) mViewPager.getData().get(position)).getUrl();
                                String show_type = ((AdBean) mViewPager.getData().get(position)).getShow_type();
                                if (!url.equals("")) {
                                    ClickUtil.clickCarouselAction(url, show_type,mContext);
                                }
                            }
                        })
                        .setAdapter(new ViewBindingSampleAdapter1(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)))
                        .setInterval(5000)
                        .setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15)) // 左右页面边缘的间距
                        .setRevealWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10)) // 左右边距露出位置的宽度
                        .setPageStyle(8);
                // The large banner reads its ads from AppConfig position 8, not from the row bean,
                // and is hidden when that list is null or empty.
                List<AdBean> largeBannerAds = AppConfig.getInstance().getAdListByPos(8);
                if (largeBannerAds != null && largeBannerAds.size() > 0) {
                    mViewPager.setVisibility(View.VISIBLE);
                    mViewPager.create(largeBannerAds);
                } else {
                    mViewPager.setVisibility(View.GONE);
                }
                break;

            case VIEW_TYPE_BANNERSmall:
                // Cleared first so that a row with no images leaves smallBannerAds empty.
                smallBannerAds.clear();
                mBannerUrls.clear();
                ArrayList<AdBean> bannerImages= mDataList.get(position).getBannerImages();
                if (bannerImages == null || bannerImages.isEmpty()) {
                    break;
                }
                smallBannerAds = cloneList(bannerImages);
                List<String> bannerImageUrls = new ArrayList<>();

                mBannerUrls.clear();
                // Images and urls are appended in one pass, so index i of the banner image list,
                // mBannerUrls and smallBannerAds all describe the same ad.
                for (AdBean bean : smallBannerAds) {
                    bannerImageUrls.add(bean.getImage());
                    mBannerUrls.add(bean.getUrl());
                }

                ViewHolderBannerSmall viewHolderBannerSmall = (ViewHolderBannerSmall) viewHolder;
                Banner mViewPagerBanner = viewHolderBannerSmall.mViewPager;
                // The banner is hidden when no urls were collected and is only started when at
                // least one exists.
                mViewPagerBanner.setVisibility(mBannerUrls.isEmpty() ? View.GONE:View.VISIBLE);
                mViewPagerBanner.setBannerStyle(1)
                        .setImageLoader(new GlideImageLoader())
                        .setImages(bannerImageUrls)
                        .setBannerAnimation(Transformer.Default)
                        .isAutoPlay(true)
                        .setDelayTime(5 * 1000).setIndicatorGravity(6)
                        .setOnBannerListener(this);
                mViewPagerBanner.setImageLoader(new BannerImageLoader());
                //banner设置方法全部调用完毕时最后调用
                if (mBannerUrls != null && mBannerUrls.size() > 0) {
                    mViewPagerBanner.start();
                }
                break;

            case VIEW_TYPE_SYSTEM_MSG:
                ViewSystemMsgHolder viewSystemMsgHolder = (ViewSystemMsgHolder) viewHolder;
                TextView tvSystemMsg = viewSystemMsgHolder.mSystemMsg;
                // Notices come from AppConfig rather than the row bean; with none, the text view
                // is hidden.
                List<String> systemMsg = AppConfig.getInstance().getSystemMsg();
                if (systemMsg == null || systemMsg.size() == 0) {
                    tvSystemMsg.setVisibility(View.GONE);
                } else {
                    // Each notice is preceded by a newline, so ["a", "b"] becomes "\na\nb" and the
                    // text starts with a line break.
                    StringBuilder builder = new StringBuilder();
                    for (String s : systemMsg) {
                        builder.append("\n");
                        builder.append(s);
                    }
                    tvSystemMsg.setText(builder.toString());
                    // Tapping the notice opens TipDialog2 with the same joined text, and its
                    // button only dismisses the dialog.
                    tvSystemMsg.setOnClickListener((View v) -> {
                        new TipDialog2(mContext, WordUtil.getString(R.string.publictool_notice), builder.toString())
                                .setTipOnClickListener(TipDialog2::dismiss)
                                .show();
                    });
                    tvSystemMsg.setFocusable(true);
                }

                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Heder
        RecyclerView.ViewHolder viewHolder = null;
        // When a header view is set, it is wrapped directly. Otherwise the header code matches no
        // case below and viewHolder stays null, so setHeaderView must be called before any header
        // row is created.
        if (i == TYPE_HEADER) {
            if (mHeaderView != null) {
            return new ViewHeaderHolder(mHeaderView);
            }
        }
        switch (i) {
            case VIEW_TYPE_TITLE:
                viewHolder = new ViewHolderTitle(inflater.inflate(R.layout.item_home_title, viewGroup, false));
                break;
            case VIEW_TYPE_RECOMMEND:
                viewHolder = new ViewHolderRecommend(inflater.inflate(R.layout.item_home_recommend, viewGroup, false));
                break;
            case VIEW_TYPE_GAME:
                viewHolder = new ViewHolderGame(inflater.inflate(R.layout.view_main_home_live_games, viewGroup, false));
                break;
            case VIEW_TYPE_LIVE:
                viewHolder = new ViewHolderLive(inflater.inflate(R.layout.item_main_home_live, viewGroup, false));
                break;
            case VIEW_TYPE_BANNER:
                viewHolder = new ViewHolderBanner(inflater.inflate(R.layout.home_live_banner, viewGroup, false));
                break;
            case VIEW_TYPE_BANNERSmall:
                viewHolder = new ViewHolderBannerSmall(inflater.inflate(R.layout.home_live_banner_small, viewGroup, false));
                break;
            case VIEW_TYPE_SYSTEM_MSG:
                viewHolder = new ViewSystemMsgHolder(inflater.inflate(R.layout.home_live_system_msg, viewGroup, false));
                break;
            case VIEW_TYPE_Country:
                // Country rows reuse HomeGameAdapter's holder and layout, and onBindViewHolder has
                // no case for them.
                viewHolder = new HomeGameAdapter.ViewHolderCountry(inflater.inflate(R.layout.item_home_countryselect, viewGroup, false));
                break;
        }
        return viewHolder;
    }


    /**
     * Holds the title text and more label of a section title row; only the title text is written
     * by onBindViewHolder.
     */
    public static class ViewHolderTitle
            extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * Holds the gif image and caption of a recommend row; the gif is filled asynchronously from
     * the cached file.
     */
    public static class ViewHolderRecommend
            extends RecyclerView.ViewHolder {

        private TextView title;
        private GifImageView gif;

        public ViewHolderRecommend(View itemView) {
            super(itemView);
            gif = (GifImageView) itemView.findViewById(R.id.img_ad);
            title = (TextView) itemView.findViewById(R.id.tv_ad);
        }
    }



    /**
     * Holds the horizontal game strip and its more label, which switches the main activity to the
     * game page.
     */
    public static class ViewHolderGame
            extends RecyclerView.ViewHolder {

        private RecyclerView gameRecyclerView;
        private TextView tvMore;

        public ViewHolderGame(View itemView) {
            super(itemView);
            gameRecyclerView = (RecyclerView) itemView.findViewById(R.id.gameRecyclerView);
            tvMore = (TextView) itemView.findViewById(R.id.more);
        }
    }

    /**
     * Caches every view a live row binds, so onBindViewHolder can update a recycled row without
     * new lookups.
     */
    public static class ViewHolderLive
            extends RecyclerView.ViewHolder {

        private ImageView mCover;
        private TextView mName;

        private TextView mTitle;
        private TextView mOnline;
        private TextView mType;
        private TextView mLotteryName;
        private TextView tvRegion;
        private ImageView ivRegion;
        private View loRegion;
        private ImageView mRedPacket;
        public GifImageView ivLivingGif;
        private View ivLivingbg;

        public ViewHolderLive(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mType = (TextView) itemView.findViewById(R.id.type);
            mOnline = (TextView) itemView.findViewById(R.id.online);
            mLotteryName = (TextView) itemView.findViewById(R.id.lotteryName);
            mRedPacket = (ImageView) itemView.findViewById(R.id.redpack);
            loRegion = itemView.findViewById(R.id.loRegion);
            ivRegion = (ImageView) itemView.findViewById(R.id.ivRegion);
            tvRegion = (TextView) itemView.findViewById(R.id.tvRegion);
            ivLivingGif = (GifImageView) itemView.findViewById(R.id.ivLiving);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
            // Starts the red packet shake 200 ms after the row is attached to a window. The
            // runnable below reposts itself, so the shake keeps repeating while the row stays
            // attached, whether or not the icon is visible.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
         * Handler created on the constructing thread's looper; field initializers run before the
         * constructor body, so it and r exist when postDelayed is called.
         */
        final Handler mHandler = new Handler();
        // 红包图标每两秒抖动一次
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16f, 2000);
                mHandler.postDelayed(this, 2000);
            }
        };
    }

    public static class ViewHolderBanner
            extends RecyclerView.ViewHolder {

        /**
         * Typed to AdBean because the page click handler casts each data item to AdBean.
         */
        private BannerViewPager<AdBean> mViewPager;

        public ViewHolderBanner(View itemView) {
            super(itemView);
            mViewPager = (BannerViewPager<AdBean>) itemView.findViewById(R.id.banner_view);
        }
    }


    /**
     * Holds the system notice text view, filled from AppConfig.getSystemMsg.
     */
    public static class ViewSystemMsgHolder
            extends RecyclerView.ViewHolder {

        private TextView mSystemMsg;

        public ViewSystemMsgHolder(View view) {
            super(view);
            mSystemMsg = view.findViewById(R.id.systemMsg);
        }
    }

    /**
     * Holds the small banner that mirrors the row's banner images and reports clicks back through
     * OnBannerClick.
     */
    public static class ViewHolderBannerSmall
            extends RecyclerView.ViewHolder {

        private Banner mViewPager;

        public ViewHolderBannerSmall(View itemView) {
            super(itemView);
            mViewPager = (Banner) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Every header row wraps this same view instance, and an Android view can have only one parent
     * at a time.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * Thin holder around mHeaderView; nothing is bound into it.
     */
    public class ViewHeaderHolder extends RecyclerView.ViewHolder {


        public ViewHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be set before a live row is clicked; it receives the bean, its position and the cover
     * view paired with "imgTransition".
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }
    /**
     * Stores the country click listener passed in by the host.
     */
    public void setOnItemCountryClickListener(HomeGameAdapter.OnItemCountryClickListener onItemCountryClickListener) {
        this.mOnItemCountryClickListener = onItemCountryClickListener;
    }
}
