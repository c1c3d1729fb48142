/*
 * Builds the main screen once the view model delivers the page config. setupTabs adds every page's
 * view to the container hidden, adds the bottom tabs and optionally the middle control, then
 * selects the first tab. Tab clicks, middle selections, MainTabEvent posts and switchGamePager can
 * each end in showPage. showPage hides the previous page and shows, marks and loads the new one,
 * keeping mCurrent as the index into mViewHolders. mCurrent also limits resume and pause to the
 * shown page. EventBus delivery runs from main until onDestroy.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.Button;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.MainLiveEvent;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.MainTabEvent;
import com.albetix.phone.bean.Middle;
import com.albetix.phone.bean.Normal;
import com.albetix.phone.custom.MainBottomView;
import com.albetix.phone.custom.TabButtonV2;
import com.albetix.phone.event.SkitGoBackEvent;
import com.albetix.phone.home.HomeViewHolderFactoryKt;
import com.albetix.phone.home.MainActivityViewModel;
import com.albetix.phone.home.MainPageHolderNavKt;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.presenter.CheckLivePresenter;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.LiveStorge;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsMainViewHolder;
import com.albetix.phone.views.MainMeViewHolder;
import com.albetix.phone.views.SkitPlayViewHolder;
import com.albetix.phone.views.VideoNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: one page per tab, built from the main page config (MainActivityViewModel and
 * HomeViewHolderFactory). The bottom bar holds the tabs; with several middle buttons a
 * MainBottomView sits in its centre. Only the page on show is marked shown.
 */
public class MainActivity extends AbsActivity {
    /**
     * In this class it is only read. While it is non-null, onBackPressed posts a SkitGoBackEvent
     * instead of leaving the screen.
     */
    public static SkitPlayViewHolder skitPlayViewHolder;
    /** While set, every screen stays upright (a full-screen player clears it). */
    public static boolean forcePORTRAIT = true;
    /** Bottom tab index of each kind of page, -1 when the config has none. */
    public static int TABID_VIDEO = -1;
    public static int TABID_CHARGE = -1;
    public static int TABID_GAME = -1;
    public static int TABID_SHORTVIDEO = -1;
    public static int TABID_LIVE = -1;
    public static ConfigBean configBean;

    public View mLeftBtnGroupView;
    /** The screen a short video moves to when it plays full screen, while one is open. */
    public VideoNewActivity fullScreenVideoView;

    private MainActivityViewModel mViewModel;
    private MainPageConfigBean mConfig;
    private FrameLayout mContainer;
    private LinearLayout mBottomBar;
    private TextView mCountryView;
    private MainBottomView mMainBottomView;
    /**
     * Tab buttons in bottom-bar order. A tab's position here is not its page index, which
     * pageIndex works out from the config.
     */
    private final List<TabButtonV2> mTabs = new ArrayList<>();
    /**
     * Pages in the order the factory returns them. showPage and the lifecycle methods index into
     * this list.
     */
    private final List<AbsMainViewHolder> mViewHolders = new ArrayList<>();
    /**
     * Index in mViewHolders of the page on show. It is -1 until the first showPage, which makes
     * onResume and onPause skip the page calls.
     */
    private int mCurrent = -1;

