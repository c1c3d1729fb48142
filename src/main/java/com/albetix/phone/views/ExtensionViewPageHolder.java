/*
 * Builds a top-navigation page: a swipeable pager of child web pages, one per tag of type "web" or
 * "game", with a label strip above it when there is more than one tag. init builds the labels and
 * the child holders from the tag list in data. The label strip and the pager stay in step: a label
 * click moves the pager, and a page change selects the matching label, marks that child shown and
 * the others hidden, and logs an analytics event. loadData and setShowed share the isFirstLoad
 * flag, so the children's loadData runs once, on whichever call comes first, and setShowed passes
 * its visibility on to the child at mPosition.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.bean.TopNavTab;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.utils.NavUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtensionViewPageHolder extends AbsMainViewHolder {

    /**
     * Set from the first argument in processArguments; init reads its tags, so it must be set
     * before init runs.
     */
    TopNavItem data;

    private MyViewPager mViewPager;

    MyLabelFlowLayout indicator;
    View loIndicator;
    /**
     * Child holders in page order: index i is the holder whose content view is page i of the
     * pager.
     */
    List<AbsMainChildViewHolder> listVh;

    public ExtensionViewPageHolder(Context context, ViewGroup parentView, TopNavItem data) {
        super(context, parentView, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_extensionviewpage;
    }

    @Override
    public void init() {
        mViewPager = (MyViewPager) this.findViewById(R.id.viewPager);
        // Asks the pager to keep up to five pages on either side of the current one, rather than
        // the default of one.
        mViewPager.setOffscreenPageLimit(5);
        indicator = (MyLabelFlowLayout) this.findViewById(R.id.indicator);
        loIndicator = this.findViewById(R.id.loIndicator);

        List<View> listView = new ArrayList<>();
        listVh = new ArrayList<>();
        //如果只有一个分类就不显示名称
        if (data.getTags() == null || data.getTags().isEmpty() || data.getTags().size() == 1) {
            indicator.setVisibility(View.GONE);
            loIndicator.setVisibility(View.GONE);
            // The pager's top margin is set to zero now that the label strip is gone; the cast
            // requires the pager's parent to be a FrameLayout, or it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.topMargin = 0;
            mViewPager.setLayoutParams(layoutParams);
        } else {
            // Only the tags that make a page get a label, so label positions match pager pages.
            List<TopNavTab> shownTabs = new ArrayList<>();
            for (TopNavTab tab : data.getTags()) {
                if ("web".equals(tab.getTag_type()) || "game".equals(tab.getTag_type())) {
                    shownTabs.add(tab);
                }
            }
            indicator.setAdapter(new LabelFlowAdapter<TopNavTab>(R.layout.item_labelindicator, shownTabs) {
                @Override
                public void bindView(View view, TopNavTab data, int position) {
                    setText(view, R.id.tvTitle, data.getTag_name());
                }

                @Override
                public void onItemClick(View child, TopNavTab data, int position) {
                    super.onItemClick(child, data, position);
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onItemSelectState(View child, boolean isSelected) {
                    super.onItemSelectState(child, isSelected);
                    child.setSelected(isSelected);
                }
            });
            // Allows one selected label at a time, starting with the first, which matches the
            // pager's initial page 0.
            indicator.setMaxSelectCount(1);
            indicator.setSelects(0);
        }

        if (data.getTags() != null) {
            // Tags of any other type are skipped, so tags web, video, game give two pages, with
            // web at 0 and game at 1.
            for (TopNavTab tab : data.getTags()) {
                if ("web".equals(tab.getTag_type())) {
                    // Web URLs go through NavUtil decoding, while game URLs are passed on as
                    // stored.
                    String url = NavUtil.INSTANCE.decodeUrl(tab.getUrlSt());
                    MainUrlViewHolder mainUrlViewHolder = new MainUrlViewHolder(mContext, mViewPager, url);
                    listView.add(mainUrlViewHolder.getContentView());
                    listVh.add(mainUrlViewHolder);
                } else if ("game".equals(tab.getTag_type())) {
                    GameWebViewHolder gameWebViewHolder = new GameWebViewHolder(mContext, mViewPager, tab.getUrlSt());
                    listView.add(gameWebViewHolder.getContentView());
                    listVh.add(gameWebViewHolder);
                }
            }
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(listView);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // This checks the tag count, not the page count. With a single tag there is no
                // label strip, so nothing here runs and child visibility is left to setShowed.
                if (data.getTags() != null && !data.getTags().isEmpty() && data.getTags().size() != 1) {
                    indicator.setSelect(position);
                    // Shows only the selected child and hides every other child marked shown, so
                    // at most one child holder counts as visible.
                    for (int i = 0; i < listVh.size(); i++) {
                        if (i == position) {
                            if (!listVh.get(position).mShowed) {
                                listVh.get(position).setShowed(true);
                            }
                            // The event value records whether a game page or a web page was
                            // selected.
                            if (listVh.get(position) instanceof GameWebViewHolder) {
                                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav", new HashMap() {
                                    {
                                        this.put("top_nav", "公平游戏tab");
                                    }
                                });
                            } else {
                                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_topnav", new HashMap() {
                                    {
                                        this.put("top_nav", "顶部web的tab");
                                    }
                                });
                            }
                        } else {
                            if (listVh.get(i).mShowed) {
                                listVh.get(i).setShowed(false);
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

    /**
     * Becomes true once the children have been loaded; both loadData and setShowed check it.
     */
    private boolean isFirstLoad;

    @Override
    public void loadData() {
        super.loadData();
        // Children load only on the first call; later calls run only the base loadData.
        if (!isFirstLoad) {
            for (AbsMainViewHolder absMainViewHolder : listVh) {
                absMainViewHolder.loadData();
            }
            isFirstLoad = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The cast throws if the first argument isn't a TopNavItem.
        data = (TopNavItem) args[0];
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            // Going back to page 0 fires onPageSelected, which updates mPosition, only when the
            // pager was on another page; if it was already on 0, mPosition keeps its value.
            mViewPager.setCurrentItem(0);
        }
        if (showed && !isFirstLoad) {
            for (AbsMainViewHolder absMainViewHolder : listVh) {
                absMainViewHolder.loadData();
            }
            isFirstLoad = true;
        }
        // Mirrors this holder's state onto the child at mPosition, so hiding this holder hides
        // that page and showing it shows it, while other children are hidden. If mPosition is past
        // the end of listVh, no child is shown.
        if (listVh != null && listVh.size() > 0) {
            for (int i = 0; i < listVh.size(); i++) {
                if (i == mPosition) {
                    listVh.get(mPosition).setShowed(showed);
                } else {
                    if (listVh.get(i).mShowed) {
                        listVh.get(i).setShowed(false);
                    }
                }

            }
        }
    }

}
