package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoTest {

    private static JSONObject hot(int index) {
        return VideoKit.info("getHotVideos", "page", "1").getJSONObject(index);
    }

    /** E1, E2, E3, E6, E7: a like and a follow in the hot feed are stored and show on the followed and liked pages. */
    @Test
    public void likeAndFollowShowOnTheirPages() {
        AppHost host = VideoKit.shortVideoTab();
        int likes = Integer.parseInt(VideoKit.text(host, "tvFavorite"));
        host.tap("ivFavorite");
        host.waitUntil(() -> VideoKit.text(host, "tvFavorite").equals(String.valueOf(likes + 1)), 5000);
        host.tap("ivFollow");
        host.waitUntil(() -> hot(0).getBooleanValue("is_follow"), 5000);
        assertTrue(hot(0).getBooleanValue("is_like"));

        host.tap("关注");
        host.waitUntil(() -> host.findOrNull("已关注") != null && host.findOrNull("一分钟学会做蛋糕") != null, 5000);
        host.tap("喜欢");
        host.waitUntil(() -> "城市夜景延时".equals(VideoKit.text(host, "tvTitle")), 5000);
    }

}
