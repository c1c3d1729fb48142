/*
 * Builds and drives the home screen's top-tab area. init reads the main page config, creates one
 * child holder per supported nav item, binds a MagicIndicator tab strip to the ViewPager and
 * tracks the selected tab in mPosition. Visibility, resume and destroy are forwarded to the
 * children. A floating coupon view is refreshed through updateCoupon, which is triggered after
 * init, on coupon clicks, on a local broadcast and whenever this holder is shown. EventBus
 * subscriptions, registered in init and removed in onDestroy or removeFromParent, handle
 * tab-switch requests, the skit player overlay and recommend refreshes. mViewPager and mHolders
 * are static, so every instance shares them and the latest init overwrites them.
 */
package com.albetix.phone.fragment;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.MainTab2Event;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.ScaleTransitionPagerTitleView;
import com.albetix.phone.dialog.CouponDialog;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.event.SkitPlayViewCreateEvent;
import com.albetix.phone.event.VideoMainRecommendRefreshEvent;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.ui.search.SearchModeType;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.views.AbsMainViewHolder;
import com.albetix.phone.views.CouponFloatView;
import com.albetix.phone.views.ExtensionViewPageHolder;
import com.albetix.phone.views.GameWebViewHolder;
import com.albetix.phone.views.LongVideoViewPagerHolder;
import com.albetix.phone.views.ShortVideoViewPagerHolder;
import com.albetix.phone.views.SkitMainViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoMainRecommendViewPaperHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A main-page holder that also handles taps on its own search icon.
 */
public class VideoMainFragment extends AbsMainViewHolder implements View.OnClickListener {
    private ImageView ivSearch;
    private MagicIndicator magicIndicator;
    private List<TopNavItem> mTopNavItemList;
    private ViewGroup loSkit;
    private boolean isShowedMenu;

    private String TAG = "VideoMainFragment";
    public static int shortVideoPagePosition = -1;
    /**
     * Static and reassigned on every init, so other classes reach the pager of whichever instance
     * last ran init.
     */
    public static MyViewPager mViewPager;
    /**
     * Holders in the same order as the pager's pages, so mHolders.get(position) is the holder
     * behind page position. The list is replaced on every init.
     */
    public static ArrayList<AbsMainViewHolder> mHolders;
    private View root;

    CouponFloatView coupon;
    /**
     * The latest ticket list parsed by updateCoupon. It stays null until the first successful
     * fetch, and the click handler treats null and empty alike.
     */
    private List<CouponDialog.TicketInfo> ticketData;
    /**
     * Set to false by the first loadData call, so later calls return at once.
     */
    public boolean firstLoadata = true;

    public VideoMainFragment(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_videomain;
    }

