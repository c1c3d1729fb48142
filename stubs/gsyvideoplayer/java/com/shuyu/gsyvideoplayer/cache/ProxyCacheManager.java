// Stand-in for GSYVideoPlayer's ProxyCacheManager: the play-while-downloading cache, always empty as nothing is downloaded.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

public class ProxyCacheManager {
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    public boolean isCached(String url, Context context) {
        return false;
    }
}
