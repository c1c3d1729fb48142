/*
 * Turns a list of HomeFollowDataBean rows into RecyclerView items: getItemViewType maps each row's
 * Type to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it in. Live and follow rows share one layout and ViewHolderLive, and are filled from a LiveBean
 * with cover, names, viewer count, region, red-packet icon, room-type badge, lottery name and a
 * looping GIF for non-video rooms. Live rows also record their cover view in the caller's
 * liveImageViews map, keyed by position. A tap on either kind is throttled, then passed to the
 * OnItemClickListener with the cover view paired to the "imgTransition" name.
 */
package com.albetix.phone.adapter;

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
import com.albetix.phone.bean.HomeFollowDataBean;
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

public class HomeFollowAdapter extends RecyclerView.Adapter {


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; getItemViewType returns 0 for a row whose Type matches none of them.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_NODATA = 2;
    private static final int VIEW_TYPE_FOLLOW = 3;
    private static final int VIEW_TYPE_LIVE = 4;
    /**
     * Held by reference, not copied, so the caller's list is the adapter's data and RecyclerView
     * expects it to change only together with a notify call on this adapter.
     */
    private ArrayList<HomeFollowDataBean> mDataList;
    private ArrayList<String> mBannerUrls;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Screen density used to turn the 5 dp GIF padding into pixels; for example, a density of 3.0
     * gives 15 px on each side.
     */
    private float density;

    /**
     * Supplied by the caller and filled during binding: each bound live row's adapter position
     * maps to a soft reference to its cover ImageView. The garbage collector can reclaim the view,
     * and an entry is replaced when the same position is bound again.
     */
    Map<Integer, SoftReference<View>> liveImageViews;


