/*
 * Builds the short-video tab as a pager of child page holders, one per nav tag whose type names a
 * hot, follow, like, game or web page, with a title indicator above it and the hot page selected
 * first. init does the wiring. It registers receivers for play, pause, cache clear, page refresh
 * and coupon updates, builds pages from the nav item that processArguments stores, and hooks page
 * selection so only the chosen child is marked shown. mPosition, the current page index, is shared
 * by the selection listener, setShowed, the receivers and the navigation callbacks. A floating
 * coupon view shows the first held ticket and opens a coupon dialog, fetching tickets first when
 * none are held.
 */
package com.albetix.phone.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShortVideoViewPagerHolder extends AbsMainViewHolder implements VideoMainFragment.OnPageToPosition {
    /**
     * Action names registered with BroadcastManager in init; removeFromParent unregisters each of
     * the five by name.
     */
    public static String ACTION_RECEIVE_MESSAGE_PAUSE = "message_pause_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_PLAY = "message_play_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_CLEAR = "message_clear_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_Update_Coupon = "message_updateCoupon_shortVideo";
    public static String ACTION_RECEIVE_MESSAGE_Update_ShortPage = "message_updatePage_shortVideo";

    /**
     * Child holders in pager order: index i is the view at adapter position i and has indicator
     * title i; null until init runs.
     */
    private ArrayList<AbsMainViewHolder> mViewHolders;
    private ViewPagerIndicator indicator;

    protected MyViewPager mViewPager;
    private String TAG = "ShortVideoViewPagerHolder";
    private int indexHot = 0; //热门页所在位置
    private ImageView ivSearch;
    /**
     * Nav item whose tags init turns into pages; only processArguments assigns it.
     */
    private TopNavItem data;

    public ShortVideoViewPagerHolder(Context context, ViewGroup parentView, TopNavItem navItem) {
        super(context, parentView, navItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_shortvideoviewpager;
    }

    public TopNavItem getNavItemInfo() {
        return this.data;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void init() {
        // Resumes only while this tab is shown, so a play broadcast while it is hidden does
        // nothing.
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_PLAY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_PLAY.equals(action)) {
                    if (mShowed) onResumePlay();
                }
            }
        });
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_PAUSE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_PAUSE.equals(action)) {
                    // Pauses every short-video child, whether or not this tab is shown.
                    pauseVideo();
                }
            }
        });
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_CLEAR, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_CLEAR.equals(action)) {
                    clearCache();
                }
            }
        });
        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_Update_ShortPage, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && ACTION_RECEIVE_MESSAGE_Update_ShortPage.equals(action)) {
                    // Refreshes only the current page, and only when it is a short-video, follow
                    // or like page; game and web pages ignore this broadcast.
                    if (mViewHolders.get(mPosition) instanceof ShortVideoViewHolder) {
                        ((ShortVideoViewHolder) mViewHolders.get(mPosition)).onRefresh();
                    } else if (mViewHolders.get(mPosition) instanceof FollowViewHolder) {
                        ((FollowViewHolder) mViewHolders.get(mPosition)).onRefresh();
                    } else if (mViewHolders.get(mPosition) instanceof LikeViewHolder) {
                        ((LikeViewHolder) mViewHolders.get(mPosition)).onRefresh();
                    }
                }
            }
        });

        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        coupon = (CouponPostFloatView) findViewById(R.id.coupon);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Asks the pager to keep three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        //设置搜索按钮
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.forward(mContext, SearchModeType.NEW, "", "", 0, "", 0);
            }
        });

        mViewHolders = new ArrayList<>();
        // A tag whose type matches no branch makes no page and gets no title, so page i and
        // indicator title i line up.
        for (int i = 0; i < data.getTags().size(); i++) {
            TopNavTab itemHead = data.getTags().get(i);
            // Types are tested with contains, in this order, so a type containing both "hot" and
            // "web" becomes a hot page.
            if (itemHead.getTag_type().contains("hot")) {
                ShortVideoViewHolder shortVideoViewHolder = new ShortVideoViewHolder(mContext, mViewPager, itemHead, "", -1, indicator);
                mViewHolders.add(shortVideoViewHolder);
                // Holds the index of the newest hot page, so with several hot tags the last one is
                // the start page, and with none it stays 0.
                indexHot = mViewHolders.size() - 1;
            } else if (itemHead.getTag_type().contains("follow")) {
                FollowViewHolder followViewHolder = new FollowViewHolder(mContext, mViewPager);
                mViewHolders.add(followViewHolder);
            } else if (itemHead.getTag_type().contains("like")) {
                LikeViewHolder likeViewHolder = new LikeViewHolder(mContext, mViewPager, true);
                mViewHolders.add(likeViewHolder);
            } else if (itemHead.getTag_type().contains("game")) {
                GameWebViewHolder gameWebViewHolder = new GameWebViewHolder(mContext, mViewPager, itemHead.getUrlSt());
                mViewHolders.add(gameWebViewHolder);
            }else if (itemHead.getTag_type().contains("web")) {
                MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, itemHead.getUrlSt());
                mViewHolders.add(mainUrlViewHolder);
            } else {
                continue;
            }
            indicator.addTitle(itemHead.getTag_name());
        }
        // setShowed and the receivers index mViewHolders with mPosition, so it must point at a
        // real page before any of them run.
        mPosition = indexHot;
        // The indicator shows at most three titles at once: five pages give 3, two pages give 2.
        int childCount = mViewHolders.size() <= 3 ? mViewHolders.size() : 3;
        indicator.setVisibleChildCount(childCount);

        List<View> list = new ArrayList<>();
        for (AbsMainViewHolder viewHolder : mViewHolders) {
            list.add(viewHolder.getContentView());
        }
        // Views are added in mViewHolders order, which keeps adapter positions and holder indexes
        // the same.
        mViewPager.setAdapter(new ViewPagerAdapter(list));
        mViewPager.setCurrentItem(indexHot);
        indicator.setViewPager(mViewPager);
        indicator.setListener(new ViewPagerIndicator.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the selected holder shown and resumes it if it plays video; each
                // unselected short-video holder is paused and has its cache cleared, even if it
                // was already off screen, before it is unmarked.
                for (AbsMainViewHolder viewHolder : mViewHolders) {
                    if (viewHolder.equals(mViewHolders.get(position))) {
                        if (!viewHolder.mShowed) {
                            viewHolder.setShowed(true);
                        }
                        if (viewHolder instanceof ShortVideoViewHolder) {
                            ((ShortVideoViewHolder) viewHolder).resumVideo();
                        }
                    } else {
                        if (viewHolder instanceof ShortVideoViewHolder) {
                            ((ShortVideoViewHolder) viewHolder).pauseVideo();
                            ((ShortVideoViewHolder) viewHolder).clearCache();
                        }
                        if (viewHolder.mShowed) {
                            viewHolder.setShowed(false);
                        }
                    }
                }
                mPosition = position;
                // Loads a short-video page's first batch only when its list is empty, so returning
                // to a filled page keeps its videos. An analytics event records the chosen page
                // type; game and web pages log nothing.
                if (mViewHolders.get(position) instanceof ShortVideoViewHolder) {
                    if (((ShortVideoViewHolder) mViewHolders.get(position)).listVideo.isEmpty()) {
                        ((ShortVideoViewHolder) mViewHolders.get(position)).loadDatas(true);
                    }

                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap() {
                        {
                            put("page", "热门");
                        }
                    });
                } else if (mViewHolders.get(position) instanceof FollowViewHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap() {
                        {
                            put("page", "关注");
                        }
                    });
                } else if (mViewHolders.get(position) instanceof LikeViewHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_page_click", new HashMap() {
                        {
                            put("page", "喜欢");
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onTabClick(int position) {

            }
        });

        // The publish button sits inside the coupon view; the coupon receiver below moves it to
        // make room for the float.
        ImageView postEdit = coupon.findViewById(R.id.ivEdit);

        BroadcastManager.getInstance(mContext).addAction(ACTION_RECEIVE_MESSAGE_Update_Coupon, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Replaces the held tickets with the JSON array from the result extra; the click
                // handler reads this same list.
                String data = intent.getStringExtra("result");
                ticketData = JSON.parseArray(data, CouponDialog.TicketInfo.class);

                // Example: one ticket shows the float with that ticket and pushes the publish
                // button down by 30dp; an empty or unparsable list hides the float and sets the
                // margin back to 0.
                if (ticketData != null && !ticketData.isEmpty()) {
                    coupon.findViewById(R.id.coupon_float_view).setVisibility(View.VISIBLE);

                    // 显示第一张卡券信息
                    coupon.setCouponInfo(ticketData.get(0));

                    // 调整发布按钮位置，留出悬浮部件空间
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) postEdit.getLayoutParams();
                    params.topMargin = ScreenUtil.dip2px(mContext, 30);
                    postEdit.setLayoutParams(params);
                } else {
                    coupon.findViewById(R.id.coupon_float_view).setVisibility(View.GONE);
                    // 恢复发布按钮原位置
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) postEdit.getLayoutParams();
                    params.topMargin = 0; // 恢复原始位置
                    postEdit.setLayoutParams(params);
                }
            }
        });
        coupon.setOnButtonClickListener(new CouponPostFloatView.OnButtonClickListener() {
            @Override
            public void onCouponFloatClick() {
                // With tickets held, the dialog opens at once for the first one; otherwise the
                // tickets are fetched first. The click is logged either way.
                if (ticketData != null && !ticketData.isEmpty()) {
                    DialogFragment couponDialog = CouponDialog.newInstance(ticketData.get(0)); // 显示第一张卡券
                    couponDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");
                } else {
                    HttpUtil.getTicketInfo(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                try {
                                    // Arrays.toString joins the info strings as "[a, b]", so
                                    // object strings such as {...} and {...} parse as a two-item
                                    // array. An empty result makes get(0) throw; the catch
                                    // swallows it, so no dialog opens and nothing is broadcast.
                                    ticketData = JSON.parseArray(Arrays.toString(info), CouponDialog.TicketInfo.class);
                                    DialogFragment couponDialog = CouponDialog.newInstance(ticketData.get(0));
                                    couponDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");

                                    // Sending the fetched list through the coupon action runs the
                                    // receiver above, which shows the float and moves the publish
                                    // button just as any other update would.
                                    BroadcastManager.getInstance(mContext).sendBroadcast(ACTION_RECEIVE_MESSAGE_Update_Coupon, JSON.toJSONString(ticketData));

                                } catch (Exception ignored) {

                                }
                            } else {
                                // A nonzero code shows the returned message and keeps the held
                                // tickets unchanged.
                                ToastUtils.show(msg);
                            }
                        }
                    });
                }

                // 友盟统计 - 首页推荐卡券弹窗点击
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click", new HashMap<String, String>() {
                    {
                        put("type_name", "短视频");
                    }
                });
            }

            @Override
            public void onIvEditClick() {
                // 友盟统计 - 短视频发布菜单点击
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_menue_click", new HashMap<String, String>() {
                    {
                        put("event_detail", "发布短视频");
                    }
                });

                // Opens the post screen after the analytics event is sent.
                PostVideoActivity.forward(mContext);
            }
        });
    }

    CouponPostFloatView coupon;
    private List<CouponDialog.TicketInfo> ticketData;

    // 第一次加载数据标识
    private boolean isFirstSelect = false;

    /**
     * The flag is set before the loop, so the body runs only on the first call, even when that
     * call returns early. While this tab is shown, it returns at the first short-video page and
     * loads nothing.
     */
    @Override
    public void loadData() {
        // 仅首次调用时加载接口数据
        if (!isFirstSelect) {
            isFirstSelect = true;
            for (AbsMainViewHolder viewHolder : mViewHolders) {
                if (viewHolder instanceof ShortVideoViewHolder) {
                    if (mShowed) return;
                    ((ShortVideoViewHolder) viewHolder).loadDatas(false);
                }
            }
        }
    }

    /**
     * init reads data, so the first argument must be a TopNavItem and must arrive here before init
     * runs; any other type throws ClassCastException.
     */
    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        data = (TopNavItem) args[0];
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_Update_Coupon);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_PAUSE);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_PLAY);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_CLEAR);
        BroadcastManager.getInstance(mContext).destroy(ACTION_RECEIVE_MESSAGE_Update_ShortPage);
    }

    /**
     * Passes the new state only to the current page and unmarks any other child that is shown.
     * Example: with mPosition 1, setShowed(true) shows page 1 and hides pages 0 and 2 if they were
     * shown. Before init, mViewHolders is null and only the base state changes.
     */
    @Override
    public void setShowed(boolean newShowed) {
        super.setShowed(newShowed);
        if (null != mViewHolders) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                if (i == mPosition) {
                    mViewHolders.get(mPosition).setShowed(newShowed);
                } else {
                    if (mViewHolders.get(i).mShowed) {
                        mViewHolders.get(i).setShowed(false);
                    }
                }
            }
        }
    }

    /**
     * Jumps to the first short-video page, or to page 0 if there is none. A short-video page that
     * was not shown is marked shown and resumed; one already shown is left as it is. The size
     * check covers an empty pager, where pos is 0.
     */
    @Override
    public void onPageToFirstPage() {
        int pos = 0;
        for (int i = 0; i < mViewHolders.size(); i++) {
            if (mViewHolders.get(i) instanceof ShortVideoViewHolder) {
                pos = i;
                break;
            }
        }
        mViewPager.setCurrentItem(pos);

        if (mViewHolders.size() > pos) {
            AbsMainViewHolder viewHolder = mViewHolders.get(pos);
            if (viewHolder instanceof ShortVideoViewHolder) {
                if (!viewHolder.mShowed) {
                    viewHolder.setShowed(true);
                    ((ShortVideoViewHolder) viewHolder).resumVideo();
                }
            } else {
                if (!viewHolder.mShowed) {
                    viewHolder.setShowed(true);
                }
            }
        }
    }

    /**
     * Takes indexHot from the first tag whose type contains hot, counting every tag, and moves
     * mPosition and the pager there. With no hot tag, the previous indexHot is kept.
     */
    @Override
    public void onPageToPosition() {
        for (int i = 0; i < data.getTags().size(); i++) {
            TopNavTab itemHead = data.getTags().get(i);
            if (itemHead.getTag_type().contains("hot")) {
                indexHot = i;
                break;
            }
        }
        mPosition = indexHot;
        mViewPager.setCurrentItem(indexHot);
    }

    //继续播放
    public void onResumePlay() {
        // Acts only when the current page is the first short-video page; otherwise the play
        // broadcast is ignored. With no short-video page, pos stays 0, so page 0 is marked shown
        // when it is current.
        int pos = 0;
        for (int i = 0; i < mViewHolders.size(); i++) {
            if (mViewHolders.get(i) instanceof ShortVideoViewHolder) {
                pos = i;
                break;
            }
        }
        if (mPosition != pos) {
            return;
        }
        AbsMainViewHolder viewHolder = mViewHolders.get(pos);
        if (viewHolder instanceof ShortVideoViewHolder) {
            ((ShortVideoViewHolder) viewHolder).resumVideo();
        } else {
            viewHolder.setShowed(true);
        }
    }

    //暂停
    public void pauseVideo() {
        // Pauses each short-video child without changing any shown flag, so a later play broadcast
        // can resume the current one.
        for (AbsViewHolder viewHolder : mViewHolders) {
            if (viewHolder instanceof ShortVideoViewHolder) {
                ((ShortVideoViewHolder) viewHolder).pauseVideo();
            }
        }
    }

    //清理视频播放缓存
    private void clearCache() {
        // Clears the cache on every short-video child, including the selected one.
        for (AbsMainViewHolder viewHolder : mViewHolders) {
            if (viewHolder instanceof ShortVideoViewHolder) {
                ((ShortVideoViewHolder) viewHolder).clearCache();
            }
        }
    }

}
