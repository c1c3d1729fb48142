/*
 * Every write goes through save and every read through select, both calling the same database
 * method, with 0 to store and 1 to look up. The type string keeps the three kinds of row apart.
 * Reads hand their result to the callback directly on the calling thread instead of returning it.
 */
package com.albetix.phone.utils;

import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.db.VideoDbManager;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.CommonCallsBack;

/**
 * Local play positions in the "video" table: short videos in ms (type "short"), skit episodes in
 * seconds (type "skit"), and per series the last episode watched as "episode|seconds|total"
 * (type "skit_last"). A position never saved reads as 0.
 */
public class VideoProgressManager {
    private static final String TYPE_SHORT = "short";
    private static final String TYPE_SKIT = "skit";
    private static final String TYPE_SKIT_LAST = "skit_last";

    public static void setVideoShortProgress(String id, long progress) {
        save(id, "", progress, "", "", TYPE_SHORT);
    }

    public static void getVideoShortProgress(String id, CommonCallback<Long> callback) {
        callback.callback(progress(select(id, TYPE_SHORT)));
    }

    public static void setSkitShortProgress(String skitId, String id, String episode, long progress, long total) {
        // E.g. episode "3", progress 120 and total 1500 give "3|120|1500".
        String all = episode + "|" + progress + "|" + total;
        // Each call writes two rows: one under the episode id, and one under the series id with
        // type skit_last, which is the row the series lookup reads back.
        save(id, episode, progress, skitId, all, TYPE_SKIT);
        save(skitId, episode, progress, skitId, all, TYPE_SKIT_LAST);
    }

    public static void getSkitVideoProgress(String skitId, String id, CommonCallback<Long> callback) {
        callback.callback(progress(select(id, TYPE_SKIT)));
    }

    /**
     * Answers only for a series watched before: the episode, its position and its length.
     */
    public static void getSkitVideoShortProgress(String skitId, CommonCallsBack<String, Long, Long> callback) {
        VideoBean bean = select(skitId, TYPE_SKIT_LAST);
        if (bean == null) {
            return;
        }
        // The bar is escaped because split takes a regex; "3|120|1500" gives episode "3", position
        // 120 and total 1500.
        String[] parts = bean.getP_progress().split("\\|");
        callback.callback(parts[0], Long.parseLong(parts[1]), Long.parseLong(parts[2]));
    }

    private static void save(String id, String name, long progress, String skitId, String all, String type) {
        // A null id is dropped without writing anything.
        if (id == null) {
            return;
        }
        VideoBean bean = new VideoBean();
        bean.setId(id);
        bean.setName(name);
        bean.setProgress(String.valueOf(progress));
        bean.setSkit_id(skitId == null ? "" : skitId);
        bean.setP_progress(all);
        VideoDbManager.getInstace().synchronizedSaveAndSelectById(bean, type, 0);
    }

    private static VideoBean select(String id, String type) {
        VideoBean bean = new VideoBean();
        bean.setId(id);
        // Only the id is filled in for the lookup; the result may be null, which progress and the
        // series reader both handle.
        return VideoDbManager.getInstace().synchronizedSaveAndSelectById(bean, type, 1);
    }

    private static long progress(VideoBean bean) {
        try {
            // A missing row or a progress text that is not a whole number both read as 0.
            return bean == null ? 0 : Long.parseLong(bean.getProgress());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
