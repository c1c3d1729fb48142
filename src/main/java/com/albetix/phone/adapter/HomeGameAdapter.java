/*
 * Builds a mixed home feed in a RecyclerView from a list of HomeGameDataBean entries, mapping each
 * entry's type to one of five row layouts: section titles, an empty-data notice, game tiles,
 * live-room cards and a country row. getItemViewType picks the layout, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills that holder from the same list entry. Live cards
 * record their cover view in a position-keyed map shared with the caller and pass taps to the
 * listener set through setOnItemClickListener. Game tiles either go to the game-kind listener or
 * open GameWebActivity. The data list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.HomeGameDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeGameAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other and from the fallback value 0.
     */
    private final static int VIEW_TYPE_TITLE = 1;
    private final static int VIEW_TYPE_NODATA = 2;
    private final static int VIEW_TYPE_GAME = 3;
    private final static int VIEW_TYPE_LIVE = 4;
    private final static int VIEW_TYPE_Country = 5;

    public Context mContext;
    private ArrayList<HomeGameDataBean> mDataList;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemCountryClickListener mOnItemCountryClickListener;
    /**
     * Shared with the caller through the constructor: each bound live card stores its cover view
     * under its adapter position, wrapped in a SoftReference so this map alone does not keep the
     * view from being collected.
     */
    Map<Integer, SoftReference<View>> liveImageViews;

    /**
     * The context is kept for resources and for starting GameWebActivity; the list and the map are
     * stored as given and not copied.
     */
    public HomeGameAdapter(ArrayList<HomeGameDataBean> data, Context mContext,Map<Integer, SoftReference<View>> _ImageViews) {
        mDataList = data;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        liveImageViews = _ImageViews;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each branch reads the entry's type again; the first match wins, and a type outside these
        // five yields 0.
        if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeTitle) {
            return VIEW_TYPE_TITLE;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeNoData) {
            return VIEW_TYPE_NODATA;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeGame) {
            return VIEW_TYPE_GAME;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeLive) {
            return VIEW_TYPE_LIVE;
        } else if (mDataList.get(position).getType() == HomeGameDataBean.Type.TypeCountry) {
            return VIEW_TYPE_Country;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The type is recomputed from the data rather than taken from the holder, so the casts
        // below assume the holder was created for the entry's current type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                ((ViewHolderTitle) holder).title.setText(mDataList.get(position).getTitle());
                break;
            case VIEW_TYPE_NODATA:
                ((ViewHolderNoData) holder).tips.setText(WordUtil.getString(R.string.no_data));
                break;
                // Country rows are inflated but nothing is bound to them here.
                case VIEW_TYPE_Country :
                break;
            case VIEW_TYPE_LIVE:
                LiveBean live = mDataList.get(position).getLive();
                if (live == null) {
                    // A live entry without a LiveBean returns early, so the recycled holder keeps
                    // whatever it last displayed.
                    return;
                }
                // The thumb is used only when it has at least two characters: a thumb of "" or "x"
                // falls back to the avatar, while "ab.jpg" is used.
                String url = live.getThumb() != null && live.getThumb().length() > 1 ? live.getThumb() : live.getAvatar();
                ImgLoader.displayMediaImg(url, ((ViewHolderLive) holder).mCover);

                // The entry is written on every bind, so the entry for a position points at the
                // cover view that was most recently bound there.
                liveImageViews.put(position, new SoftReference<View>(((ViewHolderLive) holder).mCover));
                ((ViewHolderLive) holder).mName.setText(live.getUserNiceName());
                // An empty room title falls back to the host's nickname, so the title line shows
                // the nickname instead.
                if (TextUtils.isEmpty(live.getTitle())) {
                    ((ViewHolderLive) holder).mTitle.setText(live.getUserNiceName());
                } else {
                    ((ViewHolderLive) holder).mTitle.setText(live.getTitle());
                }

                ((ViewHolderLive) holder).mOnline.setText(StringUtil.formatLikeNumber(live.getNums()));
                // Both branches are needed because holders are recycled: a card that showed the
                // red packet must hide it when it is rebound to a room without one.
                if (live.isHave_red_envelope() == true) {
                    ((ViewHolderLive) holder).mRedPacket.setVisibility(View.VISIBLE);
                } else if (((ViewHolderLive) holder).mRedPacket.getVisibility() == View.VISIBLE) {
                    ((ViewHolderLive) holder).mRedPacket.setVisibility(View.GONE);
                }
                // Only an isvideo value of "1" hides the living badge; null or any other value
                // shows the badge and loads the animated GIF.
                if (live.getIsvideo() != null && (live.getIsvideo() == null || live.getIsvideo().equals("1"))) {
                    ((ViewHolderLive) holder).ivLivingbg.setVisibility(View.GONE);
                } else {
                    ((ViewHolderLive) holder).ivLivingbg.setVisibility(View.VISIBLE);
                    GifDrawable gifDrawable;
                    try {
                        // A new GifDrawable is decoded from the resource on each bind, and a loop
                        // count of 0 makes it repeat indefinitely. If decoding throws, the GIF
                        // view keeps its previous drawable.
                        gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                        gifDrawable.setLoopCount(0);
                        ((ViewHolderLive) holder).ivLivingGif.setImageDrawable(gifDrawable);
                    } catch (IOException ioException) {
                    }
                }
                ((ViewHolderLive) holder).tvRegion.setText(live.getLive_region());
                // The icon and its container are handled separately. For example, region text
                // "Asia" with no icon keeps the container visible but hides the icon.
                if (!TextUtils.isEmpty(live.getLive_region_icon())) {
                    ((ViewHolderLive) holder).ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(live.getLive_region_icon(), ((ViewHolderLive) holder).ivRegion, R.mipmap.ic_default_gametype_nor);

                } else {
                    ((ViewHolderLive) holder).ivRegion.setVisibility(View.GONE);
                }
                // The container hides only when both the icon URL and the region text are empty.
                if (TextUtils.isEmpty(live.getLive_region_icon()) && TextUtils.isEmpty(live.getLive_region())) {
                    ((ViewHolderLive) holder).loRegion.setVisibility(View.GONE);
                } else {
                    ((ViewHolderLive) holder).loRegion.setVisibility(View.VISIBLE);
                }
                // Type 0 hides the paid-room tag. Types 3, 2 and 1 each set the tag's label and
                // background colour.
                if (live.getType() == 0) {
                    if (((ViewHolderLive) holder).mType.getVisibility() == View.VISIBLE) {
                        ((ViewHolderLive) holder).mType.setVisibility(View.GONE);
                    }
                } else {
                    if (((ViewHolderLive) holder).mType.getVisibility() != View.VISIBLE) {
                        ((ViewHolderLive) holder).mType.setVisibility(View.VISIBLE);
                    }
                    if (live.getType() == 3) {//计时收费
                        ((ViewHolderLive) holder).mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        ((ViewHolderLive) holder).mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (live.getType() == 2) {//门票收费
                        ((ViewHolderLive) holder).mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        ((ViewHolderLive) holder).mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (live.getType() == 1) {// 密码收费
                        ((ViewHolderLive) holder).mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        ((ViewHolderLive) holder).mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }
                // The visible and gone pair keeps a recycled card from showing an older room's
                // lottery name.
                if(live.getLottery_name()!=null && !live.getLottery_name().equals("")){
                    ((ViewHolderLive) holder).mLotteryName.setVisibility(View.VISIBLE);
                    ((ViewHolderLive) holder).mLotteryName.setText(live.getLottery_name());
                }else{
                    ((ViewHolderLive) holder).mLotteryName.setVisibility(View.GONE);
                }

                // ignore repeated clicks within 900 ms
                long[] firstClick = {0};
                // The one-element array lets the lambda update the last accepted time, because a
                // captured local must be effectively final. It is recreated on each bind, so
                // rebinding resets the throttle. It starts at 0, so the first tap passes. If a tap
                // is accepted at t=1000 ms, a tap at 1500 is dropped (500 ≤ 900) and a tap at 2000
                // is accepted (1000 > 900).
                holder.itemView.setOnClickListener(v -> {
                    if ((System.currentTimeMillis() - firstClick[0]) > 900) {
                        firstClick[0] = System.currentTimeMillis();
                        Pair<View, String> pair = Pair.create(((ViewHolderLive) holder).mCover, "imgTransition");
                        // The listener is called without a null check, so setOnItemClickListener
                        // must run before a live card can be tapped. The pair carries the cover
                        // view with the transition name "imgTransition", and position is the value
                        // captured at bind time.
                        mOnItemClickListener.onItemClick(live, position, pair);
                    }
                });
                break;
            case VIEW_TYPE_GAME:
                ViewHolderGame vh = (ViewHolderGame) holder;
                AdConfigBean gameBean = mDataList.get(position).getGame();
                vh.image.setVisibility(View.VISIBLE);
                ImgLoader.display(mDataList.get(position).getGame().getSrc(), vh.image, R.mipmap.game_center_small_placeholder);
                // The listener is attached to the image, not the whole row. Entries whose plat is
                // "lottery" go to the game-kind listener, if one is set, with kindID and a fixed
                // position of 0. Every other plat opens GameWebActivity with plat and kindID.
                vh.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*打开彩票 */
                        if(gameBean.getPlat().equals("lottery")){
                            if(mOnGameKindClickListener!=null){
                                mOnGameKindClickListener.onItemClick(gameBean.getKindID(),0);
                            }
                        }else{
                            GameWebActivity.enterGame(mContext, gameBean.getPlat(), gameBean.getKindID());
                        }
                    }
                });

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = new ViewHolderTitle(inflater.inflate(R.layout.item_home_title, parent, false));
                break;
            case VIEW_TYPE_NODATA:
                holder = new ViewHolderNoData(inflater.inflate(R.layout.item_no_follow, parent, false));
                break;
            case VIEW_TYPE_GAME:
                holder = new ViewHolderGame(inflater.inflate(R.layout.item_home_game, parent, false));
                break;
            case VIEW_TYPE_LIVE:
                holder = new ViewHolderLive(inflater.inflate(R.layout.item_main_home_live, parent, false));
                break;
            case VIEW_TYPE_Country :
                holder = new ViewHolderCountry(inflater.inflate(R.layout.item_home_countryselect, parent, false));
            break;
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemCountryClickListener(OnItemCountryClickListener itemCountryClickListener) {
         mOnItemCountryClickListener = itemCountryClickListener;
    }

    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private TextView title, more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text);
            more = (TextView) itemView.findViewById(R.id.more);
        }
    }

    public static class ViewHolderNoData extends RecyclerView.ViewHolder {
        private TextView tips;

        public ViewHolderNoData(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }
    public static class ViewHolderCountry extends RecyclerView.ViewHolder {
        public int pageNum;
        private ArrayList<CountryDataBean> countrysBeans;
        private ArrayList<CountryDataBean> countrysBeansDisplay;
        private CountryDataBean selectedCountryBean;
        public ViewHolderCountry(View itemView) {
            super(itemView);
            pageNum = 1;
        }

    }

    public static class ViewHolderGame extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;

        public ViewHolderGame(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gameImage);
            title = (TextView) itemView.findViewById(R.id.tv_ad);
        }
    }

    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        /**
         * Created with the no-argument Handler constructor, so it uses the looper of the thread
         * that builds the holder, which for onCreateViewHolder is the main thread.
         */
        final Handler mHandler = new Handler();
        private ImageView mCover;
        private TextView mName, mTitle, mType, mOnline,mLotteryName;
        private ImageView mRedPacket;
        private View ivLivingbg;
        public GifImageView ivLivingGif;
        // shakes the red packet icon every 2 seconds
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);
                // Posting itself again is what keeps the loop going, so anything that must stop
                // the shaking has to remove r from mHandler.
                mHandler.postDelayed(this, 2000);
            }
        };
        private View loRegion;
        private ImageView ivRegion;
        private TextView tvRegion;

        public ViewHolderLive(View itemView) {
            super(itemView);
            mCover =  itemView.findViewById(R.id.cover);
            mName =  itemView.findViewById(R.id.name);
            mTitle =  itemView.findViewById(R.id.title);
            mType =  itemView.findViewById(R.id.type);
            mOnline = itemView.findViewById(R.id.online);
            mLotteryName = itemView.findViewById(R.id.lotteryName);
            mRedPacket = (ImageView) itemView.findViewById(R.id.redpack);
            loRegion = itemView.findViewById(R.id.loRegion);
            ivRegion = itemView.findViewById(R.id.ivRegion);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            // The shake loop first runs 200 ms after the holder's view is attached to a window,
            // whether or not the red packet icon is shown. It then reposts itself every 2000 ms
            // until the view is detached from the window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing first keeps at most one pending run of r, so a second attach
                    // without a detach in between cannot start a parallel loop.
                    mHandler.removeCallbacks(r);
                    mHandler.postDelayed(r, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(r);
                }
            });
            ivLivingGif = itemView.findViewById(R.id.ivLiving);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
        }
    }

    /**
     * Receives the tapped LiveBean, its bind-time position and the cover view paired with its
     * transition name.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position, Pair<View, String> pair);
    }

    public interface OnItemCountryClickListener {
        void onItemClick(CountryDataBean countryBean);
    }

    /**
     * Used by game tiles whose plat is "lottery". It may be null, which the click handler checks
     * before calling it.
     */
    private com.albetix.phone.interfaces.OnItemClickListener<String> mOnGameKindClickListener;

    public void setmOnGameKindClickListener(com.albetix.phone.interfaces.OnItemClickListener<String> onGameKindClickListener) {
        mOnGameKindClickListener = onGameKindClickListener;
    }
}
