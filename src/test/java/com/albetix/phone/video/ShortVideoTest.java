package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.custom.Full2PlayerView;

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

    /** A like and a follow in the hot feed are stored and show on the followed and liked pages. */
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

    /** The follow button of a creator already followed unfollows. */
    @Test
    public void followButtonUnfollowsAFollowedCreator() {
        AppHost host = VideoKit.shortVideoTab();
        host.tap("ivFollow");
        host.waitUntil(() -> hot(0).getBooleanValue("is_follow"), 5000);
        VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> host.findOrNull("一分钟学会做蛋糕") != null, 5000);
        host.waitFor(1000);
        host.tap("ivFollow");
        host.waitUntil(() -> !hot(1).getBooleanValue("is_follow"), 5000);
        assertFalse(hot(0).getBooleanValue("is_follow"));
    }

    /** A live room in the hot feed shows its anchor and title, and opens the room. */
    @Test
    public void liveInTheFeedOpensItsRoom() {
        AppHost host = VideoKit.shortVideoTab();
        for (int i = 0; i < 8; i++) VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> "@小美".equals(VideoKit.text(host, "tvVideoName")) && "小美的夜聊".equals(VideoKit.text(host, "tvVideoDesc")), 5000);
        host.tap("llGoToLive");
        host.waitUntil(() -> host.describeTop().endsWith("LiveAudienceActivity"), 5000);
    }

    /** A locked video ends its preview; the pay prompt spends one coupon from the coupon list and the video plays. */
    @Test
    public void couponUnlocksALockedVideo() {
        AppHost host = lockedVideoPrompt();
        assertEquals("2", VideoKit.text(host, "tvTicketCount"));
        host.tap("tvPay");
        host.waitUntil(() -> hot(5).getBooleanValue("can_play"), 5000);
        host.waitUntil(() -> host.findOrNull("loPayRemind") == null, 5000);
        assertEquals("1", VideoKit.info("getTicketInfo").getJSONObject(0).getJSONArray("ticketItems").getJSONObject(0).getString("ticketCount"));
    }

    /** Paying by coins with a short balance is refused and offers charging; with enough coins the price leaves the balance. */
    @Test
    public void coinsPayOrOfferCharging() {
        AppHost host = lockedVideoPrompt();
        host.tap("loPayCoin");
        assertEquals("余额不足，请先充值", VideoKit.text(host, "tvPayRemindNoMach"));
        assertFalse(host.find("tvPay").isEnabled());
        host.tap("tvPayRemindNoMach");
        host.waitUntil(() -> host.describeTop().endsWith("ChargeActivity"), 5000);

        String uid = AppConfig.getInstance().getUid();
        AppTestRunner.server().topUp(uid, 80);
        host.back();
        host.waitUntil(() -> host.describeTop().endsWith("MainActivity") && host.findOrNull("loPayCoin") == null, 5000);
        host.waitFor(1000);
        openPrompt(host);
        host.tap("loPayCoin");
        host.waitUntil(() -> host.find("tvPay").isEnabled(), 5000);
        host.tap("tvPay");
        host.waitUntil(() -> hot(5).getBooleanValue("can_play"), 5000);
        assertEquals(30, VideoKit.info("getBaseInfo").getJSONObject(0).getIntValue("coin"));
    }

    /** A tap on the dimmed backdrop closes the pay prompt. */
    @Test
    public void backdropClosesThePrompt() {
        AppHost host = lockedVideoPrompt();
        host.tap("loRoot");
        host.waitUntil(() -> host.findOrNull("loPayRemind") == null, 5000);
    }

    /** The player's bottom bar, hidden and then shown again, spans the player again. */
    @Test
    public void bottomBarShownAgainSpansThePlayer() {
        AppHost host = VideoKit.shortVideoTab();
        Full2PlayerView player = (Full2PlayerView) host.find("video_view");
        player.showBottomBar(true);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.findViewById(R.id.layout_bottom).getLayoutParams().width);
    }

    /** The hot feed paged to the paid video, its preview over and its pay prompt open. */
    private static AppHost lockedVideoPrompt() {
        AppHost host = VideoKit.shortVideoTab();
        for (int i = 0; i < 5; i++) VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> host.findOrNull("试看已结束") != null, 15000);
        openPrompt(host);
        return host;
    }

    private static void openPrompt(AppHost host) {
        host.tap("tvPreviewingBuy");
        host.waitUntil(() -> host.findOrNull("loPayTicket") != null && VideoKit.text(host, "tvTicketCount").matches("\\d+"), 5000);
    }
}
