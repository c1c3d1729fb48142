/*
 * Builds a paged container for one top-navigation item: each tag of type "recommend_recommend",
 * "web" or "game" becomes a child view holder, and their content views are placed in a ViewPager.
 * With several tags, a single-select label indicator sits above the pager, and page selection and
 * label clicks keep the two in step. Visibility, refresh, the one-time data load and removal are
 * passed on to the children. Page index, load flag, indicator index, the nav item and per-child
 * state are saved to and restored from a Bundle, with child state keyed by list index.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.utils.NavUtil;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoMainRecommendViewPaperHolder extends AbsMainViewHolder implements VideoMainFragment.OnPageToPosition {

    /**
     * Bundle keys shared by onSaveViewState and onRestoreViewState; renaming one on only one side
     * loses that value on restore.
     */
    private static final String KEY_CURRENT_POSITION = "key_current_position";
    private static final String KEY_IS_FIRST_LOAD = "key_is_first_load";
    private static final String KEY_INDICATOR_POSITION = "key_indicator_position";
    private static final String KEY_DATA = "key_data";
    private static final String KEY_VIEW_HOLDERS = "key_view_holders";

    private MyViewPager mViewPager;
    MyLabelFlowLayout indicator;
    LabelFlowAdapter adapter;
    View loIndicator;
    /**
     * Index i is pager page i, and in multi-tab mode it is also indicator label i, because both
     * are built from the tags in the same order with the same type filter.
     */
    ArrayList<AbsMainChildViewHolder> mViewHolders;
    /**
     * Set to true after the children's first loadData, so later loadData or setShowed(true) calls
     * do not load again.
     */
    private boolean isFirstLoad;
    private TopNavItem data;


    public VideoMainRecommendViewPaperHolder(Context context, ViewGroup parentView, TopNavItem data) {
        super(context, parentView, data);
    }


    /**
     * Returns the child for the page last recorded in mPosition, or null when there are no
     * children or the index is past the end.
     */
    public AbsMainChildViewHolder getCurrentDisplay() {
        if(mViewHolders != null && mViewHolders.size() > 0) {
            if(mPosition < mViewHolders.size()) {
                return mViewHolders.get(mPosition);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_videomainrecommendviewpaper;
    }

    @Override
    public void init() {
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached, so switching tabs does
        // not rebuild child views.
        mViewPager.setOffscreenPageLimit(5);
        indicator = (MyLabelFlowLayout) findViewById(R.id.myLabelFlowLayout);
        loIndicator = findViewById(R.id.loIndicator);
        mViewHolders = new ArrayList<>();

        // The count test uses all tags, not only the three supported types. For example, two tags
        // where one has an unknown type still show the indicator, with a single label.
        if (data.getTags() != null && !data.getTags().isEmpty() && data.getTags().size() != 1) {
            loIndicator.setVisibility(View.VISIBLE);
            List<TopNavTab> shownTabs = new ArrayList<>();
            for (TopNavTab tab : data.getTags()) {
                if ("recommend_recommend".equals(tab.getTag_type()) || "web".equals(tab.getTag_type()) || "game".equals(tab.getTag_type())) {
                    shownTabs.add(tab);
                }
            }
            // Labels come from the filtered list, so label position equals page position; clicking
            // a label moves the pager, and onPageSelected then moves the selection back onto the
            // indicator.
            indicator.setAdapter(adapter = new LabelFlowAdapter<TopNavTab>(R.layout.item_labelindicator, shownTabs) {
                @Override
                public void bindView(View view, TopNavTab content, int position) {
                    setText(view, R.id.tvTitle, content.getTag_name());
                }

                @Override
                public void onItemClick(View view, TopNavTab content, int position) {
                    super.onItemClick(view, content, position);
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onItemSelectState(View view, boolean isSelected) {
                    super.onItemSelectState(view, isSelected);
                    view.setSelected(isSelected);
                }
            });

            // Second pass over the same tags with the same filter builds the pages. For
            // [recommend_recommend, web, game] this gives three pages in that order. Only web URLs
            // are decoded through NavUtil; game URLs are passed as stored.
            for (TopNavTab tab : data.getTags()) {
                if ("recommend_recommend".equals(tab.getTag_type())) {
                    VideoMainRecommendViewHolder viewHolder = new VideoMainRecommendViewHolder(mContext, mViewPager);
                    mViewHolders.add(viewHolder);
                } else if ("web".equals(tab.getTag_type())) {
                    String url = NavUtil.INSTANCE.decodeUrl(tab.getUrlSt());
                    MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, url);
                    mViewHolders.add(mainUrlViewHolder);
                } else if ("game".equals(tab.getTag_type())) {
                    GameWebViewHolder gameWebViewHolder = new GameWebViewHolder(mContext, mViewPager, tab.getUrlSt());
                    mViewHolders.add(gameWebViewHolder);
                }
            }
            // Only one label can be selected, and the first label starts selected to match the
            // pager's initial page 0.
            indicator.setMaxSelectCount(1);
            indicator.setSelects(0);
        } else {
            indicator.setVisibility(View.GONE);
            // Exactly one tag gives one page of its type, and a single tag of any other type adds
            // no page. Null or empty tags fall back to one recommend page.
            if (data.getTags() != null && data.getTags().size() == 1) {
                TopNavTab tab = data.getTags().get(0);
                if ("recommend_recommend".equals(tab.getTag_type())) {
                    VideoMainRecommendViewHolder viewHolder = new VideoMainRecommendViewHolder(mContext, mViewPager);
                    mViewHolders.add(viewHolder);
                } else if ("web".equals(tab.getTag_type())) {
                    String url = NavUtil.INSTANCE.decodeUrl(tab.getUrlSt());
                    MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, url);
                    mViewHolders.add(mainUrlViewHolder);
                } else if ("game".equals(tab.getTag_type())) {
                    GameWebViewHolder gameWebViewHolder = new GameWebViewHolder(mContext, mViewPager, tab.getUrlSt());
                    mViewHolders.add(gameWebViewHolder);
                }
            } else {
                VideoMainRecommendViewHolder viewHolder = new VideoMainRecommendViewHolder(mContext, mViewPager);
                mViewHolders.add(viewHolder);
            }

            loIndicator.setVisibility(View.GONE);
            // The cast requires the pager's parent to be a RelativeLayout. With the indicator bar
            // gone, the top margin is cleared so the pager starts at the top.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = 0;
            mViewPager.setLayoutParams(layoutParams);

        }
        // Pages are the children's content views in list order, which is what keeps page indices
        // matching mViewHolders.
        List<View> pageItem = new ArrayList<>();
        for (AbsMainChildViewHolder holder : mViewHolders) {
            pageItem.add(holder.getContentView());
        }
        mViewPager.setAdapter(new ViewPagerAdapter(pageItem));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // mPosition is updated in every mode, while indicator and visibility updates run
                // only in multi-tab mode.
                mPosition = position;
                if (data.getTags() != null && !data.getTags().isEmpty() && data.getTags().size() != 1) {
                    indicator.setSelect(position);
                    // Exactly one child ends up marked shown. setShowed is called only when the
                    // flag actually changes, so children do not get repeated show or hide calls.
                    for (int i = 0; i < mViewHolders.size(); i++) {
                        if (i == position) {
                            if (!mViewHolders.get(position).mShowed) {
                                mViewHolders.get(position).setShowed(true);
                            }
                        } else {
                            if (mViewHolders.get(i).mShowed) {
                                mViewHolders.get(i).setShowed(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPageToFirstPage() {
    }

    @Override
    public void onPageToPosition() {
    }

    @Override
    public void loadData() {
        super.loadData();
        // loadData and setShowed(true) share this guard, so whichever runs first loads every child
        // once.
        if (!isFirstLoad) {//只在首次加载时请求数据
            for (AbsMainChildViewHolder holder : mViewHolders) {
                holder.loadData();
            }
            isFirstLoad = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown goes through removeFromParent, which also detaches the children and unregisters
        // from EventBus.
        removeFromParent();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The bounds check keeps a stale or restored mPosition from throwing. Only the visible
        // child is refreshed.
        if (mViewHolders != null && mPosition >= 0 && mPosition < mViewHolders.size()) {
            AbsMainViewHolder holder = mViewHolders.get(mPosition);
            if (holder != null) {
                holder.refreshView();
            }
        }
    }

    public void onRefresh() {
        // Only recommend pages support pull-style refresh, so a web or game page at mPosition is
        // ignored.
        if (mViewHolders != null && this.mPosition >= 0 && this.mPosition < mViewHolders.size()
                && mViewHolders.get(this.mPosition) instanceof VideoMainRecommendViewHolder) {
            ((VideoMainRecommendViewHolder) mViewHolders.get(this.mPosition)).onRefresh();
        }
    }

    @Override
    public void onRestoreViewState(Bundle savedInstanceState) {
        super.onRestoreViewState(savedInstanceState);
        if (savedInstanceState != null) {
            // 恢复当前页面的状态
            mPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            isFirstLoad = savedInstanceState.getBoolean(KEY_IS_FIRST_LOAD, false);
            // The nav item is replaced, but the pages built in init are kept. The child states
            // below are matched to them by index.
            data = (TopNavItem) savedInstanceState.getSerializable(KEY_DATA);
            
            // 恢复ViewHolder的状态
            Bundle holdersBundle = savedInstanceState.getBundle(KEY_VIEW_HOLDERS);
            if (holdersBundle != null && mViewHolders != null) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    // Keys follow the "holder_" + index scheme from onSaveViewState, so restore
                    // assumes the same number and order of children.
                    Bundle holderBundle = holdersBundle.getBundle("holder_" + i);
                    if (holderBundle != null) {
                        mViewHolders.get(i).restoreState(holderBundle);
                    }
                }
            }
            
            // 恢复ViewPager状态
            if (mViewPager != null) {
                // Jumps without animation. When the page actually changes, the listener's
                // onPageSelected also runs.
                mViewPager.setCurrentItem(mPosition, false);
            }
            
            // 恢复Indicator状态
            if (indicator != null) {
                int indicatorPosition = savedInstanceState.getInt(KEY_INDICATOR_POSITION, 0);
                indicator.setSelect(indicatorPosition);
            }
            
            // 恢复ViewHolder显示状态
            if (mViewHolders != null) {
                for (int i = 0; i < mViewHolders.size(); i++) {
                    // Re-applies the one-shown-child rule for the restored position, since
                    // onPageSelected may not fire when the position is unchanged.
                    mViewHolders.get(i).setShowed(i == mPosition);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);
        if (outState != null) {
            // 保存当前页面的状态
            outState.putInt(KEY_CURRENT_POSITION, mPosition);
            outState.putBoolean(KEY_IS_FIRST_LOAD, isFirstLoad);
            
            // 保存Indicator位置
            if (indicator != null) {
                // The indicator index is saved on its own rather than derived from mPosition;
                // restore selects it directly.
                outState.putInt(KEY_INDICATOR_POSITION, indicator.getSelectedIndex());
            }
            
            // 保存数据
            outState.putSerializable(KEY_DATA, data);
            
            // 保存所有ViewHolder的状态
            if (mViewHolders != null && !mViewHolders.isEmpty()) {
                Bundle holdersBundle = new Bundle();
                // Each child writes into its own fresh Bundle, so keys used by different children
                // cannot collide.
                for (int i = 0; i < mViewHolders.size(); i++) {
                    Bundle holderBundle = new Bundle();
                    mViewHolders.get(i).saveState(holderBundle);
                    holdersBundle.putBundle("holder_" + i, holderBundle);
                }
                outState.putBundle(KEY_VIEW_HOLDERS, holdersBundle);
            }
        }
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be a TopNavItem, or the cast throws. init reads data, so it must
        // be set before init runs.
        this.data = (TopNavItem) args[0];
    }

    @Override
    public void removeFromParent() {
        // Children are detached before this holder, then this holder unregisters from the default
        // EventBus.
        if (mViewHolders != null) {
            for (AbsMainChildViewHolder viewHolder : mViewHolders) {
                if (viewHolder != null) {
                    viewHolder.removeFromParent();
                }
            }
        }
        super.removeFromParent();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (mViewHolders != null) {
            for (int i = 0; i < mViewHolders.size(); i++) {
                // The current child takes the same visibility as this container, and the others
                // are turned off. For example, with three pages, mPosition 1 and showed false,
                // child 1 is hidden and children 0 and 2 stay hidden.
                if (i == mPosition) {
                    mViewHolders.get(mPosition).setShowed(showed);
                } else {
                    if (mViewHolders.get(i).mShowed) {
                        mViewHolders.get(i).setShowed(false);
                    }
                }
            }
        }
        // Becoming visible is a second trigger for the one-time load, sharing isFirstLoad with
        // loadData.
        if (showed && !isFirstLoad) {
            for (AbsMainChildViewHolder holder : mViewHolders) {
                holder.loadData();
            }
            isFirstLoad = true;
        }
    }


}
