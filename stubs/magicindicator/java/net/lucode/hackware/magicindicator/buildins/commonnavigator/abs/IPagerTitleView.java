// Stand-in for MagicIndicator's IPagerTitleView (hackware1993): a tab title told how far its page is in or out of view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** leavePercent goes from 0 (this page shown) to 1 (the next page shown). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (the page before shown) to 1 (this page shown). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
