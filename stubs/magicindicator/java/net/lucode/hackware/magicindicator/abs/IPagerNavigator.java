// Stand-in for MagicIndicator's IPagerNavigator (hackware1993): a view that MagicIndicator hosts and moves with the pages.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called once the navigator is inside its MagicIndicator: build the views here. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
