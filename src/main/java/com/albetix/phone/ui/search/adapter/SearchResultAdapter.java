/*
 * Binds the rows of a mixed search-result list (short videos, movies, skits, live rooms and
 * anchors), picking one layout and one view holder per result type. Each row's view type is the
 * ordinal of a SearchType value. onCreateDefViewHolder builds the matching holder subclass, and
 * convert casts the holder and the item to that pair and calls its setData. Cover views are
 * registered in the caller-supplied imageViews map under a type prefix plus an id or position, so
 * the owner can find them later. Video and skit covers are resized by adjustCoverRatio before
 * their image is loaded.
 */
package com.albetix.phone.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.SearchLiveBean;
import com.albetix.phone.bean.SearchLongVideoBean;
import com.albetix.phone.bean.SearchShortVideoBean;
import com.albetix.phone.bean.SearchSkitBean;
import com.albetix.phone.bean.SearchUserBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.bean.VideoMetaData;
import com.albetix.phone.databinding.ItemSearchHosterBinding;
import com.albetix.phone.databinding.ItemSearchLongVideoBinding;
import com.albetix.phone.databinding.ItemSearchShortVideoBinding;
import com.albetix.phone.databinding.ItemSearchSkitBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.search.SearchType;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.IconUtil;
import com.albetix.phone.utils.ListUtils;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Every item must report one of the five registered SearchType ordinals, and the item's class must
 * match what convert casts it to, or binding throws a ClassCastException.
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private  List<MultiItemEntity> alldatas = new ArrayList<>();
    private SearchType currentSearchType = SearchType.ALL;

    private ActionListener mActionListener;
    /**
     * Shared with whoever built the adapter, so entries put here are visible outside it.
     * SoftReference lets the garbage collector reclaim a cover view even while its key is still in
     * the map.
     */
    Map<String, SoftReference<View>> imageViews ;
    /**
     * Zero until the first LiveViewHolder is built, which reads the screen density once and keeps
     * it for later holders.
     */
    private float density;

    /**
     * Each addItemType call ties a SearchType ordinal to a layout. Any other view type falls back
     * to the short-video layout through the base class.
     */
    public SearchResultAdapter(List<MultiItemEntity> data,Map<String,SoftReference<View>> imageViews) {
        super(data);
        this.imageViews = imageViews;
        addItemType(SearchType.SHORT_VIDEO.ordinal(), R.layout.item_search_short_video);
        addItemType(SearchType.MOVIE.ordinal(), R.layout.item_search_long_video);
        addItemType(SearchType.SKIT.ordinal(), R.layout.item_search_skit);
        addItemType(SearchType.LIVE.ordinal(), R.layout.item_live_1);
        addItemType(SearchType.ANCHOR.ordinal(), R.layout.item_search_hoster);
        setDefaultViewTypeLayout(R.layout.item_search_short_video);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The holder is always the subclass that onCreateDefViewHolder built for the same ordinal,
        // so these casts line up. An item whose type matches none of the branches is left unbound.
        if (item.getItemType() == SearchType.SHORT_VIDEO.ordinal()) {
            ((ShorVideoViewHolder) holder).setData(((SearchShortVideoBean) item));
        } else if (item.getItemType() == SearchType.MOVIE.ordinal()) {
            ((MovieViewHolder) holder).setData(((SearchLongVideoBean) item));
        } else if (item.getItemType() == SearchType.SKIT.ordinal()) {
            ((SkitViewHolder) holder).setData(((SearchSkitBean) item));
        } else if (item.getItemType() == SearchType.ANCHOR.ordinal()) {
            ((AnchorViewHolder) holder).setData((SearchUserBean) item);
        } else if (item.getItemType() == SearchType.LIVE.ordinal()) {
            ((LiveViewHolder) holder).setData((SearchLiveBean) item);
        }
    }

    /**
     * Sets the cover aspect ratio: landscape covers 180:142, otherwise 165:200.
     */
    private ConstraintLayout.LayoutParams adjustCoverRatio(Context context, VideoMetaData meta, ConstraintLayout.LayoutParams layoutParams) {
        int screenWidth = ScreenUtil.getWindowWidth((Activity) context);
        // These fall back to a portrait 720x1080 shape when a dimension is missing or not a
        // number, since parse failures are swallowed.
        int width = 720;
        int height = 1080;
        try {
            width = Integer.parseInt(meta.width);
        } catch (Exception e) {
            //ignore
        }
        try {
            height = Integer.parseInt(meta.height);
        } catch (Exception e) {
            //ignore
        }
        // Example: width "1920" and height "1080" parse to 1920 > 1080, giving 180:142. Width
        // "abc" keeps 720, and against height "1080" that gives 165:200.
        if (meta != null && width > height) {
            layoutParams.dimensionRatio = "180:142";
        } else {
            layoutParams.dimensionRatio = "165:200";
        }
        return layoutParams;
    }

    /**
     * Replaces the base inflation so each registered type gets its own holder class holding bound
     * views.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        Context context = parent.getContext();
        if (viewType == SearchType.SHORT_VIDEO.ordinal()) {
            baseViewHolder = new ShorVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_short_video, parent, false));
        } else if (viewType == SearchType.MOVIE.ordinal()) {
            baseViewHolder = new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_long_video, parent, false));
        } else if (viewType == SearchType.SKIT.ordinal()) {
            baseViewHolder = new SkitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_skit, parent, false));
        } else if (viewType == SearchType.ANCHOR.ordinal()) {
            baseViewHolder = new AnchorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hoster, parent, false));
        } else if (viewType == SearchType.LIVE.ordinal()) {
            baseViewHolder = new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_live, parent, false));
        } else {
            // Unregistered types get a plain BaseViewHolder, which convert never binds.
            baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        }
        return baseViewHolder;
    }


    /**
     * Binds a short-video row, including VIP and paid tags, author, like count, like icon and a
     * cover sized to the clip's shape.
     */
    public class ShorVideoViewHolder extends BaseViewHolder {
        private final ItemSearchShortVideoBinding binding;

        public ShorVideoViewHolder(View view) {
            super(view);
            binding = ItemSearchShortVideoBinding.bind(view);
        }

        public void setData(SearchShortVideoBean bean) {
            // The VIP tag shows only for the exact string "1". Null or any other value hides it.
            if (bean.isVip != null && bean.isVip.equals("1")) {
                binding.tvVip.setVisibility(View.VISIBLE);
            }else {
                binding.tvVip.setVisibility(View.GONE);
            }

            // A null coin cost or "0" means free, so the tag is hidden. Any other value shows the
            // tag, reading "purchased" when canPlay is set and "paid" otherwise.
            if (bean.coinCost != null && !bean.coinCost.equals("0")) {
                binding.tvPay.setVisibility(View.VISIBLE);
                if (bean.canPlay) {
                    binding.tvPay.setText(R.string.video_purchased);
                } else {
                    binding.tvPay.setText(R.string.video_paid);
                }
            }else {
                binding.tvPay.setVisibility(View.GONE);
            }

            // Converts the search bean into a VideoBean so the avatar, title, name, likes and
            // cover come from the shared video model.
            VideoBean item = ListUtils.toVideoBean(bean);
            ImgLoader.displayAvatar(item.getUser_avatar(), binding.ivAvatar);
            binding.tvTitle.setText(item.getTitle());
            binding.tvName.setText(item.getUser_nicename());
            binding.tvWatchOrLove.setText(StringUtil.formatLikeNumber(item.getLikes_count()));
            // Resetting to the placeholder first stops a recycled row from showing the previous
            // item's cover while the new one loads.
            binding.cover.setImageResource(R.mipmap.image_placehold);
            // Keyed by video id, so a later row with the same id replaces the earlier entry.
            imageViews.put("ShortVideo"+bean.id,new SoftReference<View>(binding.cover));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cover.getLayoutParams();
            // Fills in missing cover dimensions in place on the bean, so later binds of the same
            // item reuse them. The empty-string defaults give 720 wide by 1080 high, which
            // adjustCoverRatio treats as portrait.
            if (bean.coverMeta == null) {
                bean.coverMeta = new VideoMetaData("1080", "720");
            }
            if (TextUtils.isEmpty(bean.coverMeta.width)) {
                bean.coverMeta.width = "720";
            }
            if (TextUtils.isEmpty(bean.coverMeta.height)) {
                bean.coverMeta.height = "1080";
            }
            binding.cover.setLayoutParams(adjustCoverRatio(itemView.getRootView().getContext(), bean.coverMeta, layoutParams));
            // Posting defers the image load to a later main-thread pass, after the layout params
            // set just above.
            binding.cover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(item.getCover_path(), binding.cover);
                }
            });

            // The filled heart shows when the video is liked, otherwise the outline icon.
            binding.ivWatchOrLove.setImageResource(item.isIs_like() ? R.mipmap.ic_love_on : R.mipmap.follow_love_unlike);
        }
    }

    public class MovieViewHolder extends BaseViewHolder {
        private final ItemSearchLongVideoBinding binding;

        public MovieViewHolder(View view) {
            super(view);
            binding = ItemSearchLongVideoBinding.bind(view);
        }

        /**
         * Binds a movie row: title, view count, duration, VIP and paid flags, and the cover image.
         */
        public void setData(SearchLongVideoBean item) {
            binding.tvTitle.setText(item.title);
            binding.tvViews.setText(StringUtil.formatLikeNumber(item.browseCount));
            // An empty duration becomes "0", so formatVideoTime gets zero instead of a parse error
            // on an empty string.
            String finalTime = TextUtils.isEmpty(item.videoDuration) ? "0" : item.videoDuration;
            binding.tvTime.setText(DateFormatUtil.formatVideoTime(Long.valueOf(finalTime)));
            // Unlike the other types, movie covers are keyed by adapter position rather than by an
            // id.
            imageViews.put("Movie"+getAbsoluteAdapterPosition(),new SoftReference<View>(binding.ivCover));
            // Comparing against the literal handles a null isVip, which simply hides the VIP flag.
            binding.ivFlagVIP.setVisibility("1".equals(item.isVip) ? View.VISIBLE : View.GONE);
            if (item.coinCost != null && !item.coinCost.equals("0")) {
                binding.tvFlagNeedPay.setVisibility(View.VISIBLE);
                if (item.canPlay) {
                    binding.tvFlagNeedPay.setText(R.string.video_purchased);
                } else {
                    binding.tvFlagNeedPay.setText(R.string.video_paid);
                }
            }else {
                binding.tvFlagNeedPay.setVisibility(View.GONE);
            }

            binding.ivCover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(item.coverPath, binding.ivCover);
                }
            });
        }
    }

    /**
     * Binds a skit row: VIP and paid tags, episode total, favourite icon, watch progress and a
     * shape-sized cover.
     */
    public class SkitViewHolder extends BaseViewHolder {
        private final ItemSearchSkitBinding binding;

        public SkitViewHolder(View view) {
            super(view);
            binding = ItemSearchSkitBinding.bind(view);
        }

        public void setData(SearchSkitBean item) {
            if (item.isVip != null && item.isVip.equals("1")) {
                binding.tvVip.setVisibility(View.VISIBLE);
            }else {
                binding.tvVip.setVisibility(View.GONE);
            }

            if (item.coinCost != null && !item.coinCost.equals("0")) {
                binding.tvPay.setVisibility(View.VISIBLE);
                if (item.canPlay) {
                    binding.tvPay.setText(R.string.video_purchased);
                } else {
                    binding.tvPay.setText(R.string.video_paid);
                }
            }else {
                binding.tvPay.setVisibility(View.GONE);
            }

            binding.tvTitle.setText(item.name);
            binding.tvName.setText(WordUtil.getString(R.string.video_total_series , item.total_episodes));
            binding.ivWatchOrLove.setImageResource(item.isFavorite ? R.mipmap.ic_collect_check : R.mipmap.ic_collect_nor);
            double progress = 0;
            // p_progress is split on "|" into episode, watched amount and total, and a percentage
            // is computed only when there are at least three parts, the total is non-zero and the
            // watched part is positive. Example: "3|30|60" gives 30 * 100 / 60 = 50.0.
            String[] p_progress = item.p_progress.split("\\|");
            if (p_progress.length >= 3 && Integer.parseInt(p_progress[2]) != 0 && Integer.parseInt(p_progress[1]) > 0) {
                progress = Double.parseDouble(p_progress[1]) * 100 / Double.parseDouble(p_progress[2]);
            }
            String text = WordUtil.getString(R.string.not_Watched);
            // With zero progress the "not watched" text stays. Otherwise the first part fills the
            // episode string, followed by the percentage to one decimal, e.g. "50.0%".
            if (progress != 0){
                DecimalFormat fnum  = new DecimalFormat("0.0");
                text = WordUtil.getString(R.string.video_episode , p_progress[0] ) + " " + fnum.format(progress)+"%";
            }
            binding.tvWatchOrLove.setText(text);
            binding.cover.setImageResource(R.mipmap.image_placehold);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cover.getLayoutParams();
            if (item.coverMeta == null) {
                item.coverMeta = new VideoMetaData("1080", "720");
            }
            if (TextUtils.isEmpty(item.coverMeta.width)) {
                item.coverMeta.width = "720";
            }
            if (TextUtils.isEmpty(item.coverMeta.height)) {
                item.coverMeta.height = "1080";
            }
            binding.cover.setLayoutParams(adjustCoverRatio(itemView.getRootView().getContext(), item.coverMeta, layoutParams));
            binding.cover.post(new Runnable() {
                @Override
                public void run() {
                    ImgLoader.displayMediaImg(item.getCoverPath(), binding.cover);
                }
            });
            // Registered after the load is posted, keyed by skit id.
            imageViews.put("SkitVideo"+item.id,new SoftReference<View>(binding.cover));
        }
    }

    /**
     * Binds an anchor row: name, account id, fan count, live state, follow button, avatar, sex
     * icon and the two level badges.
     */
    public class AnchorViewHolder extends BaseViewHolder {
        private final ItemSearchHosterBinding binding;

        public AnchorViewHolder(View view) {
            super(view);
            binding = ItemSearchHosterBinding.bind(view);
        }

        public void setData(SearchUserBean item) {
            binding.nickname.setText(item.getUserNiceName());
            binding.account.setText(WordUtil.getString(R.string.account) + ":" + item.getId());
            binding.fansCount.setText(WordUtil.getString(R.string.fans) + ":" + item.getFans());
            // A live anchor (isLive == 1) gets a 2dp avatar border and the "living" badge.
            // Otherwise the border is zero and the badge is hidden.
            binding.avatar.setBorderWidth(item.getIsLive() == 1 ? DpUtil.dp2px(2) : 0);
            binding.loLiving.setVisibility(item.getIsLive() == 1 ? View.VISIBLE : View.GONE);
            binding.follow.setText(WordUtil.getString(item.getAttention() == 1 ? R.string.following : R.string.follow));
            try {
                // A loop count of 0 makes the GIF repeat without end. If the resource cannot be
                // read, the IOException is ignored and the view keeps whatever drawable it had.
                GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation_white);
                gifFromResource.setLoopCount(0);
                binding.ivLiving.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                // ignore
            }
            // The button's checked state mirrors the attention flag, with 1 meaning already
            // followed.
            if (item.getAttention() == 1) {
                binding.follow.doChecked(true);
            } else {
                binding.follow.doChecked(false);
            }
            binding.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server to follow when not followed and to unfollow when followed.
                    // The new state arrives in the callback.
                    HttpUtil.setAttention(mContext, 1004, item.getId(), item.getAttention() != 1, new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer value) {
                            if (value != null) {
                                item.setAttention(value);
                                // On a non-null result the new attention value is stored on the
                                // bean, and this row is refreshed with a payload so the button
                                // redraws.
                                notifyItemChanged(getAbsoluteAdapterPosition(), "payload");
                            }
                        }
                    });
                }
            });

            ImgLoader.display(item.getAvatar(), binding.avatar, R.mipmap.icon_avatar_placeholder);
            binding.sex.setImageResource(IconUtil.getSexIcon(item.getSex()));
            binding.sex.setBackgroundResource(IconUtil.getSexBg(item.getSex()));

            // When no anchor level is found, the badge visibility is left as it was, so a recycled
            // row may keep its previous state.
            LevelBean anchorLevel = AppConfig.getInstance().getAnchorLevel(item.getLevelAnchor()); //主播等级
            if (anchorLevel != null) {
                if (TextUtils.isEmpty(anchorLevel.getThumb())) {
                    binding.levanchor.setVisibility(View.GONE);
                } else {
                    binding.levanchor.setVisibility(View.VISIBLE);
                    ImgLoader.display(anchorLevel.getThumb(), binding.levanchor, R.mipmap.icon_default);
                }
            }
            // The user-level badge is loaded only when a level entry exists for this user's level.
            LevelBean level = AppConfig.getInstance().getLevel(item.getLevel());
            if (level != null) {
                ImgLoader.displayMediaImg(level.getThumb(), binding.level);
            }

        }
    }

    /**
     * Holds the live-room views found by id in the inflated layout. Only some of these fields are
     * filled in setData.
     */
    public class LiveViewHolder extends BaseViewHolder {
        GifImageView ivLiving;
        GifImageView adsGif;
        TextView tvViews;
        TextView tvTime;
        TextView tvTag;
        RelativeLayout loHotFlag;
        ImageView ivCover;
        TextView tvLive;
        TextView tvTitle;
        TextView tvWatchOrLove;
        TextView tvWatchTime;
        QMUIRadiusImageView2 cover;
        ImageView ivWatchOrLove;
        ImageView gameImage;
        TextView tvName;
        TextView watch_num;

        public LiveViewHolder(View view) {
            super(view);
            // Reads the density through the adapter's context on the first holder only. Later
            // holders see a non-zero value and skip the read.
            if (density == 0) {
                density = mContext.getResources().getDisplayMetrics().density;
            }

            ivLiving = view.findViewById(R.id.ivLiving);
            adsGif = view.findViewById(R.id.adsGif);
            tvViews = view.findViewById(R.id.tvViews);
            tvTime = view.findViewById(R.id.tvTime);
            tvTag = view.findViewById(R.id.tvTag);
            loHotFlag = view.findViewById(R.id.loHotFlag);
            ivCover = view.findViewById(R.id.ivCover);
            tvLive = view.findViewById(R.id.tvLive);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvWatchOrLove = view.findViewById(R.id.tvWatchOrLove);
            tvWatchTime = view.findViewById(R.id.tvWatchTime);
            cover = view.findViewById(R.id.cover);
            ivWatchOrLove = view.findViewById(R.id.ivWatchOrLove);
            gameImage = view.findViewById(R.id.gameImage);
            tvName = view.findViewById(R.id.tvName);
            watch_num = view.findViewById(R.id.watch_num);


        }

        public void setData(SearchLiveBean item) {
            try {
                // Attaches an endlessly looping "living" GIF to every live row, with read errors
                // ignored.
                GifDrawable gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                gifFromResource.setLoopCount(0);
                ivLiving.setImageDrawable(gifFromResource);
            } catch (IOException e) {
                // ignore
            }
            tvTitle.setText(item.getTitle());
            // An empty or null title hides the title view, so no blank line is left in the row.
            if (TextUtils.isEmpty(item.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }
            tvName.setText("@" + item.getUserNiceName());
            tvWatchOrLove.setText(StringUtil.formatLikeNumber(item.getNums()));
            tvLive.setVisibility(View.VISIBLE);
            // Type "0" keeps the label as it is. Types "1", "2" and "3" each set their own icon
            // and background, and any other value changes nothing.
            if (String.valueOf(0).equals(item.getType())) { //普通房间
            } else if (String.valueOf(1).equals(item.getType())) { //密码房间
                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_lockflag, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_pwd);
            } else if (String.valueOf(2).equals(item.getType())) { //计费房间
                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_liveroomtype_cost, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_cost);
            } else if (String.valueOf(3).equals(item.getType())) {
                tvLive.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_liveroomtype_type, 0, 0, 0);
                tvLive.setBackgroundResource(R.drawable.bg_listitem_liveroomtype_time);
            }


            ImgLoader.displayMediaImg(item.getAvatar(), cover);
            // Live covers are keyed by the room owner's uid.
            imageViews.put("Live"+item.getUid(),new SoftReference<View>(cover));
        }
    }

    /**
     * Stores the listener that receives page-selection events for an item and its position.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Callback for when a result item is selected, given the item and its position.
     */
    public interface ActionListener {
        void onPageSelected(MultiItemEntity item, int position);
    }
}