    public static void forward(Context context, boolean showInvite) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showInvite", showInvite);
        // NEW_TASK with CLEAR_TASK drops the screens already in the task, so the main screen
        // becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The message list (as JSON text) for the unread count; nothing when it can't be had. */
    public static void onCheckMsgUnreadCount(CommonCallback<String> callback) {
        HttpUtil.getMessageList(new com.albetix.phone.http.HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info != null) {
                    // Arrays.toString joins the raw strings as "[a, b]". With one JSON object per
                    // element, the callback gets a JSON array text.
                    callback.callback(Arrays.toString(info));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void main() {
        mContainer = findViewById(R.id.main_container);
        mBottomBar = findViewById(R.id.bottom_bar);
        mLeftBtnGroupView = findViewById(R.id.left_btn_group);
        mCountryView = findViewById(R.id.tv_country);
        mCountryView.setOnClickListener(v -> startActivity(new Intent(this, CountryFilterActivity.class).putExtra("page", 1)));
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers run only
        // between those points.
        EventBus.getDefault().register(this);
        mViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // setupTabs is handed over as the callback that receives the page config. No tab or page
        // exists until it runs.
        mViewModel.init(this, this::setupTabs);
        MyApplicationAssistant.getInstance().getDifferenceClass().mainInit(this);
        MyApplicationAssistant.getInstance().getDifferenceClass().showStartDialog(this);
    }

    private void setupTabs(MainPageConfigBean config) {
        mConfig = config;
        mViewHolders.addAll(HomeViewHolderFactoryKt.getMainViewHolderListByConfig(config, this, mContainer));
        for (AbsMainViewHolder holder : mViewHolders) {
            View view = holder.getContentView();
            // Every page starts hidden, and showPage makes one visible at a time.
            view.setVisibility(View.GONE);
            mContainer.addView(view);
            addAllLifeCycleListener(holder.getLifeCycleListenerList());
        }
        mTabs.addAll(HomeViewHolderFactoryKt.createTabByConfig(config, this));
        for (TabButtonV2 tab : mTabs) {
            tab.setOnClickListener(v -> onTabClick(tab));
            // Zero width with weight 1 splits the bar evenly among the tabs and the middle
            // control.
            mBottomBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        Middle middle = config.getMiddleBean();
        // The middle control is built only for more than one middle button. With one or none,
        // mMainBottomView stays null and the null checks elsewhere skip it.
        if (middle != null && middle.getButtons() != null && middle.getButtons().size() > 1) {
            HomeViewHolderFactoryKt.initMainButtonByConfig(middle, this);
            mMainBottomView = new MainBottomView(this);
            // -1 means no middle button starts selected.
            mMainBottomView.setData(middle, -1);
            mMainBottomView.setOnSelectListener(this::onMiddleSelect);
            // Inserted at half the tab count. With four tabs it lands at position 2, between the
            // second and third tab; with three tabs it lands after the first.
            mBottomBar.addView(mMainBottomView, mTabs.size() / 2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (!mTabs.isEmpty()) {
            // The screen opens on the first tab. If that tab can't be selected, its nav is opened
            // instead and no page is shown yet.
            onTabClick(mTabs.get(0));
        }
    }

    private void onTabClick(TabButtonV2 tab) {
        // A tab without a page of its own only launches its nav. The checked tab and the page on
        // show stay as they were.
        if (!tab.getCanSelect()) {
            openNav(tab.getNav(), "");
            return;
        }
        for (TabButtonV2 t : mTabs) {
            t.setChecked(t == tab);
        }
        if (mMainBottomView != null) {
            // Clearing the middle selection keeps a single control looking selected.
            mMainBottomView.clearSelect();
        }
        showPage(pageIndex(tab.getNav()));
    }

    private void onMiddleSelect(Button button) {
        // A middle button whose nav is not among the main page holder navs has no page, so it is
        // opened like a link.
        if (!MainPageHolderNavKt.getMainPageHolderNav().contains(button.getNav())) {
            openNav(button.getNav(), button.getTitle());
            return;
        }
        for (TabButtonV2 t : mTabs) {
            t.setChecked(false);
        }
        int index = mMainBottomView.selectIndex();
        List<Button> buttons = mConfig.getMiddleBean().getButtons();
        // The control is told about the choice only when nothing is selected yet or another button
        // is. indexOf gives the button's place in the config list.
        if (index < 0 || buttons.get(index) != button) {
            mMainBottomView.updateSelect(buttons.indexOf(button), button);
        }
        // The view model maps the middle button's nav to its page index.
        showPage(mViewModel.getMiddleTabIndex(button.getNav()));
    }

    /** A tab or middle button without a page of its own: going live, else the link it names. */
    private void openNav(String nav, String title) {
        if ("nav://startlive".equals(nav)) {
            LiveAnchorActivity.forward(this);
        } else {
            ActivityUtils.startIntentFromScheme(this, 0, nav, title);
        }
    }

    /** A bottom tab's page is at its place among the bottom buttons; a middle button's follows them. */
    private int pageIndex(String nav) {
        // Null entries are skipped without being counted. For bottom buttons [A, null, B], nav B
        // gives 1.
        List<Normal> bottom = mConfig.getMainPage().getTabbar().getTabbar_buttons();
        int i = 0;
        for (Normal normal : bottom) {
            if (normal != null) {
                if (TextUtils.equals(normal.getNav(), nav)) {
                    return i;
                }
                i++;
            }
        }
        // A nav that is not among the bottom buttons falls through to the middle-button index from
        // the view model.
        return mViewModel.getMiddleTabIndex(nav);
    }

    private void showPage(int index) {
        // Out-of-range indexes and the page already shown are ignored, so tapping the current tab
        // again doesn't reload it.
        if (index < 0 || index >= mViewHolders.size() || index == mCurrent) {
            return;
        }
        if (mCurrent >= 0) {
            AbsMainViewHolder old = mViewHolders.get(mCurrent);
            old.getContentView().setVisibility(View.GONE);
            old.setShowed(false);
        }
        mCurrent = index;
        AbsMainViewHolder holder = mViewHolders.get(index);
        holder.getContentView().setVisibility(View.VISIBLE);
        holder.setShowed(true);
        // Data is loaded each time a page becomes the shown one, not only the first time.
        holder.loadData();
        // The region picker shows only on the live tab, and only once a region list has been
        // given.
        mCountryView.setVisibility(index == TABID_LIVE && !CountryFilterActivity.mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shows the bottom tab at this place among the config's bottom buttons (MainActivity.TABID_*). */
    private void showTab(int tabIndex) {
        // The list is rebuilt without nulls so tabIndex counts bottom buttons the same way
        // pageIndex does.
        List<Normal> bottom = new ArrayList<>();
        for (Normal normal : mConfig.getMainPage().getTabbar().getTabbar_buttons()) {
            if (normal != null) {
                bottom.add(normal);
            }
        }
        if (tabIndex < 0 || tabIndex >= bottom.size()) {
            return;
        }
        for (TabButtonV2 tab : mTabs) {
            if (TextUtils.equals(tab.getNav(), bottom.get(tabIndex).getNav())) {
                // Going through onTabClick keeps the checks, middle clearing and page switching in
                // one place.
                onTabClick(tab);
                return;
            }
        }
    }

    public void switchGamePager() {
        // The view model supplies the game tab's index. showTab ignores it when it is out of
        // range.
        showTab(mViewModel.getGameTabIndex());
    }

    /** The live tab's regions: the chosen one shows on the live tab, and a tap opens the list. */
    public void updateCountryFilter(ArrayList<CountryDataBean> countries, CountryDataBean selected) {
        // The region list shared with CountryFilterActivity is replaced. Null countries leave it
        // empty, which hides the picker.
        CountryFilterActivity.mDataList.clear();
        if (countries != null) {
            CountryFilterActivity.mDataList.addAll(countries);
        }
        if (selected != null) {
            mCountryView.setText(selected.getName());
        }
        // Visibility is recomputed here as in showPage, because the list can change while the live
        // tab is shown.
        mCountryView.setVisibility(mCurrent == TABID_LIVE && !CountryFilterActivity.mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Scrolling a list down hides the bottom bar, scrolling up shows it. */
    public void onScrolled(int dy) {
        if (dy > 0) {
            // The bar slides down by its own height, out of view. A dy of 0 leaves it where it is.
            mBottomBar.animate().translationY(mBottomBar.getHeight()).setDuration(200).start();
        } else if (dy < 0) {
            mBottomBar.animate().translationY(0).setDuration(200).start();
        }
    }

    /** After a payment: the "me" page reloads the user and the balances. */
    public void updateBalanceVIPPayValue() {
        for (AbsMainViewHolder holder : mViewHolders) {
            // Only MainMeViewHolder pages reload; other pages are not touched.
            if (holder instanceof MainMeViewHolder) {
                holder.loadData();
            }
        }
    }

    /** An agent is offered the invite page when the main screen opens. */
    public void showStartDialog() {
        // showInvite comes from forward and defaults to false, so launches without it skip the
        // dialog.
        if (getIntent().getBooleanExtra("showInvite", false)) {
            DialogUitl.showSimpleDialog(this, WordUtil.getString(R.string.core_invite_tip),
                    (dialog, content) -> PopularizeActivity.forward(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        // Tab ids outside the config's non-null bottom buttons are ignored by showTab.
        showTab(event.getTabId());
    }

    /** Opens the live room of the event's anchor from the live list cached under its key. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainLiveEvent(MainLiveEvent event) {
        // If no list is cached under the key, or no entry has the anchor's uid, nothing happens.
        // The matching entry's index in the cached list is passed on with the key.
        List<LiveBean> list = LiveStorge.getInstance().get(event.getKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUid(), event.getLiveUid())) {
                new CheckLivePresenter(this).watchLive(list.get(i), event.getKey(), i, null);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page on show is resumed; hidden pages are not told.
        if (mCurrent >= 0) {
            mViewHolders.get(mCurrent).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause likewise reaches only the shown page.
        if (mCurrent >= 0) {
            mViewHolders.get(mCurrent).onPause();
        }
    }

    /** Back closes the home tab's skit player first, as its btnBack does. */
    @Override
    public void onBackPressed() {
        if (skitPlayViewHolder != null) {
            // The event is posted and the screen stays open while a skit player is set.
            EventBus.getDefault().post(new SkitGoBackEvent());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the pages are destroyed stops event handlers from running once
        // teardown has begun.
        EventBus.getDefault().unregister(this);
        for (AbsMainViewHolder holder : mViewHolders) {
            holder.onDestroy();
        }
        super.onDestroy();
    }
}
