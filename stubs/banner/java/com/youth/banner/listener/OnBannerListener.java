// Stand-in for Banner 1.4's OnBannerListener (youth5201314): told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
