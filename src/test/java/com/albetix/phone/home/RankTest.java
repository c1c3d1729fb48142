/*
 * Checks the live ranking screen after a gift: the profit tab lists the anchor and the
 * contribution tab lists the giver, across periods.
 */
package com.albetix.phone.home;

import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.activity.LiveRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class RankTest {

    /** After a gift, the profit tab ranks the anchor and the contribution tab the giver, for each period. */
    @Test
    public void rankingShowsBothTabsAndPeriods() {
        // The giver logs in directly through the server rather than the app and sends one gift to
        // the room of user 1001, so both ranks have data; the app then runs as a guest.
        JSONObject giver = HomeKit.call("login&account=13900000004&code=creator4&type=2").getJSONArray("info").getJSONObject(0);
        HomeKit.call("sendToyGift&liveuid=1001&giftid=1&count=1&isNotSys=1&uid=" + giver.getString("id") + "&token=" + giver.getString("token"));
        HomeKit.guest();
        AppHost host = HomeKit.main();
        LiveRankActivity.forward(host.top());
        host.waitUntil(() -> host.top() instanceof LiveRankActivity && host.findOrNull("小美") != null, 10000);
        host.tap("周榜");
        host.waitUntil(() -> host.findOrNull("小美") != null, 5000);
        host.tap("贡献榜");
        host.waitUntil(() -> host.findOrNull("阿杰") != null, 5000);
        assertNotNull(host.find("月榜"));
    }
}
