package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import com.albetix.phone.activity.LiveAnchorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveCommandTest {

    @After
    public void settle() {
        LiveKit.settle();
    }

    /** The anchor adds a command of its own (not without a name and price), picks it and one of the system's, goes live; viewers are offered just those two. */
    @Test
    public void customCommandIsOfferedToViewers() {
        LiveKit.guest();
        String anchor = LiveKit.me().getString("id");
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class));
        host.tap("btn_command");
        LiveKit.tapWhenShown(host, "ivEdit");
        host.waitUntil(() -> host.describeTop().endsWith("ControlCommandEditActivity"), 5000);
        host.tap("btn_save");
        host.waitUntil(() -> "请填写指令名称和价格".equals(host.lastToast()), 5000);
        host.type("edit_name", "比心");
        host.type("edit_coin", "80");
        host.tap("btn_save");
        host.waitUntil(() -> host.describeTop().endsWith("LiveAnchorActivity"), 5000);
        host.tap("btn_command");
        host.waitUntil(() -> host.findOrNull("比心") != null, 5000);
        host.tap("比心");
        host.tap("强震");
        host.tap("tv_send");
        host.tap("btn_start_live");
        host.waitUntil(() -> host.findOrNull("live_time") != null, 5000);

        LiveKit.user("test", "123456");
        AppHost viewer = LiveKit.inRoom(anchor);
        viewer.tap("指令");
        viewer.waitUntil(() -> viewer.findOrNull("比心") != null && viewer.findOrNull("强震") != null, 5000);
        assertNull(viewer.findOrNull("轻震"));
        assertNull(viewer.findOrNull("跳舞"));
    }

    /** The ready screen restored by the system with the command list open (a configuration change, a process restored) rebuilds the list without a crash, and closes as every restored screen does. */
    @Test
    public void readyScreenRestoredWithCommandListOpen() {
        LiveKit.guest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class);
        AppHost host = AppHost.open(intent);
        host.tap("btn_command");
        host.waitUntil(() -> host.findOrNull("跳舞") != null, 5000);
        Bundle saved = new Bundle();
        host.top(LiveAnchorActivity.class).onSaveInstanceState(saved);
        ActivityController<LiveAnchorActivity> restored = Robolectric.buildActivity(LiveAnchorActivity.class, intent).setup(saved);
        assertTrue(restored.get().isFinishing());
        restored.pause().stop().destroy();
    }

    /** With every system command picked, the list opened again leaves the other commands unpicked; dropping one system command offers viewers the other alone. */
    @Test
    public void reopenedListKeepsOtherCommandsUnpicked() {
        LiveKit.guest();
        JSONObject me = LiveKit.me();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class));
        host.tap("btn_command");
        host.waitUntil(() -> host.findOrNull("跳舞") != null, 5000);
        host.tap("轻震");
        host.tap("强震");
        host.tap("tv_send");
        host.waitFor(500);
        host.tap("btn_command");
        host.waitUntil(() -> host.findOrNull("跳舞") != null, 5000);
        host.tap("强震");
        host.tap("tv_send");
        host.tap("btn_start_live");
        host.waitUntil(() -> host.findOrNull("live_time") != null, 5000);

        JSONObject offered = LiveKit.info(LiveKit.call(LiveKit.login("test", "123456"), "getLiveToyInfo",
                "type", "command", "liveuid", me.getString("id"))).getJSONObject(0);
        assertEquals("[轻震]", offered.getJSONArray("toylist").stream().map(t -> ((JSONObject) t).getString("giftname")).toList().toString());
        assertEquals(0, offered.getJSONArray("cmd_list").size());
    }
}
