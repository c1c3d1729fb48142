package com.albetix.phone.live;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.views.AnchorCenterViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class LiveHomeTest {

    @After
    public void settle() {
        LiveKit.settle();
    }

    /** The live tab lists the live rooms, the banner row after eight and the game row after twelve; picking a region lists that region's rooms only; a room opens from the list. */
    @Test
    public void liveTabListsRoomsByRegion() {
        AppHost host = LiveKit.guestOnLiveTab();
        host.waitUntil(() -> host.findOrNull("琳琳唱歌") != null, 5000);
        View card = host.find("小美的夜聊");
        while (!(card instanceof RecyclerView)) card = (View) card.getParent();
        RecyclerView list = (RecyclerView) card;
        list.scrollToPosition(8);
        host.waitUntil(() -> host.findOrNull("banner_view") != null, 5000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.waitUntil(() -> host.findOrNull("gameImage") != null, 5000);
        host.tap("tv_country");
        host.waitUntil(() -> host.findOrNull("越南") != null, 5000);
        host.tap("越南");
        host.waitUntil(() -> host.findOrNull("小美的夜聊") == null && host.findOrNull("琳琳唱歌") != null, 5000);
        host.tap("琳琳唱歌");
        host.waitUntil(() -> host.describeTop().endsWith("LiveAudienceActivity") && host.findOrNull("琳琳") != null, 5000);
    }

    /** The follow page lists the user's anchors; after logging out, a guest's shows its empty state, then the followed anchor once followed. */
    @Test
    public void followPageListsFollowedAnchors() {
        LiveKit.user("test", "123456");
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        LiveKit.tapWhenShown(host, "直播");
        host.tap("关注");
        host.waitUntil(() -> host.findOrNull("我的关注") != null, 5000);
        assertNull(host.findOrNull("还没有关注任何人"));
        host.tap("我的");
        host.tap("iv_setting");
        LiveKit.tapWhenShown(host, "退出登录");
        LiveKit.tapWhenShown(host, "确定");
        LiveKit.tapWhenShown(host, "游客登录");
        LiveKit.tapWhenShown(host, "直播");
        host.tap("关注");
        host.waitUntil(() -> host.findOrNull("还没有关注任何人") != null, 5000);
        LiveKit.call(LiveKit.me(), "setAttention", "touid", LiveKit.ANCHOR, "follow", "1");
        host.tap("直播");
        host.tap("关注");
        host.waitUntil(() -> host.findOrNull("小美的夜聊") != null, 5000);
    }

    /** A user's home page shows the profile with works, likes and lives, and follows from there. */
    @Test
    public void userHomePageFollows() {
        LiveKit.guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AnchorCenterViewHolder.class)
                .putExtra("toUid", "1004"));
        host.waitUntil(() -> host.findOrNull("阿杰") != null && host.findOrNull("作品") != null, 5000);
        host.tap("btnFollow");
        host.waitUntil(() -> "1".equals(LiveKit.info(LiveKit.call(LiveKit.me(), "getUserHome", "touid", "1004"))
                .getJSONObject(0).getString("isattention")), 5000);
        host.tap("喜欢");
        host.tap("直播");
        host.waitUntil(() -> host.findOrNull("no_data") != null, 5000);
    }
}
