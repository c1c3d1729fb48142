// Stand-in for BannerViewPager 3.x (zhpan): pages from a BaseBannerAdapter in a ViewPager2, with an indicator, page styles, looping and tap reports.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.BaseIndicatorView;
import com.zhpan.indicator.option.AttrsController;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    /** setPageStyle: 0 one page; any other shows the neighbours' edges; 8 also shrinks them. */
    private static final int PAGE_STYLE_NORMAL = 0, PAGE_STYLE_SCALE = 8;

    private final ViewPager2 mPager;
    private final IndicatorOptions mOptions = new IndicatorOptions();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseIndicatorView mIndicator;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private ViewPager2.PageTransformer mPageTransformer;
    private boolean mAutoPlay = true;
    private int mInterval = 3000, mScrollDuration, mPageStyle, mPageMargin, mRevealLeft, mRevealRight;
    private float mPageScale = 0.85f;
    /**
     * This stub keeps looping while the user drags, whereas BannerViewPager stops the loop on
     * touch down and restarts it when the finger lifts.
     */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            nextPage();
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AttrsController.initAttrs(context, attrs, mOptions);
        setIndicatorView(new IndicatorView(context));
        setIndicatorMargin(0, 0, 0, (int) (10 * getResources().getDisplayMetrics().density));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }
        });
    }

    /** Shows these items from the first page. */
    public void create(List<T> data) {
        mAdapter.mList.clear();
        mAdapter.mList.addAll(data);
        mAdapter.mPageClickListener = mPageClickListener;
        mOptions.pageSize = data.size();
        mOptions.currentPosition = 0;
        mOptions.slideProgress = 0;
        mIndicator.notifyDataChanged();
        applyPageStyle();
        mPager.setAdapter(mAdapter);
        startLoop();
    }

    public List<T> getData() {
        return mAdapter.mList;
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mPager.setCurrentItem(item, smoothScroll);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mPageClickListener = onPageClickListener;
        if (mAdapter != null) mAdapter.mPageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (autoPlay) startLoop();
        else stopLoop();
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /** How long the automatic move to the next page takes. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        mPageScale = pageScale;
        return setPageStyle(pageStyle);
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        mPageTransformer = transformer;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        mRevealLeft = leftRevealWidth;
        mRevealRight = rightRevealWidth;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(BaseIndicatorView indicator) {
        LayoutParams lp = mIndicator == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : (LayoutParams) mIndicator.getLayoutParams();
        if (mIndicator != null) removeView(mIndicator);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        mIndicator = indicator;
        indicator.setIndicatorOptions(mOptions);
        addView(indicator, lp);
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        ((LayoutParams) mIndicator.getLayoutParams()).setMargins(left, top, right, bottom);
        mIndicator.requestLayout();
        return this;
    }

    /** 0 the checked slider jumps between pages; other modes slide it along. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mOptions.slideMode = slideMode;
        return this;
    }

    /** 0 circles, 2 dashes, 4 rounded rectangles. */
    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        mOptions.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mOptions.normalSliderColor = normalColor;
        mOptions.checkedSliderColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        mOptions.normalSliderWidth = normalRadius * 2;
        mOptions.checkedSliderWidth = checkedRadius * 2;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int sliderWidth) {
        mOptions.normalSliderWidth = mOptions.checkedSliderWidth = sliderWidth;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int sliderGap) {
        mOptions.sliderGap = sliderGap;
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int indicatorHeight) {
        mOptions.sliderHeight = indicatorHeight;
        return this;
    }

    /** Stops looping while the owner is paused or gone, and loops again when it resumes. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public void onPause() {
        stopLoop();
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mLoop);
    }

    private void startLoop() {
        stopLoop();
        if (mAutoPlay && mAdapter != null && mAdapter.getItemCount() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mLoop, mInterval);
        }
    }

    private void nextPage() {
        // This stub has no endless loop: from the last page, next wraps to 0 and smooth-scrolls
        // back across every page. BannerViewPager, with looping on by default, keeps moving
        // forward instead.
        int next = (mPager.getCurrentItem() + 1) % Math.max(1, mAdapter.getItemCount());
        if (next == 0 || mScrollDuration <= 0 || !mPager.beginFakeDrag()) {
            mPager.setCurrentItem(next, true);
            return;
        }
        RecyclerView pages = (RecyclerView) mPager.getChildAt(0);
        ValueAnimator animator = ValueAnimator.ofInt(0, pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight());
        animator.setDuration(mScrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int mDragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mPager.fakeDragBy(mDragged - value);
                mDragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPager.endFakeDrag();
            }
        });
        animator.start();
    }

    private void applyPageStyle() {
        RecyclerView pages = (RecyclerView) mPager.getChildAt(0);
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (mPageMargin > 0) transformer.addTransformer(new MarginPageTransformer(mPageMargin));
        if (mPageStyle != PAGE_STYLE_NORMAL) {
            pages.setPadding(mRevealLeft + mPageMargin, 0, mRevealRight + mPageMargin, 0);
            pages.setClipToPadding(false);
            mPager.setOffscreenPageLimit(1);
        }
        if (mPageStyle == PAGE_STYLE_SCALE) {
            transformer.addTransformer((page, position) -> page.setScaleY(1 - (1 - mPageScale) * Math.min(1, Math.abs(position))));
        }
        if (mPageTransformer != null) transformer.addTransformer(mPageTransformer);
        mPager.setPageTransformer(transformer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
