package com.albetix.phone.custom.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One video manager per play tag, so several players can each keep their own source and state.
 */
public class CustomManager extends GSYVideoBaseManager {
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();
    private static final Map<String, CustomManager> sMap = new HashMap<>();

    /**
     * Key of the encrypted HLS stream the player of this tag opens next.
     */
    public byte[] customHlsKey;

    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            manager = new CustomManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    /**
     * The manager holds no engine that needs a context.
     */
    public void initContext(Context context) {
    }

    /**
     * Closes the full-screen player of this tag, if one is shown.
     */
    public static boolean backFromWindowFull(Context context, String key) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || activity.findViewById(FULLSCREEN_ID) == null) {
            return false;
        }
        CustomManager manager = getCustomManager(key);
        if (manager.lastListener() == null) {
            return false;
        }
        manager.lastListener().onBackFullscreen();
        return true;
    }

    public static void releaseAllVideos(String key, String url) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            return;
        }
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }
}
