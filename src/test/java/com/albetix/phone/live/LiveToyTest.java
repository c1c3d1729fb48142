package com.albetix.phone.live;

import static org.junit.Assert.assertNull;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveToyTest {

    @After
    public void settle() {
        LiveKit.settle();
    }

    /** In a room whose anchor has a toy on, the toy window lists the toys and the balance; sending one takes the price shown and shows in the room's toy records. */
    @Test
    public void toyWindowSendsAToy() {
        AppHost host = LiveKit.guestOnLiveTab();
        String order = LiveKit.info(LiveKit.call(LiveKit.me(), "newOrder", "money", "150", "channelId", "2")).getJSONObject(0).getString("orderid");
        StandInServer.running().markPaid(order);
        long before = LiveKit.coin();
        host.tap("琳琳唱歌");
        host.waitUntil(() -> host.describeTop().endsWith("LiveAudienceActivity") && host.findOrNull("玩具已连接") != null, 10000);
        host.tap("玩具");
        host.waitUntil(() -> host.findOrNull("轻震") != null && host.findOrNull("¥150.00") != null, 5000);
        assertNull(host.findOrNull("跳舞"));
        host.tap("轻震");
        host.tap("tv_current");
        host.waitUntil(() -> LiveKit.coin() == before - 1000 && "发送成功".equals(host.lastToast()) && host.findOrNull("¥50.00") != null, 5000);
        String name = LiveKit.info(LiveKit.call(LiveKit.me(), "getBaseInfo")).getJSONObject(0).getString("user_nicename");
        host.back();
        host.waitUntil(() -> host.findOrNull(name + ": 轻震 x1") != null, 5000);
    }
}
