/*
 * Hosts a swipeable pager of long-video category pages with two tab strips that replace each
 * other: a collapsed label strip and an expanded tab strip. init wires the views, registers with
 * EventBus and listens for a broadcast from the child pages. The first loadData or setShowed(true)
 * calls getData, which fetches the home configuration and parses it with Gson. It then builds one
 * LongVideoViewTypeHolder per category, loads each one, and binds both strips and the pager to the
 * same index order. Page changes keep both strips and mPosition in step. removeFromParent, also
 * reached from onDestroy, undoes the EventBus and broadcast registrations.
 */
package com.albetix.phone.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.LongVideoMainPageBean;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.bean.TopNavItem;
import com.albetix.phone.custom.MyLabelFlowLayout;
import com.albetix.phone.custom.MyTabVpFlowLayout;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.event.LongVideoMainViewPagerEvent;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.DpUtil;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongVideoViewPagerHolder extends AbsMainChildViewHolder implements VideoMainFragment.OnPageToPosition {
    /**
     * Action name sent by LongVideoMainViewTypeHolder when its list is touched; the receiver added
     * in init handles it.
     */
    public static String LongVideoHidenTopMenue = "LongVideoHidenTopMenue";
    private LongVideoMainPageBean data;
    private TopNavItem navdata;

    //顶部未展开
    MyLabelFlowLayout indicator;

    //顶部已展开
    MyTabVpFlowLayout indicatorTab;
    /**
     * Page i, label i and tab i all come from the same category i, so one index selects all three.
     */
    protected MyViewPager mViewPager;
    /**
     * Set right after the request is issued, not on success. It is cleared again if that request
     * fails, so a later loadData or setShowed fetches again.
     */
    private boolean isFirstLoad;
    ArrayList<AbsMainChildViewHolder> mViewHolders;

    public LongVideoViewPagerHolder(Context context, ViewGroup parentView, TopNavItem classId) {
        super(context, parentView, classId);
    }

    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        navdata = (TopNavItem) args[0];
    }

    @Override
    public void init() {
        super.init();
        ivMore = (ImageView) findViewById(R.id.ivMore);
        indicator = (MyLabelFlowLayout) findViewById(R.id.indicator);
        indicatorTab = (MyTabVpFlowLayout) findViewById(R.id.indicatorTab);
        mViewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached, so pages within that
        // range are not destroyed and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(5);
        // Paired with the unregister in removeFromParent; running init again without it would
        // register this object twice.
        EventBus.getDefault().register(this);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the pager's parent to be a RelativeLayout. Each click swaps the visible
                // strip. Expanded tab strip shown: switch to the label strip, rotate the arrow
                // 180° and use a 0 dp top margin. Otherwise: show the tab strip, rotate the arrow
                // to 0° and use a 25 dp top margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                if (indicatorTab.getVisibility() == View.VISIBLE) {
                    indicatorTab.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                    ivMore.setRotation(180);
                    params.topMargin = DpUtil.dp2px(0);
                } else {
                    indicatorTab.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    ivMore.setRotation(0);
                    params.topMargin = DpUtil.dp2px(25);
                }
                mViewPager.setLayoutParams(params);
                mViewPager.requestLayout();
            }


        });

        BroadcastManager.getInstance(mContext)
                .addAction(LongVideoHidenTopMenue, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only switches when the expanded tab strip is hidden, so repeated
                        // broadcasts never toggle it back to the label strip.
                        if(indicatorTab!=null){
                            if(indicatorTab.getVisibility()!=View.VISIBLE){
                                ivMore.performClick();
                            }
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_view_stub_holder_longvideo;
    }

    @Override
    public void loadData() {
        super.loadData();
        // loadData and setShowed share this guard, so whichever of them is called first issues the
        // only request.
        if (!isFirstLoad) {
            getData();
            isFirstLoad = true;
        }
    }


    /**
     * 获取配置数据
     */
    private void getData() {

        HttpUtil.getMovieHome(new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                // A reply with a non-zero code only shows its message and leaves isFirstLoad set,
                // so only onError allows a new fetch.
                isFirstLoad = false;
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] carries the JSON for the whole page configuration.
                    data = new Gson().fromJson(info[0], new TypeToken<LongVideoMainPageBean>() {
                    }.getType());

                    ArrayList<String> mTitles = new ArrayList<>();
                    int limit = data.getCateList().size();
                    mViewHolders = new ArrayList<>();
                    for (int i = 0; i < limit; i++) {
                        TopCateBean cate = data.getCateList().get(i);
                        // Each page is created with the pager as parent, and its content view
                        // becomes page i in the adapter below. loadData runs for every page right
                        // away, not when a page is first shown.
                        mViewHolders.add(new LongVideoViewTypeHolder(mContext, mViewPager, cate));
                        mTitles.add(cate.getName());
                    }
                    List<View> views = new ArrayList<>();
                    for (AbsMainChildViewHolder holder : mViewHolders) {
                        views.add(holder.getContentView());
                        holder.loadData();
                    }


                    int layout_id = R.layout.item_labelindicator;
                    //未展开的顶部
                    indicator.setAdapter(new LabelFlowAdapter<String>(layout_id, mTitles) {
                        @Override
                        public void bindView(View view, String s, int position) {
                            setText(view, R.id.tvTitle, s);

                        }

                        @Override
                        public void onItemClick(View view, String s, int position) {
                            super.onItemClick(view, s, position);
                            mViewPager.setCurrentItem(position);
                            if (indicatorTab.getVisibility() != View.VISIBLE) {
                                ivMore.performClick();
                            }
                        }

                        @Override
                        public void onItemSelectState(View view, boolean isSelect) {
                            super.onItemSelectState(view, isSelect);
                            view.setSelected(isSelect);
                        }
                    });
                    // Only one label can be selected at a time, so selecting a new index replaces
                    // the old one.
                    indicator.setMaxSelectCount(1);
                    //设置点击第一个选中
                    indicator.setSelects(0);

                    // Both strips inflate the same item layout, and the tab strip finds its title
                    // text through tvTitle.
                    TabConfig config = new TabConfig.Builder()
                            .setTextId(R.id.tvTitle)
                            .build();
                    indicatorTab.setTabConfig(config);

                    indicatorTab.setAdapter(new TabFlowAdapter<String>(layout_id, mTitles) {

                        @Override
                        public void bindView(View view, String s, int position) {
                            setText(view, R.id.tvTitle, s);
                        }

                        @Override
                        public void onItemClick(View view, String s, int position) {
                            super.onItemClick(view, s, position);
                            indicatorTab.updateSelect();
                        }
                    });

                    mViewPager.setAdapter(new ViewPagerAdapter(views));
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps both strips on the same index and stores it in mPosition,
                            // which onRefresh uses to pick the page to refresh.
                            indicator.setSelect(position);
                            indicatorTab.setCurrentIndex(position);
                            indicatorTab.updateSelect();
                            mPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                    });

                    // Attached after the pager adapter is set; index 0 is then selected on both
                    // strips so they start in step with the first page.
                    indicatorTab.setViewPager(mViewPager);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();

                    // Kept as the category list behind the current pages, in the same order as the
                    // pager.
                    suCateListOfCurrentPage = data.getCateList();
                    indicator.setSelect(0);
                    indicatorTab.setCurrentIndex(0);
                    indicatorTab.updateSelect();
                } else {
                    ToastUtils.show(msg);
                }

            }

        });
    }

    List<TopCateBean> suCateListOfCurrentPage;
    ImageView ivMore;

    /**
     * 获取导航条栏目Item的数据。
     */
    public TopNavItem getNavItemInfo() {
        return navdata;
    }

    /**
     * 获取当前Pager。
     */
    public MyViewPager getViewPager() {
        return mViewPager;
    }


    public void onRefresh() {
        // Every page built in getData is a LongVideoViewTypeHolder, so this refreshes the page
        // stored in mPosition. The list exists only after a successful fetch.
        if (mViewHolders.get(mPosition) instanceof LongVideoViewTypeHolder) {
            LongVideoViewTypeHolder holder = (LongVideoViewTypeHolder) mViewHolders.get(mPosition);
            holder.onRefresh();
        }
    }

    /**
     * 滑屏翻页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewPagerPosition(LongVideoMainViewPagerEvent event) {
        // Posted on the main thread, so the pager is moved from the UI thread.
        mViewPager.setCurrentItem(event.getPositioin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the EventBus and broadcast cleanup below, so this holder stops receiving events
        // after it is destroyed.
        removeFromParent();
    }

    @Override
    public void removeFromParent() {
        super.removeFromParent();
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(mContext).destroy(LongVideoHidenTopMenue);
    }

    @Override
    public void onPageToFirstPage() {
        // Skips the call when already on the first page; onPageToPosition below always sets page
        // 0.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (showed) {
            // Showing the holder fetches only while no request has been issued yet or the last one
            // ended in onError.
            if (!isFirstLoad) {
                getData();
                isFirstLoad = true;
            }
        }
    }

    /**
     * 把viewpager的位置置回第一页
     */
    @Override
    public void onPageToPosition() {
        mViewPager.setCurrentItem(0);
    }
}
