package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.activity.EditContactActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.MainActivity;

import cn.nodemedia.NodePublisherDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveAnchorTest {

    @After
    public void settle() {
        LiveKit.settle();
    }

    /** A new guest, from the app's start, goes to the ready screen by the main screen's 开播 tab; it is offered the contact card. */
    private static AppHost readyScreen() {
        LiveKit.guest();
        AppHost host = AppHost.launch();
        host.waitUntil(() -> host.top() instanceof MainActivity, 10000);
        host.tap("开播");
        host.waitUntil(() -> host.top() instanceof LiveAnchorActivity && host.findOrNull("btn_start_live") != null, 5000);
        return host;
    }

    /** The ready screen, the contact card put off (取消). */
    private static AppHost readyToGoLive() {
        AppHost host = readyScreen();
        LiveKit.tapWhenShown(host, "取消");
        return host;
    }

    /** The anchor picks the commands viewers may buy, goes live, ends the live, and finds it among the live records of the Me menu, beside the live tasks. */
    @Test
    public void goLiveEndAndFindTheRecord() {
        AppHost host = readyToGoLive();
        host.tap("btn_command");
        host.waitUntil(() -> host.findOrNull("跳舞") != null, 5000);
        host.tap("跳舞");
        LiveKit.tapWhenShown(host, "tv_send");
        host.type("edit_title", "第一次直播");
        host.tap("btn_start_live");
        host.waitUntil(() -> host.findOrNull("live_time") != null, 5000);
        JSONArray lives = LiveKit.info(LiveKit.call(LiveKit.me(), "getHot", "page", "1", "regionCode", "")).getJSONObject(0).getJSONArray("list");
        assertTrue(lives.toJSONString().contains("第一次直播"));
        host.tap("btn_close");
        LiveKit.tapWhenShown(host, "btn_confirm");
        host.waitUntil(() -> host.findOrNull("直播已结束") != null, 5000);
        host.back();
        host.waitUntil(() -> host.top() instanceof MainActivity, 5000);
        host.tap("我的");
        LiveKit.tapWhenShown(host, "直播记录");
        host.waitUntil(() -> host.findOrNull("第一次直播") != null, 5000);
        host.back();
        host.waitFor(900);
        LiveKit.tapWhenShown(host, "直播任务");
        host.waitUntil(() -> host.findOrNull("观看直播5分钟") != null, 5000);
    }

    /** A failed publish that the pusher reports once live is shown to the anchor, who can still end the live. */
    @Test
    public void failedPublishIsReported() {
        AppHost host = readyToGoLive();
        host.tap("btn_start_live");
        host.waitUntil(() -> host.findOrNull("live_time") != null, 5000);
        host.waitFor(1000);
        NodePublisherDelegate pusher = ReflectionHelpers.getField(host.top(), "mLivePushViewHolder");
        pusher.onEventCallback(null, 2002, "failed");
        host.waitFor(100);
        assertEquals("推流失败", host.lastToast());
        host.tap("btn_close");
        LiveKit.tapWhenShown(host, "btn_confirm");
        host.waitUntil(() -> host.findOrNull("直播已结束") != null, 5000);
    }

    /** Going live from an external encoder shows the server address and the stream key, then starts on the encoder's stream. */
    @Test
    public void obsLiveShowsTheStreamKey() {
        AppHost host = readyToGoLive();
        host.tap("btn_start_obs");
        host.waitUntil(() -> host.findOrNull("tv_key_url") != null, 5000);
        assertEquals("rtmp://127.0.0.1/liveobs/", ((TextView) host.find("tv_server_url")).getText().toString());
        host.tap("tv_live_start");
        host.waitUntil(() -> host.findOrNull("live_time") != null, 5000);
    }

    /** An external-encoder live ended at once plays no stream afterwards: the player it was about to start stays unstarted. */
    @Test
    public void obsLiveEndedAtOncePlaysNoStream() {
        AppHost host = readyToGoLive();
        host.tap("btn_start_obs");
        host.waitUntil(() -> host.findOrNull("tv_key_url") != null, 5000);
        host.waitFor(500);
        host.tap("tv_live_start");
        host.tap("btn_close");
        LiveKit.tapWhenShown(host, "btn_confirm");
        host.waitUntil(() -> host.findOrNull("直播已结束") != null, 5000);
        host.waitFor(1000);
        assertEquals(0, ((android.view.ViewGroup) host.find("node_player")).getChildCount());
    }

    /** The beauty and toy panels take the ready panel's place while shown, and give it back when closed. */
    @Test
    public void panelsReplaceTheReadyPanel() {
        AppHost host = readyToGoLive();
        host.tap("btn_beauty");
        assertTrue(host.findOrNull("btn_start_live") == null && host.findOrNull("switch_compat") != null);
        LiveKit.tapWhenShown(host, "iv_close");
        assertTrue(host.findOrNull("btn_start_live") != null);
        host.tap("btn_toy");
        assertTrue(host.findOrNull("btn_start_live") == null && host.findOrNull("start_scan") != null);
        host.back();
        assertTrue(host.findOrNull("btn_start_live") != null);
    }

    /** A new anchor's ready screen offers the contact card; the card saved is the user's, and is not offered again. */
    @Test
    public void contactCardIsSaved() {
        AppHost host = readyScreen();
        LiveKit.tapWhenShown(host, "去看看");
        host.waitUntil(() -> host.top() instanceof EditContactActivity && host.findOrNull("edit") != null, 5000);
        host.type(host.find("edit", 1), "my_wx");
        host.tap("btn_save");
        host.waitUntil(() -> host.top() instanceof LiveAnchorActivity, 5000);
        assertEquals("操作成功", host.lastToast());
        JSONObject wx = LiveKit.info(LiveKit.call(LiveKit.me(), "getBaseInfo")).getJSONObject(0).getJSONArray("applist").getJSONObject(0);
        assertEquals("微信 my_wx", wx.getString("app_name") + " " + wx.getString("info"));
        host.back();
        host.waitUntil(() -> host.top() instanceof MainActivity, 5000);
        host.tap("开播");
        host.waitUntil(() -> host.top() instanceof LiveAnchorActivity && host.findOrNull("btn_start_live") != null, 5000);
        host.waitFor(1000);
        assertNull(host.findOrNull("去看看"));
    }
}
