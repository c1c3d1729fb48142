// Stand-in for QuickSideBar's OnQuickSideBarTouchListener (Bigkoo): told which letter a finger is on.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
