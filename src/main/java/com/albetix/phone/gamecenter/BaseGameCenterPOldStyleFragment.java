/*
 * Drives a lottery game screen in the older layout: subclasses supply a view model and a game type
 * string, and this class binds that view model's LiveData to the chip strip, last-result row,
 * option grid, record lists and trend grid. Setup has a fixed order: onCreate gets the view model,
 * onCreateView inflates the binding and wires the title bar callbacks, and onViewCreated runs the
 * init methods and picks the first top panel. Selected options and the current chip amount are
 * passed to a BettingConfirmFragment shown in the child fragment manager, which is given this
 * fragment as its SubLotteryInterface. The view model's countdown and timer ticks are forwarded to
 * that confirm fragment until onDestroyView clears the callback, the confirm fragment and the
 * binding.
 */
package com.albetix.phone.gamecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.BetRecordBean2;
import com.albetix.phone.bean.BetRecordBean2DetailBean;
import com.albetix.phone.bean.GameChipBean;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.bean.TrendBean;
import com.albetix.phone.databinding.FragmentGameCenterOldBaseBinding;
import com.albetix.phone.dialog.BettingConfirmFragment;
import com.albetix.phone.dialog.GameCenterLotteryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.dialog.SubLotteryInterface;
import com.albetix.phone.dialog.WebFragment2;
import com.albetix.phone.gamecenter.marksix.MarkSixFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.dkzwm.widget.decoration.GridItemDecoration;
import me.dkzwm.widget.decoration.divider.ColorDivider;

/**
 * Subclasses must implement initViewModel and getGameType; every init method below reads
 * mBaseViewModel and getGameType, so both must return usable values by the time onCreate and
 * onViewCreated run.
 */
public abstract class BaseGameCenterPOldStyleFragment extends Fragment implements SubLotteryInterface {
    /**
     * Passed to the confirm fragment through setmWayName only when this instance is a
     * MarkSixFragment.
     */
    public String mWay;
    public String mWayStr;
    /**
     * Forwarded to the game picker dialog opened from the title bar.
     */
    public boolean isDialogMode = false;

    /**
     * Both are set in onCreateView; mRootBinding is set back to null at the end of onDestroyView,
     * so code that runs outside the view lifecycle has to check it first.
     */
    protected GameCenterTitleBar mTitle;
    protected FragmentGameCenterOldBaseBinding mRootBinding;
    protected BaseGameCenterOldStyleViewModel mBaseViewModel;

    /**
     * Read from the "liveUid" argument in onCreate and handed to every confirm fragment; it stays
     * null if the key is missing.
     */
    private String mLiveUid;
    /**
     * mTitleText and mBalance are refreshed from game info and from onMoneyChange, and are copied
     * into the confirm fragment each time a bet is opened.
     */
    private String mTitleText = "";
    private String mBalance;
    /**
     * Kept across bets and reused where possible; initBet and onBetClick replace it when it can no
     * longer be shown.
     */
    private BettingConfirmFragment mBettingConfirmFragment;

    public BaseGameCenterPOldStyleFragment() {
    }

    public abstract BaseGameCenterOldStyleViewModel initViewModel();

