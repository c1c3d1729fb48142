/*
 * Tests the long-video tab. Two tests go through the UI from a new guest's main screen, and one
 * builds the tab's page holder directly from a hand-made sub-category and counts its adapter's
 * items. longVideoTab waits for two movie titles, so the categories have loaded before any step
 * runs.
 */
package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.SubCateMoviesBean;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.views.LongVideoMainViewTypeHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LongVideoTest {

    private static AppHost longVideoTab() {
        AppHost host = VideoKit.main();
        host.tap("长视频");
        // The first load of the tab's categories gets a longer timeout than later screens.
        host.waitUntil(() -> host.findOrNull("极速追击") != null && host.findOrNull("大海的秘密") != null, 10000);
        return host;
    }

    /** The long-video tab shows its categories, each with sub-categories and their movies; "more" opens a sub-category's full list. */
    @Test
    public void categoriesAndFullList() {
        AppHost host = longVideoTab();
        // find is used only for presence here; findOrNull is used where absence is allowed.
        host.find("电影");
        host.find("纪录片");
        // The more button is looked up in the parent of the sub-category title, so it belongs to
        // that header and not another one.
        host.tap(((View) host.find("动作").getParent()).findViewById(R.id.tvMore));
        host.waitUntil(() -> host.describeTop().endsWith("LongVideoListActivity") && host.findOrNull("最后的守卫") != null, 5000);
        assertEquals("动作", VideoKit.text(host, "titleView"));
        host.find("极速追击");
        // The full list holds this sub-category's movies only, so a title from elsewhere must be
        // absent.
        assertNull(host.findOrNull("开心一家人"));
    }

    /** A movie opens its player page with the games and the other movies of its category. */
    @Test
    public void movieOpensWithGamesAndRecommendations() {
        AppHost host = longVideoTab();
        host.tap("极速追击");
        host.waitUntil(() -> host.describeTop().endsWith("LongVideoActivity") && host.findOrNull("德州扑克") != null
                && host.findOrNull("最后的守卫") != null, 5000);
        // The title is read inside the player view, so matching text elsewhere on the page cannot
        // satisfy it.
        assertEquals("极速追击", ((android.widget.TextView) host.find("video_view").findViewById(R.id.title)).getText().toString());
    }

    /** A sub-category that comes without a movie list still shows its header row. */
    @Test
    public void subCategoryWithoutMoviesShowsItsHeader() {
        AppHost host = VideoKit.main();
        TopCateBean cate = new TopCateBean();
        cate.setId("9");
        cate.setName("空");
        SubCateMoviesBean sub = new SubCateMoviesBean();
        sub.setSubCate(cate);
        // The sub-category has no movie list set, and the holder is built on the top activity.
        LongVideoMainViewTypeHolder page = new LongVideoMainViewTypeHolder(host.top(), new FrameLayout(host.top()), "1", Collections.singletonList(sub));
        page.loadData();
        // An item count of 1 means only the header row, with no movie rows.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
