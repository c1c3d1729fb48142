// Stand-in for GSYVideoPlayer's GSYVideoManager: the shared video manager of players that name no other.
package com.shuyu.gsyvideoplayer;

import android.view.View;

public class GSYVideoManager extends GSYVideoBaseManager {
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }
}
