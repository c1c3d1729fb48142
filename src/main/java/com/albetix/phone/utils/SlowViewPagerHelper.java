/*
 * Slows ViewPager2 page animations by swapping the pager's inner RecyclerView layout manager for a
 * horizontal LinearLayoutManager whose smooth scrolls run through a custom LinearSmoothScroller.
 * The speed is given in milliseconds per inch and is turned into milliseconds per pixel using the
 * screen density.
 */
package com.albetix.phone.utils;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class SlowViewPagerHelper {

    /**
     * getChildAt(0) is taken to be the pager's RecyclerView, and the method does nothing if that
     * child or its layout manager is missing. The replacement manager is always horizontal and not
     * reversed, whatever the pager was set to.
     */
    public static void setSlowScrollSpeed(final ViewPager2 viewPager,final float millisecondsPerInch) {
        // 获取 ViewPager2 内部的 RecyclerView
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (recyclerView == null) {
            return;
        }
        // 获取它的 LayoutManager
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // 替换 LayoutManager 重写 smoothScrollToPosition 方法
        layoutManager = new LinearLayoutManager(viewPager.getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(viewPager.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                        // Gives milliseconds per pixel: 200 ms per inch at 400 dpi is 0.5 ms per
                        // pixel, so a 1080 px page takes about 540 ms.
                        return millisecondsPerInch / displayMetrics.densityDpi; // 调整慢的速度
                    }

                    @Override
                    public int getHorizontalSnapPreference() {
                        // Lines the target page's start edge up with the RecyclerView's start
                        // edge, so the scroll ends on a whole page.
                        return SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // 设置回 RecyclerView 中
        recyclerView.setLayoutManager(layoutManager);
    }

}