    /**
     * Fades each child out and slides it up by its own height over 150 ms. Starts are staggered by
     * 50 ms per index, so child 0 starts at once and child 2 after 100 ms.
     */
    private void collapseOptions(final ViewGroup categoryOptions) {
        setupLayoutTransition(categoryOptions);
        for (int i = 0; i < categoryOptions.getChildCount(); i++) {
            final int index = i;
            View child = categoryOptions.getChildAt(i);
            child.animate()
                    .alpha(0f)
                    .translationY(-child.getHeight())
                    .setDuration(150)
                    .setStartDelay(i * 50)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // All animations share the same duration, so the last child, which has
                            // the largest delay, finishes last. Only its end action hides the
                            // container, after every child has faded.
                            if (index == categoryOptions.getChildCount() - 1) {
                                categoryOptions.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Reverses collapseOptions. Each child is reset to transparent and shifted up by its height,
     * then animated back with the same 150 ms duration and 50 ms stagger.
     */
    private void expandOptions(final ViewGroup categoryOptions) {
        setupLayoutTransition(categoryOptions);
        // The work is posted so the children's heights are read on a later main-thread pass, not
        // right after the caller makes the container visible.
        categoryOptions.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < categoryOptions.getChildCount(); i++) {
                    View child = categoryOptions.getChildAt(i);
                    child.setAlpha(0f);
                    child.setTranslationY(-child.getHeight());
                    child.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(150)
                            .setStartDelay(i * 50)
                            .start();
                }
            }
        });
    }

    /**
     * A fresh LayoutTransition replaces any earlier one on each call, so the container also
     * animates its own layout changes, such as switching to GONE.
     */
    private void setupLayoutTransition(ViewGroup viewGroup) {
        LayoutTransition layoutTransition = new LayoutTransition();
        viewGroup.setLayoutTransition(layoutTransition);
    }

    /**
     * Chooses by current visibility. The container is made VISIBLE before expanding so the
     * children lay out and can be animated in.
     */
    private void toggleCategoryOptions(ViewGroup categoryOptions) {
        if (categoryOptions.getVisibility() == View.VISIBLE) {
            collapseOptions(categoryOptions);
        } else {
            categoryOptions.setVisibility(View.VISIBLE);
            expandOptions(categoryOptions);
        }
    }

    /**
     * Builds the tabs and pager from the config, then installs the coupon fetch, the click
     * handling and the broadcast receiver.
     */
    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so init checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loSkit = (ViewGroup) findViewById(R.id.loSkit);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        coupon = (CouponFloatView) findViewById(R.id.coupon);
        ivSearch.setOnClickListener(this);

        mHolders = new ArrayList<>();
        // With no config, titles, views and mHolders stay empty, leaving an empty tab strip and
        // pager.
        MainPageConfigBean mainPageConfigBean = AppConfig.getInstance().getMainPageConfigBean(mContext);
        ArrayList<View> views = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        if(mainPageConfigBean!=null) {
            mTopNavItemList = mainPageConfigBean.getMainPage().getTopNavs();
            for (TopNavItem topNavItem : mTopNavItemList) {
                titles.add(topNavItem.getTitle());
                // Every nav item with a page adds exactly one entry to titles, views and mHolders
                // (one without takes its title back), so page index i, title i and holder i always
                // refer to the same tab.
                if("nav://recommend".equals(topNavItem.getNav())){
                    // The recommend tab is built here, not in getViewHolderByTopNavItem, which has
                    // no case for it.
                    VideoMainRecommendViewPaperHolder videoMainRecommendViewPaperTempHolder = new VideoMainRecommendViewPaperHolder(mContext, mViewPager, topNavItem);
                    views.add(videoMainRecommendViewPaperTempHolder.getContentView());
                    mHolders.add(videoMainRecommendViewPaperTempHolder);
                }else {
                    AbsMainViewHolder absViewHolder = getViewHolderByTopNavItem(topNavItem);
                    if (absViewHolder == null) {
                        // Example: navs [recommend, skit, unknown, web] first add four titles,
                        // then drop the unknown one. That leaves three titles, three views and
                        // three holders.
                        titles.remove(titles.size() - 1);
                        continue;
                    }
                    views.add(absViewHolder.getContentView());
                    mHolders.add(absViewHolder);
                }
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // A pivot of 0.25 keeps the selected tab about a quarter of the way in from the left when
        // the strip scrolls. With adjust mode off, tabs keep their natural widths and scroll
        // instead of being stretched to fill the width.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setRightPadding(UIUtil.dip2px(mContext, 2));
        commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 2));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is a final, non-null list, so the count always equals the number of pages
                // added below.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with a 20 dp line width draws a fixed-width underline, whatever the
                // title's width, 5 dp up from the bottom.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                linePagerIndicator.setColors(Color.parseColor("#9F57DF"));
                linePagerIndicator.setRoundRadius(5f);
                linePagerIndicator.setLineWidth(DpUtil.dip2px(mContext, 20));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles.get(index));
                // Normal and selected colours are the same, so selection shows only through the
                // scale change (down to 0.9) and the underline.
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#000000"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                scaleTransitionPagerTitleView.setTextSize(18);
                scaleTransitionPagerTitleView.setMinScale(0.9f);
                scaleTransitionPagerTitleView.setPadding(UIUtil.dip2px(mContext, 5), 0, UIUtil.dip2px(mContext, 5), 0);
                //字体粗细
                scaleTransitionPagerTitleView.setTypeface(ResourcesCompat.getFont(context, R.font.hyzhenyuan_65w));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the strip follows through the
                        // binding below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the underline
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // The adapter gets views in the same order as titles and mHolders, which keeps page, title
        // and holder indexes aligned.
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-enables swiping on every page change.
                mViewPager.setCanScroll(true);
                // mPosition is what the coupon click, updateCoupon, setShowed and the refresh
                // event use to find the current holder.
                mPosition = position;

                //我们只需要调用AbsMainViewHolder的setShowed(boolean showed)这个方法，监测什么时候用户看到这个页面，就调用这个方法传入true就可以了
                for (int i = 0; i < mHolders.size(); i++) {
                    if (position == i) {
                        if (!mHolders.get(i).mShowed) {
                            mHolders.get(i).setShowed(true);
                        }
                    } else {
                        if (mHolders.get(i).mShowed) {
                            mHolders.get(i).setShowed(false);
                        }
                    }
                }
                // The coupon is hidden on web-extension tabs and shown on every other tab,
                // whatever ticketData holds. An empty fetch result is hidden only by updateCoupon.
                if (mHolders.get(position) instanceof ExtensionViewPageHolder) {
                    coupon.setVisibility(View.GONE);
                } else {
                    coupon.setVisibility(View.VISIBLE);
                }

                // Logs a "home_topnav" analytics event with one label per holder type. Other
                // holder types log nothing.
                if (mHolders.get(position) instanceof SkitMainViewHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav",new HashMap(){{put("top_nav","顶部短剧tab");}});
                }else if(mHolders.get(position) instanceof LongVideoViewPagerHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav",new HashMap(){{put("top_nav","长视频tab");}});
                }else if(mHolders.get(position) instanceof VideoMainRecommendViewPaperHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav",new HashMap(){{put("top_nav","首页tab");}});
                }else if(mHolders.get(position) instanceof GameWebViewHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav",new HashMap(){{put("top_nav","公平游戏tab");}});
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first coupon fetch is delayed 200 ms after init.
        coupon.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCoupon(null);
            }
        }, 200);
        // With tickets, opens a dialog for the first ticket and fetches again. mContext must be a
        // FragmentActivity, or the cast throws ClassCastException.
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketData == null || ticketData.isEmpty()) {
                    ToastUtils.show("暂无优惠券");
                } else {
                    CouponDialog.newInstance(ticketData.get(0)).show(((FragmentActivity) mContext).getSupportFragmentManager(), "coupon");
                    updateCoupon(null);
                }
                // The tab's coupon visibility is applied again and the click is logged. On
                // extension tabs, the child holder's own mPosition is appended to the label.
                if (mHolders.get(mPosition) instanceof ExtensionViewPageHolder) {
                    //如果内嵌链接需要统计点击的哪个
                    int extensionPosition = ((ExtensionViewPageHolder) mHolders.get(mPosition)).mPosition;
                    coupon.setVisibility(View.GONE);
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click",new HashMap(){{put("type_name","链游"+extensionPosition);}});
                } else {
                    coupon.setVisibility(View.VISIBLE);
                }
                if (mHolders.get(mPosition) instanceof SkitMainViewHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click",new HashMap(){{put("type_name","短剧");}});
                }else if(mHolders.get(mPosition) instanceof LongVideoViewPagerHolder) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click",new HashMap(){{put("type_name","长视频");}});
                }else if(mHolders.get(mPosition) instanceof VideoMainRecommendViewPaperHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click",new HashMap(){{put("type_name","推荐");}});
                }else if(mHolders.get(mPosition) instanceof GameWebViewHolder){
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_recommend_coupons_click",new HashMap(){{put("type_name","链游");}});
                }
            }
        });
        // A "useTicketVideo" broadcast triggers a fresh fetch. removeFromParent removes this
        // action.
        BroadcastManager.getInstance(mContext).addAction("useTicketVideo", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateCoupon(null);
            }
        });
    }

    /**
     * Fetches the ticket list and updates the coupon view. The optional finished callback runs
     * with an empty string, and the list is rebroadcast as JSON, only when the response code is 0.
     */
    public void updateCoupon(CommonCallback<String> finished) {
        HttpUtil.getTicketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0){
                    // Arrays.toString joins the elements as "[a, b]", so each element must be a
                    // JSON object string for parseArray to build TicketInfo objects. An empty info
                    // array gives "[]" and an empty list.
                    ticketData = JSON.parseArray(Arrays.toString(info), CouponDialog.TicketInfo.class);
                    if (ticketData.isEmpty()) {
                        coupon.setVisibility(View.GONE);
                    } else {
                        // The empty check keeps get(mPosition) from running on an empty holder
                        // list. Extension tabs keep the coupon hidden even when tickets exist.
                        if (mHolders == null || mHolders.isEmpty() || !(mHolders.get(mPosition) instanceof ExtensionViewPageHolder)) {
                            coupon.setVisibility(View.VISIBLE);
                        }
                        coupon.setCouponInfo(ticketData.get(0));
                    }
                    if (finished != null) {
                        finished.callback("");
                    }
                    BroadcastManager.getInstance(mContext)
                            .sendBroadcast(ShortVideoViewPagerHolder.ACTION_RECEIVE_MESSAGE_Update_Coupon,
                                    JSON.toJSONString(ticketData));
                }else{
                    // On a non-zero code the message is shown as a toast. ticketData keeps its old
                    // value, and neither the callback nor the broadcast runs.
                    ToastUtils.show(msg);
                }

            }
        });
    }



    /**
     * 根据顶部导航项的类型，获取对应的ViewHolder
     */
    public AbsMainViewHolder getViewHolderByTopNavItem(TopNavItem topNavItem) {
        // Switching on a String throws NullPointerException when getNav returns null.
        String nav = topNavItem.getNav();
        AbsMainViewHolder absMainViewHolder = null;

        // Only skit, long-video and web navs map to holders. Any other value, including recommend,
        // returns null, and init then drops that tab.
        switch (nav) {
            case "nav://skit":
                absMainViewHolder = new SkitMainViewHolder(mContext, mViewPager);
                break;
            case "nav://longvideo":
                absMainViewHolder = new LongVideoViewPagerHolder(mContext, mViewPager, topNavItem);
                break;
            case "nav://web":
                absMainViewHolder = new ExtensionViewPageHolder(mContext, mViewPager, topNavItem);
                break;
        }
        return absMainViewHolder;
    }

    @Override
    public void loadData() {
        // Loads and shows only the first holder, once. An empty list does nothing, but the flag is
        // still cleared.
        if (!firstLoadata){
            return;
        }
        // 只加载第一个页面
        int i = 0;
        for (AbsMainViewHolder holder : mHolders) {
            if (i == 0) {
                holder.loadData();
                holder.setShowed(true);
            }
            i++;
        }
        firstLoadata = false;//赋值为false,只能加载一次
    }

    //上方的tab导航栏事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainTabCurrentItem(MainTab2Event event) {
        if ("nav://skit".equals(event.getKey())) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof SkitMainViewHolder){
                    mViewPager.setCurrentItem(i);
                }
            }
        }else if("nav://longvideo".equals(event.getKey())) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof LongVideoViewPagerHolder) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }else if("nav://recommend".equals(event.getKey())) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i) instanceof VideoMainRecommendViewPaperHolder) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(SkitGoBackEvent event) {
        if(loSkit.getChildCount()!=0) {
            if (SkitPlayViewHolder.onSkitPlayExitListener != null) {
                SkitPlayViewHolder.onSkitPlayExitListener.onSkitPlayExit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySkit(SkitPlayViewCreateEvent event){
        if(loSkit.getChildCount()!=0) {
            loSkit.removeAllViews();
        }
        if(MainActivity.skitPlayViewHolder != null) {
            if (SkitPlayViewHolder.onSkitPlayExitListener != null) {
                SkitPlayViewHolder.onSkitPlayExitListener.onSkitPlayExit();
            }
        }else{
            SkitPlayViewHolder.forward(mContext,loSkit,event.getBean(),event.getKeyTag(),event.getVideoLt(),event.getPageNum(),event.getCate(),event.isIsableLoadMore(),event.getViewHolder(),event.getSharedElements());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoMainRecommendRefreshEvent(VideoMainRecommendRefreshEvent event){
        //判断当前页面，推荐界面，刷新。 其他界面，mViewPager.setCurrentItem(0);
        if(mHolders != null && mHolders.size() > 0) {
            // On tab 0, the current recommend, long-video or skit holder is refreshed. On any
            // other tab, the event only jumps back to tab 0, which also fires onPageSelected.
            if (mPosition == 0) {
                if (mHolders.get(mPosition) instanceof VideoMainRecommendViewPaperHolder) {
                    ((VideoMainRecommendViewPaperHolder) mHolders.get(mPosition)).onRefresh();
                } else if (mHolders.get(mPosition) instanceof LongVideoViewPagerHolder) {
                    ((LongVideoViewPagerHolder) mHolders.get(mPosition)).onRefresh();
                } else if (mHolders.get(mPosition) instanceof SkitMainViewHolder) {
                    ((SkitMainViewHolder) mHolders.get(mPosition)).onRefresh();
                }
            } else {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                mHolders.get(i).onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                mHolders.get(i).onResume();
            }
        }
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        BroadcastManager.getInstance(mContext).destroy("useTicketVideo");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed && mHolders != null && mHolders.size() > 0) {
            //在父控件里面实时动态监测显示页面，调用子页面实时获取这个可显示状态
            for (int i = 0; i < mHolders.size(); i++) {
                if (mPosition == i) {
                    mHolders.get(i).setShowed(true);
                }
            }
        } else {
            if (mHolders != null && mHolders.size() > 0) {
                for (int i = 0; i < mHolders.size(); i++) {
                    if (mPosition == i) {
                        if (mHolders.get(i) instanceof GameWebViewHolder || mHolders.get(i) instanceof ExtensionViewPageHolder) {
                            MyViewPager.mCanScrollCustom=true;//设置游戏子界面可横滑动
                        }
                    }
                }
            }
        }
        // Either way, the coupons are fetched again 200 ms later. The search icon only supplies
        // the main-thread handler for the delay.
        ivSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCoupon(null);
            }
        }, 200);
    }



    /**
     * A callback contract with two hooks: one for jumping to the first page and one for jumping to
     * a position.
     */
    public interface OnPageToPosition {
        void onPageToFirstPage();

        void onPageToPosition();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSearch) {
            int currentItem = mViewPager.getCurrentItem();
            AbsMainViewHolder currentViewHolder = mHolders.get(currentItem);
            // 搜索类型：0 默认，1 短视频，2 短剧，3 长视频
            int filter = 0;
            String nav = "";
            String title = "";
            String tagName ="";
            if(currentViewHolder instanceof ShortVideoViewPagerHolder) {
                // For short video, nav and title come from the tab's nav item, and the tag name is
                // looked up by the inner pager's current index. That index must be within the tag
                // list's bounds.
                int tagIndex = ((ShortVideoViewPagerHolder) currentViewHolder).getViewPager().getCurrentItem();
                nav = ((ShortVideoViewPagerHolder) currentViewHolder).getNavItemInfo().getNav();
                title = ((ShortVideoViewPagerHolder) currentViewHolder).getNavItemInfo().getTitle();
                tagName = ((ShortVideoViewPagerHolder) currentViewHolder).getNavItemInfo().getTags().get(tagIndex).getTag_name();
                filter = 1;
            }
            if(currentViewHolder instanceof SkitMainViewHolder){
                filter = 2;
            }
            if(currentViewHolder instanceof LongVideoViewPagerHolder){
                // Example: a long-video tab whose inner pager is on page 2 passes its nav item's
                // nav and title with filter 3. The inner index itself is not used.
                int tagIndex = ((LongVideoViewPagerHolder) currentViewHolder).getViewPager().getCurrentItem();
                nav = ((LongVideoViewPagerHolder) currentViewHolder).getNavItemInfo().getNav();
                title = ((LongVideoViewPagerHolder) currentViewHolder).getNavItemInfo().getTitle();
                filter = 3;
            }
            // The recommend tab keeps filter 0 but passes a fixed recommend nav and its label.
            if(currentViewHolder instanceof VideoMainRecommendViewPaperHolder){
                nav = "nav://recommend";
                title ="推荐";
            }
            SearchActivity.forward(mContext, SearchModeType.NEW, nav,title,filter,null,0);
        }
    }
}
