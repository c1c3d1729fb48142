package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SkitTest {

    /** A new guest on the skit tab, with the first series of the first tag open in the in-page player. */
    private static AppHost seriesOpen() {
        AppHost host = VideoKit.main();
        host.tap("短剧");
        host.waitUntil(() -> host.findOrNull("总裁的秘密") != null && host.findOrNull("甜宠") != null, 10000);
        host.tap("总裁的秘密");
        host.waitUntil(() -> "短剧•总裁的秘密".equals(VideoKit.text(host, "tvVideoTitle")) && host.findOrNull("选集") != null, 5000);
        return host;
    }

    private static JSONArray skits(String type) {
        return VideoKit.info("getSkitListByType", "type", type, "page", "1").getJSONObject(0).getJSONArray("list");
    }

    /** The skit tab shows its tags and lists; a series opens in the player with its episode list, paid ones marked; back closes the player. */
    @Test
    public void seriesOpensWithItsEpisodes() {
        AppHost host = seriesOpen();
        assertEquals("含2集付费内容", VideoKit.text(host, "tvNote"));
        host.tap("选集");
        host.waitUntil(() -> host.describeTop().endsWith("ClEpisodeDialog") && host.findOrNull("第4集|总裁的秘密：全4集") != null, 5000);
        assertEquals("总裁的秘密•共4集", VideoKit.text(host, "tvTitle"));
        host.back();
        host.back();
        host.waitUntil(() -> host.findOrNull("tvVideoTitle") == null && host.findOrNull("甜宠") != null, 5000);
    }

    /** A favourite and the watching progress are stored; the favourites list opens from the skit tab and plays the series. */
    @Test
    public void favouriteAndProgressPersist() {
        AppHost host = seriesOpen();
        host.tap("ivFavorite");
        host.waitUntil(() -> "已收藏".equals(host.lastToast()), 5000);
        assertEquals("1", skits("3").getJSONObject(0).getString("skit_id"));

        host.waitFor(3000);
        VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> !skits("0").isEmpty(), 5000);
        String[] progress = skits("0").getJSONObject(0).getString("p_progress").split("\\|");
        assertEquals("1", progress[0]);
        assertTrue(Integer.parseInt(progress[1]) >= 3);

        host.tap("btnBack");
        host.waitUntil(() -> host.findOrNull("tvMoreCollect") != null, 5000);
        host.tap("tvMoreCollect");
        host.waitUntil(() -> host.describeTop().endsWith("SkitListActivity") && host.findOrNull("总裁的秘密") != null, 5000);
        host.tap("总裁的秘密");
        host.waitUntil(() -> host.describeTop().endsWith("SkitItemActivity") && "短剧•总裁的秘密".equals(VideoKit.text(host, "tvVideoTitle")), 5000);
    }

    /** After a series played from the favourites row is closed, a series favourited next joins that row. */
    @Test
    public void favouritesRowFollowsAfterPlayingFromIt() {
        AppHost host = seriesOpen();
        host.tap("ivFavorite");
        host.waitUntil(() -> "已收藏".equals(host.lastToast()), 5000);
        host.tap("btnBack");
        RecyclerView[] row = new RecyclerView[1];
        host.waitUntil(() -> (row[0] = (RecyclerView) host.findOrNull("rvCollect")) != null && row[0].getChildCount() == 1, 5000);
        host.waitFor(1000);
        host.tap(row[0].getChildAt(0));
        host.waitUntil(() -> "短剧•总裁的秘密".equals(VideoKit.text(host, "tvVideoTitle")) && host.findOrNull("选集") != null, 5000);
        host.waitFor(1000);
        host.tap("btnBack");
        host.waitUntil(() -> host.findOrNull("tvVideoTitle") == null, 5000);

        host.waitFor(1000);
        host.tap("甜宠");
        host.waitUntil(() -> host.findOrNull("甜甜的恋爱") != null, 5000);
        host.tap("甜甜的恋爱");
        host.waitUntil(() -> "短剧•甜甜的恋爱".equals(VideoKit.text(host, "tvVideoTitle")) && host.findOrNull("选集") != null, 5000);
        host.tap("ivFavorite");
        host.waitUntil(() -> skits("3").size() == 2, 5000);
        host.tap("btnBack");
        host.waitUntil(() -> host.findOrNull("tvVideoTitle") == null, 5000);
        host.waitUntil(() -> ((RecyclerView) host.find("rvCollect")).getChildCount() == 2, 5000);
    }

    /** A paid episode ends its preview; a coupon from the pay prompt unlocks it. */
    @Test
    public void couponUnlocksAPaidEpisode() {
        AppHost host = seriesOpen();
        for (int i = 0; i < 2; i++) VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> host.findOrNull("试看已结束") != null, 15000);
        host.tap("tvPreviewingBuy");
        host.waitUntil(() -> host.findOrNull("loPayTicket") != null && "2".equals(VideoKit.text(host, "tvTicketCount")), 5000);
        host.tap("tvPay");
        host.waitUntil(() -> VideoKit.info("playSkit", "id", "103").getJSONObject(0).getBooleanValue("can_play"), 5000);
        assertEquals("1", VideoKit.info("getTicketInfo").getJSONObject(0).getJSONArray("ticketItems").getJSONObject(0).getString("ticketCount"));
    }
}
