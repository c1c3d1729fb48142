package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.ui.search.SearchActivity;
import com.albetix.phone.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SearchTest {

    /** Search shows hot terms; a hot term finds the server's videos and goes into the history; a found video plays. */
    @Test
    public void hotTermFindsVideosAndIsRemembered() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        host.tap("ivSearch");
        host.waitUntil(() -> host.top() instanceof SearchActivity && host.findOrNull("夜景") != null, 10000);
        host.tap("夜景");
        host.waitUntil(() -> host.findOrNull("城市夜景延时") != null, 10000);
        assertEquals("夜景", SpUtil.getInstance().getStrArr(SpUtil.SEARCH_HISTORY).get(0));
        host.tap("城市夜景延时");
        host.waitUntil(() -> HomeKit.text(host, "tvVideoDesc").startsWith("城市夜景延时") && host.findOrNull("start") == null
                && !HomeKit.text(host, "current").isEmpty() && host.findOrNull("thumbImageView") == null, 10000);
    }

    /** The live tab lists a live room the term finds, with its anchor, and opens it. */
    @Test
    public void liveTabListsFoundRoom() {
        HomeKit.guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("SEARCH_KEY", "小美").putExtra("SEARCH_TYPE", 4));
        host.waitUntil(() -> host.findOrNull("小美的夜聊") != null && host.findOrNull("@小美") != null, 10000);
        host.tap("小美的夜聊");
        host.waitUntil(() -> host.top() instanceof LiveAudienceActivity && "1001".equals(HomeKit.text(host, "id_val")), 10000);
    }

    /** The users tab finds a user by name, and its button follows her. */
    @Test
    public void usersTabFollowsFoundUser() {
        HomeKit.guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("SEARCH_KEY", "琳琳").putExtra("SEARCH_TYPE", 5));
        host.waitUntil(() -> host.findOrNull("follow") != null, 10000);
        assertEquals("关注", HomeKit.text(host, "follow"));
        host.tap("follow");
        host.waitUntil(() -> "已关注".equals(HomeKit.text(host, "follow")), 5000);
    }

    /** An empty search only asks for a term. */
    @Test
    public void emptySearchOnlyAsks() {
        HomeKit.guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        host.tap("search");
        assertEquals("内容不能为空", host.lastToast());
        assertNull(((SearchActivity) host.top()).getSupportFragmentManager().findFragmentByTag("result"));
    }

    /** The history keeps the newest term first, without repeats, dropping the oldest when full. */
    @Test
    public void historyKeepsNewestFirstWithoutRepeats() {
        HomeKit.guest();
        AppHost host = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        SearchActivity search = (SearchActivity) host.top();
        SpUtil.getInstance().removeValue(SpUtil.SEARCH_HISTORY);
        for (int i = 1; i <= 11; i++) {
            search.addLocalSearchHistoryList("k" + i);
        }
        search.addLocalSearchHistoryList("k5");
        assertEquals(Arrays.asList("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3"),
                SpUtil.getInstance().getStrArr(SpUtil.SEARCH_HISTORY));
    }
}