    public abstract String getGameType();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists, so the observers registered
        // later all attach to this same view model.
        mBaseViewModel = initViewModel();
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        mLiveUid = requireArguments().getString("liveUid");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each init step registers observers on getViewLifecycleOwner and reads mRootBinding, so
        // none of them may run on a fragment that is no longer attached.
        if (!isAdded() || isDetached()) return;
        try {
        initChips();
        initRecordView();
        // initTrend must run before the check below, because it is the only place that gives the
        // trend RecyclerView an adapter, and it does that only for the supported game types.
        initTrend();
        initBet();
        initLastResult();
        initOptionsContentView();
        // When the trend panel was set up, opening the trend tab and firing its callback here makes
        // it the first top view shown (type 0) and starts the first trend load. Otherwise the
        // betting record is shown first.
        if (mBaseViewModel != null && mRootBinding != null) {
            // These two observers are registered after the init steps, so the countdown and game
            // info only reach views that have already been set up.
            mBaseViewModel.timeViewData.observe(getViewLifecycleOwner(), this::showCountdown);
            mBaseViewModel.gameInfoData.observe(getViewLifecycleOwner(), this::updateGameInfo);
            if (mRootBinding.titleBar != null) {
                if (mRootBinding.trendRootLayout != null
                        && mRootBinding.trendRootLayout.recyclerView.getAdapter() != null) {
                    mRootBinding.titleBar.openZst();
                    if (mRootBinding.titleBar.mCallback != null) {
                        mRootBinding.titleBar.mCallback.onZSTClick();
                    }
                } else if (mRootBinding.titleBar.mCallback != null) {
                    mRootBinding.titleBar.getBinding().loTZJL.performClick();
                }
            }
        }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Chips scroll horizontally. The adapter is told which position is the editable amount slot,
     * so onChipClick can treat that slot differently from the fixed chips.
     */
    public void initChips() {
        final RecyclerView chipRecyclerView = mRootBinding.recyclerViewChip;
        LinearLayoutManager chipLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        chipRecyclerView.setLayoutManager(chipLayoutManager);
        chipAdapter.setEditAmoutPos(mBaseViewModel.editAmoutPos);
        chipRecyclerView.setAdapter(chipAdapter);
        chipAdapter.setOnItemClickListener(this::onChipClick);
        // Each chip list the view model emits replaces the adapter data outright; the current
        // position is kept in the adapter, which lives as long as the fragment.
        mBaseViewModel.chipListData.observe(getViewLifecycleOwner(), chipAdapter::setNewData);
    }

    /**
     * Both record lists request pages through callbacks that forward only the page number to the
     * view model; the result arrives later through the observed LiveData.
     */
    private void initRecordView() {
        mRootBinding.rvBettingRecord.setType(getGameType());
        mRootBinding.rvBettingRecord.setCallback(this::onBettingRecordRequest);
        mBaseViewModel.betRecordData.observe(getViewLifecycleOwner(), this::showBetRecordData);
        mRootBinding.rvBettingRecord.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's detail lists the stakes and areas of the earlier bet;
                // onRebetFromTZJL turns them into a new confirm dialog.
                BetRecordBean2 betRecordBean2 = (BetRecordBean2) adapter.getItem(position);
                BetRecordBean2DetailBean detail = betRecordBean2.getDetail();
                onRebetFromTZJL(detail);
            }
        });

        mRootBinding.rvLotteryResult.setType(getGameType());
        mRootBinding.rvLotteryResult.setCallback(this::onLotteryRecordRequest);
        mBaseViewModel.lotteryRecordData.observe(getViewLifecycleOwner(), this::showLotteryData);
        mBaseViewModel.niuniuData.observe(getViewLifecycleOwner(), this::showNiuNiuData);
    }

    /**
     * Sets up the trend grid only when the layout has a trend section and the game type is in the
     * list below. The condition listeners are attached before the type check, so they exist even
     * for types that return early.
     */
    private void initTrend() {
        if (null == mRootBinding) return;
        if (null == mRootBinding.trendRootLayout) return;
        mRootBinding.trendRootLayout.tvTrendCondition1.setOnClickListener(this::onTrendConditionClick);
        mRootBinding.trendRootLayout.tvTrendCondition2.setOnClickListener(this::onTrendConditionClick);

        // A null game type leaves the trend adapter unset, so onViewCreated falls back to the
        // betting record panel.
        if (getGameType() == null)
            return;

        if (!getGameType().equals("26") && !getGameType().equals("27")
                && !getGameType().equals(GameType.BACAARAT.type) && !getGameType().equals(GameType.MARK_SIX.type)
                && !getGameType().equals("30") && !getGameType().equals("31")
                && !getGameType().equals("29")
                && !getGameType().equals("14") && !getGameType().equals("6")
                && !getGameType().equals("11") && !getGameType().equals("10")
                && !getGameType().equals("8")
                && !getGameType().equals("7") && !getGameType().equals("32"))
            return;
        // Showing this title bar tab is what lets the user switch to the trend panel.
        mRootBinding.titleBar.getBinding().loZST.setVisibility(View.VISIBLE);
        boolean isLayoutShow = isShowTrendLayoutTitle(getGameType());
        mRootBinding.trendRootLayout.tvTrend.setVisibility(isLayoutShow ? View.VISIBLE : View.GONE);
        if (isLayoutShow)
            mRootBinding.trendRootLayout.tvTrend.setOnClickListener(this::onTrendTitleClick);
        // Only the mark-six types get a third filter condition.
        if (getGameType().equals(GameType.MARK_SIX.type)
                || getGameType().equals(GameType.MARK_SIX_HK.type)
                || getGameType().equals(GameType.MARK_SIX_MC.type)) {
            mRootBinding.trendRootLayout.tvTrendCondition3.setVisibility(View.VISIBLE);
            mRootBinding.trendRootLayout.tvTrendCondition3.setOnClickListener(this::onTrendConditionClick);
        }
        final RecyclerView recyclerView = mRootBinding.trendRootLayout.recyclerView;
        recyclerView.setHasFixedSize(true);
        // With HORIZONTAL orientation the span count of 6 is the number of rows: cells fill top to
        // bottom in columns of six, and the grid scrolls sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.HORIZONTAL, false));
        final BaseQuickAdapter centerLotteryTrendAdapter = new BaseQuickAdapter<TrendBean, BaseViewHolder>(R.layout.item_centerlotterytrend2) {

            @Override
            public void convert(BaseViewHolder helper, TrendBean item) {
                int id = R.id.tvNum;
                // Holders are recycled, so the text is cleared first; otherwise a cell with no
                // number would keep the number of the item it showed before.
                helper.setText(id, "");
                // A null entry draws an empty cell with a transparent circle, so the list can hold
                // gaps.
                if (null == item) {
                    helper.setImageResource(R.id.ivCircle, R.color.transparent);
                    helper.setVisible(R.id.ivHe, false);
                    return;
                }
                helper.setImageResource(R.id.ivCircle, item.getResId());
                helper.setVisible(R.id.ivHe, item.isHe());

                // A non-empty number replaces the marker: ivHe is hidden and the number is written
                // on the circle.
                if (!TextUtils.isEmpty(item.getNum())) {
                    helper.setVisible(R.id.ivHe, false);
                    helper.setText(id, item.getNum());
                }

                // Fades from 0 to 1 over 1000 ms with 8 repeats in reverse mode, so 9 runs in
                // total (about 9 seconds). Run 9 goes forward, so the cell ends fully visible.
                if (item.isAnimate()) {
                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(1000L);
                    alphaAnimation.setInterpolator(new LinearInterpolator());
                    alphaAnimation.setRepeatCount(8);
                    alphaAnimation.setRepeatMode(Animation.REVERSE);
                    helper.itemView.startAnimation(alphaAnimation);
                } else {
                    // Stops any animation a recycled holder still carries from an earlier animated
                    // item.
                    helper.itemView.clearAnimation();
                }
            }
        };
        // A null trend list clears the grid; any other list replaces the current cells.
        mBaseViewModel.trendData.observe(getViewLifecycleOwner(), trends -> {
            if (trends == null && centerLotteryTrendAdapter != null) {
                centerLotteryTrendAdapter.setNewData(null);
            } else if (centerLotteryTrendAdapter != null) {
                centerLotteryTrendAdapter.setNewData(trends);
            }
        });

        recyclerView.setAdapter(centerLotteryTrendAdapter);
        // White dividers are drawn inside each cell, on both row and column edges.
        recyclerView.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .drawInsideEachOfItem(true)
                .columnDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                .rowDivider(new ColorDivider(ContextCompat.getColor(getContext(), R.color.white)))
                .build());
    }

    /**
     * Types for which the trend title is shown; tapping it toggles the condition bar through
     * onTrendCondition.
     */
    private boolean isShowTrendLayoutTitle(String type) {
        return type.equals("26")
                || type.equals("27")
                || type.equals("14")
                || type.equals("6")
                || type.equals("11")
                || type.equals(GameType.NIUNIU.type)
                || type.equals(GameType.MARK_SIX.type)
                || type.equals(GameType.MARK_SIX_HK.type)
                || type.equals(GameType.MARK_SIX_MC.type);
    }

    /**
     * Created with the fragment rather than the view, so the chip data and the selected chip
     * position survive a view being recreated.
     */
    protected GameChipAdapter chipAdapter = new GameChipAdapter();

    /**
     * Reuses the confirm fragment where it can. A new one is made when none exists, when this
     * fragment is not attached, or when the old one is added but not visible. In that last case it
     * is first removed synchronously from the child fragment manager, so its tag is free again.
     */
    public void initBet() {
        if (mBettingConfirmFragment == null) {
            mBettingConfirmFragment = new BettingConfirmFragment();
        } else {
            try {
                if (!isAdded() || isDetached()) {
                    mBettingConfirmFragment = new BettingConfirmFragment();
                } else {
                    FragmentManager fm = getChildFragmentManager();
                    if (mBettingConfirmFragment.isAdded() && !mBettingConfirmFragment.isVisible()) {
                        fm.beginTransaction().remove(mBettingConfirmFragment).commitNowAllowingStateLoss();
                        mBettingConfirmFragment = new BettingConfirmFragment();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                mBettingConfirmFragment = new BettingConfirmFragment();
            }
        }
        // Countdown end and timer ticks are forwarded to whatever confirm fragment the field holds
        // when they fire; ticks reach it only while it is added.
        mBaseViewModel.setCallback(new BaseGameCenterOldStyleViewModel.Callback() {
            @Override
            public void onCountdownFinish() {
                if (mBettingConfirmFragment != null) mBettingConfirmFragment.onFinish();
            }

            @Override
            public void onTimer(JSONObject data, String time) {
                if (mBettingConfirmFragment != null && mBettingConfirmFragment.isAdded())
                    mBettingConfirmFragment.onTimer(data, time);
            }
        });
        mRootBinding.btnMyBet.setOnClickListener(this::onBetClick);
    }

    /**
     * Opens the confirm dialog for the options marked selected. getSelectOptions returns null
     * before options load, and both null and empty lead to the warning toast.
     */
    private void onBetClick(View v) {
        List<LotteryOptionBean> options = getSelectOptions();
        FragmentManager fragmentManager = getChildFragmentManager();
        if (options != null && options.size() != 0) {
            // The mark-six subclass also passes its mWay value as the way name.
            if (this instanceof MarkSixFragment) {
                mBettingConfirmFragment.setmWayName(mWay);
            }
            mBettingConfirmFragment.setTitle(mTitleText);
            mBettingConfirmFragment.setTitleSt(mTitleText);
            mBettingConfirmFragment.setBalance(mBalance);
            // The subclass hook runs after title and balance are set but before the amounts and
            // option list are set.
            onShowBetFragment(mBettingConfirmFragment);
            // Every selected option gets the same stake, the amount of the current chip: with 3
            // options and a chip of 10, the list is [10, 10, 10], by index with options.
            int chipAmount = chipAdapter.getItem(chipAdapter.getCurrentPos()).getAmount();
            ArrayList<Integer> amount = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                amount.add(chipAmount);
            }
            mBettingConfirmFragment.setAmount(amount);

            mBettingConfirmFragment.setList(options);
            mBettingConfirmFragment.setSubLotteryInterface(this);
            mBettingConfirmFragment.setLiveUid(mLiveUid);
            // The setters above have already run; if the fragment or its manager can no longer
            // commit, the dialog is just not shown.
            if (!isAdded() || isDetached()) return;
            try {
                if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) return;
                // An instance that is already showing is dismissed first, so it can be shown again
                // with the new list.
                if (mBettingConfirmFragment.isAdded()) {
                    try {
                        mBettingConfirmFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Another fragment holding the same tag is removed, so only this instance is left
                // under "BettingConfirm".
                Fragment existing = fragmentManager.findFragmentByTag("BettingConfirm");
                if (existing != null && existing != mBettingConfirmFragment) {
                    try {
                        fragmentManager.beginTransaction().remove(existing).commitNowAllowingStateLoss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                mBettingConfirmFragment.safeShow(fragmentManager, "BettingConfirm");
            } catch (Exception e) {
                // If showing fails, a fresh confirm fragment with the same amounts, options, title
                // and balance is built and shown once more; a second failure is caught and nothing
                // is shown.
                e.getMessage();
                try {
                    mBettingConfirmFragment = new BettingConfirmFragment();
                    mBettingConfirmFragment.setAmount(amount);
                    mBettingConfirmFragment.setList(options);
                    mBettingConfirmFragment.setSubLotteryInterface(this);
                    mBettingConfirmFragment.setLiveUid(mLiveUid);
                    mBettingConfirmFragment.setTitle(mTitleText);
                    mBettingConfirmFragment.setTitleSt(mTitleText);
                    mBettingConfirmFragment.setBalance(mBalance);
                    if (this instanceof MarkSixFragment) {
                        mBettingConfirmFragment.setmWayName(mWay);
                    }
                    if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) return;
                    mBettingConfirmFragment.safeShow(fragmentManager, "BettingConfirm");
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } else {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
        }
    }

    /**
     * Any tap makes that chip current; tapping the editable slot also opens the amount dialog,
     * which can then change that slot's amount.
     */
    private void onChipClick(BaseQuickAdapter adapter, View view, int position) {
        chipAdapter.setCurrentPos(position);
        if (position == mBaseViewModel.editAmoutPos) {
            showAmountDialog(chipAdapter);
        }
    }

    /**
     * The result row's adapter is chosen by game type, so each type can draw its own result
     * layout.
     */
    public void initLastResult() {
        RecyclerView rvLastResult = mRootBinding.rvLastResult;
        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvLastResult.setLayoutManager(resultLayoutManager);
        BaseQuickAdapter resultAdapter = LastResultRvHelper.getResultAdapterByGameType(getGameType());
        rvLastResult.setAdapter(resultAdapter);
        mBaseViewModel.normalLotteryResData.observe(getViewLifecycleOwner(), lastResult -> setLastResult(resultAdapter, lastResult));
    }

    /**
     * The adapter always shows exactly one item, the latest result; a null result gives a list
     * holding one null entry.
     */
    private static void setLastResult(BaseQuickAdapter resultAdapter, LotteryResBean lastResult) {
        List<LotteryResBean> lotteryResBeanList = new ArrayList<>();
        lotteryResBeanList.add(lastResult);
        resultAdapter.setNewData(lotteryResBeanList);
    }

    public void initOptionsContentView() {
        LotteryLayoutManager optionsLayoutManager = new LotteryLayoutManager(requireContext());
        mRootBinding.rvContent.setLayoutManager(optionsLayoutManager);
        // The layout manager is created once per view, while each new option list gets a new
        // adapter in setLotteryOptions.
        mBaseViewModel.lotteryOptionsData.observe(getViewLifecycleOwner(), lotteryOptionBeans -> setLotteryOptions(optionsLayoutManager, lotteryOptionBeans));
    }

    /**
     * mLotteryList is set to this same list object, so getSelectOptions reads the isSelected flags
     * on the items this adapter displays.
     */
    private void setLotteryOptions(LotteryLayoutManager optionsLayoutManager, List lotteryOptionBeans) {
        optionsLayoutManager.setList(lotteryOptionBeans);
        LotteryOptionsAdapter optionsAdapter = new LotteryOptionsAdapter(requireContext());
        // Each selection change turns the bet button on or off, depending on whether the adapter
        // still reports a selected item.
        optionsAdapter.setActionListener(selectedOption -> onOptionSelected(optionsAdapter, selectedOption));
        optionsAdapter.setList(lotteryOptionBeans);
        mRootBinding.rvContent.setAdapter(optionsAdapter);
        mLotteryList = lotteryOptionBeans;
    }

    private void onOptionSelected(LotteryOptionsAdapter adapter, LotteryOptionBean selectedOption) {
        boolean hasEnable = adapter.hasItemSelect();
        betButtonEnableSwitch(hasEnable);
    }

    public void betButtonEnableSwitch(boolean enable) {
        mRootBinding.btnMyBet.setEnabled(enable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment framework attaches the
        // returned root itself.
        FragmentGameCenterOldBaseBinding rootBinding = FragmentGameCenterOldBaseBinding.inflate(inflater, container, false);
        mTitle = rootBinding.titleBar;
        mRootBinding = rootBinding;
        // initView wires the title bar callback here, before onViewCreated, which checks mCallback
        // to choose the first panel.
        initView();
        return rootBinding.getRoot();
    }

    /**
     * The id argument is not used; only the page number goes to the view model.
     */
    private void onLotteryRecordRequest(int page, String id) {
        mBaseViewModel.getLotteryRecord(page);
    }

    private void showLotteryData(List lotterys) {
        mRootBinding.rvLotteryResult.setLotteryData(lotterys);
    }


    private void showNiuNiuData(List niuNiuBeanList) {
        mRootBinding.rvLotteryResult.setNiuNiuData(niuNiuBeanList);
    }

    private void onBettingRecordRequest(int page, String id) {
        mBaseViewModel.getBettingRecord(page);
    }


    private void showBetRecordData(List betRecordDatas) {
        mRootBinding.rvBettingRecord.setBetRecordData(betRecordDatas);
    }

    private void onTrendConditionClick(View v) {
        onTrendCondition(v);
    }

    private void onTrendTitleClick(View v) {
        onTrendCondition(v);
    }

    /**
     * Every tap toggles the condition bar. Picking an option therefore also closes the bar, and
     * tapping the title only opens or closes it. An option's tag must be a String holding an
     * integer, or the cast or parse throws.
     */
    public void onTrendCondition(View view) {
        LinearLayout conditionLayout = mRootBinding.trendRootLayout.loTrendCondition;
        // Any view other than the title is a condition option: highlight it and reload the trend
        if (view.getId() != R.id.tvTrend) {
            // All TextView children are first reset to black, so only the tapped option stays
            // highlighted.
            for (int i = 0; i < conditionLayout.getChildCount(); i++) {
                View child = conditionLayout.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
            }
            mBaseViewModel.setTypeSelect(Integer.parseInt((String) view.getTag()));
            ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.pk_blue));
            mBaseViewModel.initTrendData(null);
        }
        conditionLayout.setVisibility(conditionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Countdown text can arrive after the view is gone, so it is applied only while the binding
     * exists and the fragment is added.
     */
    private void showCountdown(String time) {
        if (mRootBinding != null && isAdded()) {
            mRootBinding.tvCountdownTime.setText(time);
        }
    }

    /**
     * Besides the header views, this stores the game name and balance that onBetClick copies into
     * the confirm dialog.
     */
    private void updateGameInfo(GameInfoBean gameInfoBean) {
        if (mRootBinding != null && isAdded()) {
            mRootBinding.tvGameName.setText(gameInfoBean.gameName);
            ImgLoader.display(gameInfoBean.logo, mRootBinding.ivGameLogo, R.mipmap.ic_default_gametype_nor);
            mRootBinding.tvIssue.setText(gameInfoBean.lastResult);
            setCoin(gameInfoBean.balance);
            mTitleText = gameInfoBean.gameName;
            mBalance = gameInfoBean.balance;
        }
    }


    /**
     * The confirm dialog is dismissed and the view model callback cleared before the binding is
     * dropped, so later ticks have no fragment to reach. mLotteryList becomes null, so
     * getSelectOptions returns null until options load again.
     */
    @Override
    public void onDestroyView() {
        try {
            if (mBettingConfirmFragment != null && mBettingConfirmFragment.isAdded()) {
                mBettingConfirmFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (mBaseViewModel != null) {
            mBaseViewModel.setCallback(null);
        }
        mBettingConfirmFragment = null;
        mLotteryList = null;
        super.onDestroyView();
        // Cleared after super.onDestroyView; the view lifecycle observers are removed by then, and
        // the guarded handlers check for null.
        mRootBinding = null;
    }

    /**
     * money and way are parallel lists: entry i of way is the area for stake i, so way needs at
     * least as many entries as money. Each stake is parsed as a decimal and truncated toward zero,
     * so "12.75" becomes 12; text that is not a number throws NumberFormatException.
     */
    private void onRebetFromTZJL(BetRecordBean2DetailBean item) {
        List<String> money = item.getMoney();
        List<String> way = item.getWay();
        List<GameChipBean> list = new ArrayList<>();
        for (int i = 0; i < money.size(); i++) {
            GameChipBean bet = new GameChipBean();
            String stake = money.get(i);
            bet.setArea(way.get(i));
            bet.setAmount(new BigDecimal(stake).intValue());
            bet.setUid(AppConfig.getInstance().getUid());
            list.add(bet);
        }
        onLotteryReBetFromOldVersionDialog(list);
    }

    /**
     * Builds one option per bet, using the bet's area as both title and st, then opens the confirm
     * dialog with those options and each bet's own amount rather than the current chip.
     */
    public void onLotteryReBetFromOldVersionDialog(List<GameChipBean> bets) {
        List<LotteryOptionBean> options = new ArrayList<>();
        FragmentManager fragmentManager = getChildFragmentManager();
        for (GameChipBean bet : bets) {
            LotteryOptionBean item = new LotteryOptionBean();
            item.setTitle(bet.getArea());
            item.setSt(bet.getArea());
            options.add(item);
        }
        if (mBettingConfirmFragment == null) {
            mBettingConfirmFragment = new BettingConfirmFragment();
        }
        mBettingConfirmFragment.setSubLotteryInterface(this);
        // An empty bet list shows the same warning as an empty selection, after the interface has
        // already been attached.
        if (options.size() == 0) {
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        mBettingConfirmFragment.setTitle(mTitleText);
        mBettingConfirmFragment.setTitleSt(mTitleText);
        mBettingConfirmFragment.setBalance(mBalance);

        ArrayList<Integer> amount = new ArrayList<>();
        // Amounts are taken by index from bets, so they line up with options, which was built in
        // the same order.
        for (int i = 0; i < options.size(); i++) {
            amount.add(bets.get(i).getAmount());
        }
        mBettingConfirmFragment.setAmount(amount);
        mBettingConfirmFragment.setList(options);
        // Shown with plain show under the "BettingConfirm" tag, without the state and duplicate
        // checks that onBetClick makes.
        mBettingConfirmFragment.show(fragmentManager, "BettingConfirm");
        mBettingConfirmFragment.setSubLotteryInterface(this);
        mBettingConfirmFragment.setLiveUid(mLiveUid);
    }

    @Override
    public JSONObject getData() {
        // Returns the view model's current data, which is null until that LiveData has been given
        // a value.
        return mBaseViewModel.mDataData.getValue();
    }

    /**
     * Called with the new balance: it updates the shown and stored balance, then reloads page 1 of
     * the betting record.
     */
    @Override
    public void onMoneyChange(String money) {
        setCoin(money);
        mBalance = money;
        mBaseViewModel.getBettingRecord(1);
    }


    /**
     * 上期
     */
    public String getIssue() {
        // Falls back to an empty string while no game info has arrived.
        GameInfoBean value = mBaseViewModel.gameInfoData.getValue();
        return value != null ? value.lastResult : "";
    }

    @Override
    public String getType() {
        return getGameType();
    }

    /**
     * Formats the balance as local currency; if the conversion throws, the raw string is shown
     * instead. The binding must still exist.
     */
    private void setCoin(String balance) {

        try {
            mRootBinding.tvBalance.setText(AppConfig.getInstance().exchangeLocalMoney(balance, true));
        } catch (Exception e) {
            mRootBinding.tvBalance.setText(balance);
        }

    }

    protected List<LotteryOptionBean> mLotteryList;

    /**
     * Returns null when no option list has been loaded, and an empty list when nothing is
     * selected; selected options keep the order of mLotteryList.
     */
    public List<LotteryOptionBean> getSelectOptions() {
        if (mLotteryList != null) {
            List<LotteryOptionBean> selectOptions = new ArrayList<>();

            for (LotteryOptionBean option : mLotteryList) {
                if (option.isSelected) {
                    selectOptions.add(option);
                }
            }
            return selectOptions;
        }
        return null;
    }

    /**
     * Empty hook that subclasses can override to adjust the confirm fragment before it is filled
     * and shown.
     */
    public void onShowBetFragment(BettingConfirmFragment bettingConfirmFragment) {

    }

    /**
     * Shows one of the three top panels: 0 is the trend grid, 1 the betting record and 2 the
     * lottery result. Any other value changes nothing visible, though it is still stored.
     */
    private void setTopViewShowType(int type) {
        this.mCurTopViewType = type;
        switch (type) {
            case 0:
                mRootBinding.rvBettingRecord.setVisibility(View.GONE);
                mRootBinding.rvLotteryResult.setVisibility(View.GONE);
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.GONE);
                mRootBinding.rvBettingRecord.setVisibility(View.VISIBLE);
                mRootBinding.rvLotteryResult.setVisibility(View.GONE);
                break;
            case 2:
                mRootBinding.rvBettingRecord.setVisibility(View.GONE);
                mRootBinding.trendRootLayout.loTrend.setVisibility(View.GONE);
                mRootBinding.rvLotteryResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int mCurTopViewType = 0;

    //切换成新版本风格
    public void switchToNewStyle() {

    }

    /**
     * Wires every title bar action to this fragment. Record tabs load data and switch the top
     * panel; the game picker, bet history and help page open as child dialogs.
     */
    private void initView() {
        mTitle.mCallback = new GameCenterTitleBar.ClickCallback() {

            @Override
            public void onloLSTZClick() {
                MyBetFragment mybetFragment = new MyBetFragment();
                mybetFragment.show(getChildFragmentManager(), "MyBetFragment");
            }

            @Override
            public void onTZJLClick() {
                // The betting record tab loads from page 1, while the lottery record tab below
                // loads from page 0.
                mBaseViewModel.getBettingRecord(1);
                setTopViewShowType(1);
            }

            @Override
            public void onKJJLClick() {
                mBaseViewModel.getLotteryRecord(0);
                setTopViewShowType(2);
            }

            @Override
            public void onZSTClick() {
                // Passing null starts a trend load with the current filter condition before the
                // trend panel is shown.
                mBaseViewModel.initTrendData(null);
                setTopViewShowType(0);
            }

            @Override
            public void onClose() {
                requireActivity().finish();
            }

            @Override
            public void onGameCenterClick() {
                GameCenterLotteryFragment gameCenterLotteryFragment = new GameCenterLotteryFragment();
                gameCenterLotteryFragment.setType(getType());
                gameCenterLotteryFragment.setDialogMode(isDialogMode);
                // If the picker reports back through its listener, the hosting activity is
                // finished.
                gameCenterLotteryFragment.setListener(()->{
                    requireActivity().finish();
                });
                gameCenterLotteryFragment.show(getChildFragmentManager(), "GameCenterLotteryFragment");
            }

            @Override
            public void onWFSMClick() {
                // The format string starts with "&", so the type, uid and token parameters are
                // appended to the query string of the base address. Locale.ENGLISH keeps the
                // formatting independent of the device locale.
                String url = String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer, getGameType(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
                WebFragment2 webFragment = new WebFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putBoolean("web_title_hide", false);
                webFragment.setArguments(bundle);
                webFragment.show(getChildFragmentManager(), "WebFragment");
            }

            @Override
            public void onOpenNewGame() {
                // The new-style preference is stored for this game type before the subclass hook
                // runs.
                GameCenterStyleResp.putIsNewStyle(true, getGameType());
                switchToNewStyle();
            }
        };
    }

    public boolean isDialogMode() {
        return isDialogMode;
    }

    public void setDialogMode(boolean dialogMode) {
        isDialogMode = dialogMode;
    }

    /**
     * On confirm the amount is saved under the "amount" preference key and written to the chip at
     * the editable slot, then the whole chip list is redrawn. On cancel the chip keeps its old
     * amount, but that slot stays the current chip.
     */
    private void showAmountDialog(final GameChipAdapter chipAdapter) {
        NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
            @Override
            public void onConfirm(int amount) {
                SpUtil.getInstance().setIntValue("amount", amount);
                chipAdapter.getData().get(mBaseViewModel.editAmoutPos).setAmount(amount);
                chipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }, getChildFragmentManager());
    }
}