    public HomeFollowAdapter(ArrayList<HomeFollowDataBean> data, Context mContext, Map<Integer, SoftReference<View>> liveImageViews) {
        // density is 0 in every new instance, so this branch always runs once per adapter.
        if (density == 0) {
            density = mContext.getResources().getDisplayMetrics().density;
        }
        mDataList = data;
        this.mContext = mContext;
        this.liveImageViews = liveImageViews;
        inflater = LayoutInflater.from(mContext);

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each branch reads the same row's Type; a row whose Type is none of the four falls
        // through to 0.
        if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeTitle) {
            return VIEW_TYPE_TITLE;
        } else if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeNoData) {
            return VIEW_TYPE_NODATA;
        } else if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeLive) {
            return VIEW_TYPE_LIVE;
        } else if (mDataList.get(position).getType() == HomeFollowDataBean.Type.TypeFollow) {
            return VIEW_TYPE_FOLLOW;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the view type rather than on the holder class; the casts to
        // ViewHolderLive hold for both live and follow rows because onCreateViewHolder builds that
        // class for both.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LIVE: {
                final LiveBean liveBean = mDataList.get(position).getLive();
                // A live row with no LiveBean is left unbound.
                if (liveBean == null) {
                    return;
                }
                ViewHolderLive liveHolder = (HomeFollowAdapter.ViewHolderLive) holder;
                liveHolder.tvRegion.setText(liveBean.getLive_region());
                if (!TextUtils.isEmpty(liveBean.getLive_region_icon())) {
                    liveHolder.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(liveBean.getLive_region_icon(), liveHolder.ivRegion, R.mipmap.ic_default_gametype_nor);
                } else {
                    liveHolder.ivRegion.setVisibility(View.GONE);
                }

                // The region container is hidden only when both the icon URL and the region name
                // are empty; with just a name, the text shows and the icon stays gone.
                if (TextUtils.isEmpty(liveBean.getLive_region_icon()) && TextUtils.isEmpty(liveBean.getLive_region())) {
                    liveHolder.loRegion.setVisibility(View.GONE);
                } else {
                    liveHolder.loRegion.setVisibility(View.VISIBLE);

                }

                // Anything other than a video ("1"), including no value, shows the living animation
                if (liveBean.getIsvideo() != null && liveBean.getIsvideo().equals("1")) {
                    liveHolder.ivLivingbg.setVisibility(View.GONE);
                } else {
                    liveHolder.ivLivingbg.setVisibility(View.VISIBLE);
                    GifDrawable gifDrawable;
                    try {
                        // Hosts with vibrator support get the live_vibrator GIF with no padding;
                        // others get living_animation inset by 5 dp on every side.
                        if (liveBean.getSupportVibrator()) {
                            gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.live_vibrator);
                            liveHolder.ivLivingGif.setPadding(0, 0, 0, 0);
                        } else {
                            gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                            liveHolder.ivLivingGif.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
                        }
                        // In the GIF library, a loop count of 0 repeats forever. A fresh
                        // GifDrawable is decoded from resources on every bind.
                        gifDrawable.setLoopCount(0);
                        liveHolder.ivLivingGif.setImageDrawable(gifDrawable);
                    } catch (IOException e) {

                    }
                }
                ImgLoader.displayMediaImg(liveBean.getThumb(), liveHolder.mCover);
                // Only this live branch writes to the map; follow rows are not recorded.
                liveImageViews.put(position, new SoftReference<View>(liveHolder.mCover));
                liveHolder.mName.setText(liveBean.getUserNiceName());
                if (TextUtils.isEmpty(liveBean.getTitle())) {
                    liveHolder.mTitle.setText(liveBean.getUserNiceName());
                } else {
                    liveHolder.mTitle.setText(liveBean.getTitle());
                }

                liveHolder.mOnline.setText(StringUtil.formatLikeNumber(liveBean.getNums()));

                // The else-if changes visibility only when the icon is showing, so the end state
                // is the same as always setting GONE: visible exactly when the room has a red
                // envelope.
                if (liveBean.isHave_red_envelope()) {
                    liveHolder.mRedPacket.setVisibility(View.VISIBLE);
                } else if (liveHolder.mRedPacket.getVisibility() == View.VISIBLE) {
                    liveHolder.mRedPacket.setVisibility(View.GONE);
                }

                // Room type 0 hides the badge. Types 3, 2 and 1 each set their own label string
                // and background colour. Any other non-zero type shows the badge with the text and
                // colour the recycled view already had.
                if (liveBean.getType() == 0) {
                    if (liveHolder.mType.getVisibility() == View.VISIBLE) {
                        liveHolder.mType.setVisibility(View.GONE);
                    }
                } else {
                    if (liveHolder.mType.getVisibility() != View.VISIBLE) {
                        liveHolder.mType.setVisibility(View.VISIBLE);
                    }

                    if (liveBean.getType() == 3) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (liveBean.getType() == 2) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (liveBean.getType() == 1) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }
                // The lottery label shows only for a non-null, non-empty name.
                if (liveBean.getLottery_name() != null && !liveBean.getLottery_name().equals("")) {
                    liveHolder.mLotteryName.setVisibility(View.VISIBLE);
                    liveHolder.mLotteryName.setText(liveBean.getLottery_name());
                } else {
                    liveHolder.mLotteryName.setVisibility(View.GONE);
                }
                // Ignore clicks within 900 ms of the previous one
                final long[] lastClickTime = {0};
                // The one-element array lets the lambda store the last click time, because
                // captured locals must be effectively final. It is recreated on each bind, so
                // rebinding resets it. Example: a click at t=1000 ms is accepted; one at 1800
                // gives 800, not over 900, and is ignored; one at 1901 gives 901 and is accepted.
                liveHolder.itemView.setOnClickListener(v -> {
                    if (System.currentTimeMillis() - lastClickTime[0] > 900) {
                        lastClickTime[0] = System.currentTimeMillis();
                        Pair<View, String> pair = Pair.create((View) liveHolder.mCover, "imgTransition");
                        // Only live rows store their position on the bean before the callback;
                        // follow rows pass the position as an argument alone.
                        liveBean.setPosFortransition(position);
                        // The listener field is read at tap time, so it must be set by then or
                        // this call throws a NullPointerException.
                        mOnItemClickListener.onItemClick(liveBean, position, pair);
                    }
                });
                break;
            }
            case VIEW_TYPE_FOLLOW: {
                final LiveBean followBean = mDataList.get(position).getFollow();
                if (followBean == null) {
                    return;
                }
                String thumb = "";
                // A null thumb, or one of length 0 or 1, falls back to the avatar; for example, a
                // thumb of "" shows getAvatar() instead.
                if (followBean.getThumb() != null && followBean.getThumb().length() > 1) {
                    thumb = followBean.getThumb();
                } else {
                    thumb = followBean.getAvatar();
                }
                ViewHolderLive liveHolder = (HomeFollowAdapter.ViewHolderLive) holder;
                // Unlike the live branch, the cover here is not put into liveImageViews.
                ImgLoader.displayMediaImg(thumb, liveHolder.mCover);
                liveHolder.mName.setText(followBean.getUserNiceName());
                if (TextUtils.isEmpty(followBean.getTitle())) {
                    liveHolder.mTitle.setText(followBean.getUserNiceName());
                } else {
                    liveHolder.mTitle.setText(followBean.getTitle());
                }
                liveHolder.mOnline.setText(StringUtil.formatLikeNumber(followBean.getNums()));
                if (followBean.isHave_red_envelope()) {
                    liveHolder.mRedPacket.setVisibility(View.VISIBLE);
                } else if (liveHolder.mRedPacket.getVisibility() == View.VISIBLE) {
                    liveHolder.mRedPacket.setVisibility(View.GONE);
                }


                // Anything other than a video ("1"), including no value, shows the living animation
                if (followBean.getIsvideo() != null && followBean.getIsvideo().equals("1")) {
                    liveHolder.ivLivingbg.setVisibility(View.GONE);
                } else {
                    liveHolder.ivLivingbg.setVisibility(View.VISIBLE);
                    GifDrawable gifDrawable;
                    try {
                        if (followBean.getSupportVibrator()) {
                            gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.live_vibrator);
                            liveHolder.ivLivingGif.setPadding(0, 0, 0, 0);
                        } else {
                            gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                            liveHolder.ivLivingGif.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
                        }
                        gifDrawable.setLoopCount(0);
                        liveHolder.ivLivingGif.setImageDrawable(gifDrawable);
                    } catch (IOException e) {

                    }
                }

                // Region, badge and lottery rules below match the live branch, so both kinds of
                // row look alike for the same LiveBean values.
                liveHolder.tvRegion.setText(followBean.getLive_region());
                if (!TextUtils.isEmpty(followBean.getLive_region_icon())) {
                    liveHolder.ivRegion.setVisibility(View.VISIBLE);
                    ImgLoader.display(followBean.getLive_region_icon(), liveHolder.ivRegion, R.mipmap.ic_default_gametype_nor);
                } else {
                    liveHolder.ivRegion.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(followBean.getLive_region_icon()) && TextUtils.isEmpty(followBean.getLive_region())) {
                    liveHolder.loRegion.setVisibility(View.GONE);
                } else {
                    liveHolder.loRegion.setVisibility(View.VISIBLE);

                }

                if (followBean.getType() == 0) {
                    if (liveHolder.mType.getVisibility() == View.VISIBLE) {
                        liveHolder.mType.setVisibility(View.GONE);
                    }
                } else {
                    if (liveHolder.mType.getVisibility() != View.VISIBLE) {
                        liveHolder.mType.setVisibility(View.VISIBLE);

                    }

                    if (followBean.getType() == 3) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#2979FF"));
                    } else if (followBean.getType() == 2) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#FF9100"));
                    } else if (followBean.getType() == 1) {
                        liveHolder.mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                        liveHolder.mType.setBackgroundColor(Color.parseColor("#FF1744"));
                    }
                }
                if (followBean.getLottery_name() != null && !followBean.getLottery_name().equals("")) {
                    liveHolder.mLotteryName.setVisibility(View.VISIBLE);
                    liveHolder.mLotteryName.setText(followBean.getLottery_name());
                } else {
                    liveHolder.mLotteryName.setVisibility(View.GONE);
                }
                // Ignore clicks within 900 ms of the previous one
                final long[] lastClickTime = {0};
                liveHolder.itemView.setOnClickListener(v -> {
                    if (System.currentTimeMillis() - lastClickTime[0] > 900) {
                        lastClickTime[0] = System.currentTimeMillis();
                        Pair<View, String> pair = Pair.create((View) liveHolder.mCover, "imgTransition");
                        mOnItemClickListener.onItemClick(followBean, position, pair);
                    }
                });
                break;
            }
            case VIEW_TYPE_TITLE: {
                ViewHolderTitle titleHolder = (HomeFollowAdapter.ViewHolderTitle) holder;
                // Title rows set only the title text; the more view found by ViewHolderTitle is
                // not written here.
                titleHolder.title.setText(mDataList.get(position).getTitle());

                break;
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE: {
                // Inflating with attachToRoot false lets RecyclerView attach the view itself while
                // the parent's layout params still apply.
                View view = inflater.inflate(R.layout.item_home_title, parent, false);
                vh = new ViewHolderTitle(view);
                break;

            }
            case VIEW_TYPE_NODATA: {
                View view = inflater.inflate(R.layout.item_no_follow, parent, false);
                vh = new ViewHolderNoData(view);
                break;
            }
            // Live and follow rows share item_main_home_live and ViewHolderLive, which is what
            // lets onBindViewHolder fill both the same way.
            case VIEW_TYPE_LIVE:
            case VIEW_TYPE_FOLLOW: {
                View view = inflater.inflate(R.layout.item_main_home_live, parent, false);
                vh = new ViewHolderLive(view);
                break;
            }
        }

        return vh;
    }


    /**
     * Replaces any previous listener. The click lambdas read this field when tapped, so a listener
     * set after rows are bound still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped room's LiveBean, its adapter position and a pair of the cover view and
     * "imgTransition" for a shared-element transition.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position, Pair<View, String> pair);
    }

    public static class ViewHolderLive extends RecyclerView.ViewHolder {
        private ImageView mCover;
        private TextView mName;
        private TextView mTitle;
        private TextView mOnline;
        private TextView mLotteryName;
        private ImageView mRedPacket;
        private ImageView ivRegion;
        private TextView tvRegion;
        private TextView mType;
        private View loRegion, ivLivingbg;
        public GifImageView ivLivingGif;
        /**
         * Handler() binds to the looper of the thread that builds the holder, which is the UI
         * thread when RecyclerView calls onCreateViewHolder.
         */
        final Handler mHandler = new Handler();
        /**
         * Shakes the red-packet icon, then re-posts itself 2000 ms later. Once started, it repeats
         * for as long as it stays queued on mHandler, whether or not the icon is visible.
         */
        Runnable shakeRunnable = new Runnable() {
            @Override
            public void run() {
                CommonUtil.startShakeByPropertyAnim(mRedPacket, 1, 1, 16, 2000);
                mHandler.postDelayed(this, 2000);

            }
        };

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
            // The first shake runs 200 ms after the item view is attached, and shaking stops when
            // it is detached; mRedPacket is assigned above this line, so the runnable never sees
            // it unset.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mHandler.removeCallbacks(shakeRunnable);
                    mHandler.postDelayed(shakeRunnable, 200);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mHandler.removeCallbacks(shakeRunnable);
                }
            });
            ivLivingGif = (GifImageView) itemView.findViewById(R.id.ivLiving);
            ivLivingbg = itemView.findViewById(R.id.ivLivingbg);
        }

    }

    /**
     * Holds the no-data placeholder layout, which onBindViewHolder leaves exactly as inflated.
     */
    public static class ViewHolderNoData extends RecyclerView.ViewHolder {
        public ViewHolderNoData(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the section title text view and the more view from item_home_title.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text);
            more = (TextView) itemView.findViewById(R.id.more);

        }
    }
}
