package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.InteractiveMessageActivity;
import com.albetix.phone.activity.MsgCenterActivity;
import com.albetix.phone.activity.ShortVideoActivity;
import com.albetix.phone.activity.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import standin.server.StandInServer;
import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    /** The message centre lists the types with unread counts; reading the system messages clears their count, and the Me tab's badge shows what is left. */
    @Test
    public void centreListsTypesAndSystemMessagesAreRead() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        host.waitUntil(() -> "4".equals(HomeKit.text(host, "tv_msg_unread_count")), 5000);
        host.tap("iv_message_box");
        host.waitUntil(() -> host.top() instanceof MsgCenterActivity && host.findOrNull("系统消息") != null, 5000);
        assertEquals("2", ((TextView) HomeKit.in(HomeKit.row(host, "系统消息"), R.id.unreadCount)).getText().toString());
        host.tap("系统消息");
        host.waitUntil(() -> host.top() instanceof SystemMessageActivity && host.findOrNull("欢迎: 欢迎来到本平台，祝您玩得开心！") != null, 5000);
        host.back();
        host.waitUntil(() -> host.top() instanceof MsgCenterActivity
                && HomeKit.in(HomeKit.row(host, "系统消息"), R.id.unreadCount).getVisibility() != View.VISIBLE, 5000);
        host.back();
        host.waitUntil(() -> "2".equals(HomeKit.text(host, "tv_msg_unread_count")), 5000);
    }

    /** A row tapped while the list is being replaced (its type already gone from the list) opens nothing, and the centre stays. */
    @Test
    public void rowTappedWhileListIsReplacedOpensNothing() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        host.tap("iv_message_box");
        host.waitUntil(() -> host.top() instanceof MsgCenterActivity && host.findOrNull("系统消息") != null, 5000);
        View row = HomeKit.row(host, "系统消息");
        ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("recyclerView")).getAdapter()).getData().clear();
        host.tap(row);
        assertTrue(host.top() instanceof MsgCenterActivity);
    }

    /** A social type opens the interactive messages. */
    @Test
    public void socialTypeOpensInteractiveMessages() {
        HomeKit.guest();
        AppHost host = HomeKit.meTab();
        host.tap("iv_message_box");
        host.waitUntil(() -> host.findOrNull("互动消息") != null, 5000);
        host.tap("互动消息");
        host.waitUntil(() -> host.top() instanceof InteractiveMessageActivity && host.findOrNull("小美: 小美关注了你") != null, 5000);
    }

    /** Another's reply on one's video opens that video from the interactive messages, its comment sheet at the reply. */
    @Test
    public void replyOnOnesVideoOpensItAtTheReply() {
        JSONObject other = HomeKit.call("login&account=13900000002&code=anchor2&type=2").getJSONArray("info").getJSONObject(0);
        String as = "&uid=" + other.getString("id") + "&token=" + other.getString("token");
        String first = HomeKit.call("addVideoComment&id=2&content=nice" + as).getJSONArray("info").getJSONObject(0).getJSONObject("new_comment").getString("id");
        HomeKit.call("addVideoComment&id=2&content=more%20please&parentId=" + first + as);
        HomeKit.call("addVideoComment&id=2&content=later" + as);
        HomeKit.user("13900000004", "creator4");
        AppHost host = HomeKit.meTab();
        host.tap("iv_message_box");
        host.waitUntil(() -> host.findOrNull("互动消息") != null, 5000);
        host.tap("互动消息");
        host.waitUntil(() -> host.findOrNull("阿强: 回复了你视频的评论：more please") != null, 5000);
        host.tap("阿强: 回复了你视频的评论：more please");
        host.waitUntil(() -> host.top() instanceof ShortVideoActivity && host.findOrNull("more please") != null, 5000);
    }

    /** A video screen left before the server answers its video builds no player once the answer comes. */
    @Test
    public void videoLeftBeforeItsAnswerBuildsNoPlayer() throws ReflectiveOperationException {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        Field state = StandInServer.class.getDeclaredField("state");
        state.setAccessible(true);
        ShortVideoActivity screen;
        // The server answers nothing while its state is held.
        synchronized (state.get(AppTestRunner.server())) {
            ShortVideoActivity.start(host.top(), "2");
            host.pump();
            screen = host.top(ShortVideoActivity.class);
            host.back();
        }
        host.waitFor(1000);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.play_container)).getChildCount());
    }
}
