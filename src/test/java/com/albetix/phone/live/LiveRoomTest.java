package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.utils.ActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomTest {

    @After
    public void settle() {
        LiveKit.settle();
    }

    /** The room shows the anchor, its stream (the cover gives way) and its viewers; the user's chat line and another user's show through the room socket; the user follows the anchor from the room, which hides 关注 and leaves without asking. */
    @Test
    public void roomShowsAnchorViewersAndChat() throws Exception {
        AppHost host = LiveKit.guestInRoom(LiveKit.ANCHOR);
        assertEquals("小美", ((TextView) host.find("name")).getText().toString());
        host.waitUntil(() -> host.find("cover").getAlpha() == 0f, 5000);
        host.waitUntil(() -> host.findOrNull("user_recyclerView") != null
                && ((android.view.ViewGroup) host.find("user_recyclerView")).getChildCount() > 0, 5000);
        host.tap("btn_chat");
        LiveKit.typeWhenShown(host, "input", "大家好");
        host.tap("btn_confirm");
        host.waitUntil(() -> host.findOrNull("大家好") != null, 5000);
        try (LiveKit.RoomUser other = new LiveKit.RoomUser(LiveKit.login("13900000002", "anchor2"), LiveKit.ANCHOR)) {
            other.send("SendMsg", "action", "0", "msgtype", "2", "content", "主播好");
            host.waitUntil(() -> host.findOrNull("阿强: 主播好") != null, 5000);
        }
        host.waitFor(500);
        host.tap("btn_follow");
        host.waitUntil(() -> LiveKit.info(LiveKit.call(LiveKit.me(), "getFollow", "page", "1")).getJSONObject(0)
                .getJSONArray("list").toJSONString().contains("\"uid\":\"" + LiveKit.ANCHOR + "\""), 5000);
        host.waitUntil(() -> host.findOrNull("btn_follow") == null, 5000);
        host.waitFor(500);
        host.tap("btn_close");
        host.waitUntil(() -> !host.describeTop().endsWith("LiveAudienceActivity"), 5000);
    }

    /** A time-charge room takes its price when entered and each minute after; a short balance stops it and offers charging. */
    @Test
    public void paidRoomChargesEachMinute() {
        LiveKit.user("13900000004", "creator4");
        long before = LiveKit.coin();
        AppHost host = LiveKit.inRoom("1002");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        host.tap("btn_confirm");
        host.waitUntil(() -> LiveKit.coin() == before - 100, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.waitUntil(() -> LiveKit.coin() == before - 200, 5000);
    }

    @Test
    public void paidRoomWithShortBalanceOffersCharging() {
        AppHost host = LiveKit.guestInRoom("1002");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 5000);
        host.tap("btn_confirm");
        host.waitUntil(() -> host.findOrNull("余额不足，是否去充值？") != null, 5000);
        host.tap("btn_confirm");
        host.waitUntil(() -> host.describeTop().endsWith("ChargeActivity"), 5000);
    }

    /** A command gift takes its price from the balance, counts toward the anchor's business card and ranks the giver among the room's contributors. */
    @Test
    public void giftSpendsBalanceAndUnlocksTheCard() {
        LiveKit.user("13900000004", "creator4");
        long before = LiveKit.coin();
        AppHost host = LiveKit.inRoom(LiveKit.ANCHOR);
        host.tap("btn_gift");
        host.waitUntil(() -> host.findOrNull("强震") != null, 5000);
        host.tap("强震");
        LiveKit.tapWhenShown(host, "tv_current");
        host.waitUntil(() -> LiveKit.coin() == before - 5000, 5000);
        host.back();
        host.tap("名片");
        host.waitUntil(() -> host.findOrNull("tv_pro") != null && ((TextView) host.find("tv_pro")).getText().toString().startsWith("500")
                && host.findOrNull("xiaomei_888") != null, 5000);
        host.back();
        host.waitFor(500);
        host.tap("btn_votes");
        host.waitUntil(() -> host.describeTop().endsWith("LiveContributeActivity") && host.findOrNull("阿杰") != null, 5000);
        host.back();
        host.waitFor(500);
        host.tap("btn_guard");
        host.waitUntil(() -> host.findOrNull("守护榜") != null && host.findOrNull("测试用户") != null, 5000);
    }

    @Test
    public void giftWithShortBalanceIsRefused() {
        AppHost host = LiveKit.guestInRoom(LiveKit.ANCHOR);
        host.tap("btn_gift");
        host.waitUntil(() -> host.findOrNull("唱歌") != null, 5000);
        host.tap("唱歌");
        LiveKit.tapWhenShown(host, "tv_current");
        host.waitFor(1000);
        assertEquals(0, LiveKit.coin());
        host.tap("cl_diamond");
        host.waitUntil(() -> host.describeTop().endsWith("ChargeActivity"), 5000);
    }

    /** Leaving without following offers to follow; following and leaving closes the room (the prompt's exit animation stops with its window) and the anchor is followed. */
    @Test
    public void leavingOffersToFollow() {
        AppHost host = LiveKit.guestInRoom(LiveKit.ANCHOR);
        host.tap("btn_close");
        LiveKit.tapWhenShown(host, "FollowExit");
        host.waitUntil(() -> !host.describeTop().endsWith("LiveAudienceActivity"), 5000);
        host.waitFor(1000);
        JSONObject follow = LiveKit.info(LiveKit.call(LiveKit.me(), "getFollow", "page", "1")).getJSONObject(0);
        assertEquals(LiveKit.ANCHOR, follow.getJSONArray("list").getJSONObject(0).getString("uid"));
    }

    /** The charge packages popup lists the packages' items and leads to charging; the room's task list pays a finished task once. */
    @Test
    public void chargePackagesAndTasks() {
        AppHost host = LiveKit.guestInRoom(LiveKit.ANCHOR);
        ActivityUtils.startIntentFromScheme(host.top(), 0, "live-task://", "直播任务");
        host.waitUntil(() -> host.findOrNull("观看直播5分钟") != null, 5000);
        android.view.View row = (android.view.View) host.find("观看直播5分钟").getParent().getParent();
        host.tap(row.findViewById(com.albetix.phone.R.id.tvSubmit));
        host.waitUntil(() -> LiveKit.coin() == 30, 5000);
        host.back();
        host.tap("btn_charge");
        host.waitUntil(() -> host.findOrNull("金币") != null && host.findOrNull("x1000") != null, 5000);
        LiveKit.tapWhenShown(host, "iv_go_charge");
        host.waitUntil(() -> host.describeTop().endsWith("ChargeActivity"), 5000);
    }

    /** The anchor's kick closes the room for the kicked viewer; the end of the live shows the end page. */
    @Test
    public void kickAndEndOfLiveCloseTheRoom() throws Exception {
        AppHost host = LiveKit.guestInRoom("1003");
        try (LiveKit.RoomUser anchor = new LiveKit.RoomUser(LiveKit.login("13900000003", "anchor3"), "1003")) {
            anchor.send("KickUser", "action", "2", "msgtype", "4", "touid", LiveKit.me().getString("id"));
            host.waitUntil(() -> !host.describeTop().endsWith("LiveAudienceActivity"), 5000);
        }
        JSONObject creator = LiveKit.info(LiveKit.call(null, "guestlogin")).getJSONObject(0);
        LiveKit.call(creator, "createRoom", "title", "新人的直播");
        AppHost viewer = LiveKit.inRoom(creator.getString("id"));
        LiveKit.call(creator, "stopRoom");
        viewer.waitUntil(() -> viewer.findOrNull("直播已结束") != null, 5000);
    }
}
