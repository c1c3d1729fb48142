/*
 * Robolectric tests of the creator centre, user profiles and the income report. Each test drives
 * the app through AppHost taps and waits, then checks the outcome on the server with HomeKit.call.
 * Every test logs in first, because the helpers read the session that login leaves in AppConfig.
 * Tests that change server data (follows, hidden videos) undo it in finally blocks, so later tests
 * start from the same data.
 */
package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.activity.MyCreateActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.ui.post.PostVideoActivity;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import start.AppHost;
import start.AppTestRunner;

/**
 * Pins the zh-rCN locale and a 360×640 dp xhdpi screen, so the Chinese labels the tests find by
 * text are the ones the app shows.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class CreatorTest {

    /** The creator centre, opened by its menu link. */
    private static AppHost creatorCentre() {
        AppHost host = HomeKit.main();
        // Without this reset the router can drop the link if another came within 800 ms, since its
        // last time survives from earlier tests.
        HomeKit.forgetLastLink();
        ActivityUtils.startIntentFromScheme(host.top(), 0, "creation-hub://", "");
        // Waits up to 10 s for both the screen and its published tab label, so callers can tap at
        // once.
        host.waitUntil(() -> host.top() instanceof MyCreateActivity && host.findOrNull("已发布 ") != null, 10000);
        return host;
    }

    /** A user's profile page, opened by its link from the screen on top. */
    private static void openProfile(AppHost host, String uid) {
        HomeKit.forgetLastLink();
        ActivityUtils.startIntentFromScheme(host.top(), 0, "personal-home://?uid=" + uid, "");
        // The wait ends only once the ID label reads "ID:" plus this uid, so a previous profile
        // still on top does not count.
        host.waitUntil(() -> host.top() instanceof AnchorCenterViewHolder && ("ID:" + uid).equals(HomeKit.text(host, "tvId")), 10000);
    }

    /** The logged-in user's follow of that user, as the server knows it. */
    private static boolean follows(String uid) {
        // Reads isattention from the first info entry; only the value 1 counts as following.
        return HomeKit.call("getUserHome&touid=" + uid + HomeKit.session()).getJSONArray("info").getJSONObject(0).getIntValue("isattention") == 1;
    }

    /** The logged-in creator's post under review with that title. */
    private static JSONObject pending(String title) {
        // Scans the list of type 0 and returns the first post whose title matches; with no match
        // it throws an AssertionError, failing the test like an assertion.
        for (Object v : HomeKit.call("getCreateMyVideos&listType=0" + HomeKit.session()).getJSONArray("info").getJSONObject(0)
                .getJSONArray("video_list")) {
            if (title.equals(((JSONObject) v).getString("title"))) return (JSONObject) v;
        }
        throw new AssertionError("no post " + title);
    }

    /** Chooses a video in the post screen's picker; the device decodes its first frame. */
    private static void chooseVideo(AppHost host) throws Exception {
        File video = new File(host.top().getFilesDir(), "clip.mp4");
        // Writes a short byte array so the picked file exists with content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The 9×16 frame is registered for post_clip.mp4 in the cache directory rather than for
        // the picked clip.mp4; the label check below expects that name, so the screen works on the
        // file at that path.
        ShadowMediaMetadataRetriever.addFrame(new File(host.top().getCacheDir(), "post_clip.mp4").getAbsolutePath(), 0,
                Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        host.tap("tvSelectVideo");
        host.pick(video);
        host.waitUntil(() -> ((ImageView) host.find("ivCover")).getDrawable() != null, 5000);
        assertEquals("post_clip.mp4", HomeKit.text(host, "tvSelectVideo"));
    }

    /** A creator posts a video with a topic from the creator centre; it lands in the tab under review, where manage mode deletes it. */
    @Test
    public void postedVideoWaitsForReview() throws Exception {
        HomeKit.user("13900000004", "creator4");
        // Computed before posting as the pending count plus one; for example, 2 pending gives the
        // label "审核中 3", which the tab should show once the new post lands.
        String underReview = "审核中 " + (HomeKit.call("getCreateMyVideos&listType=0" + HomeKit.session()).getJSONArray("info")
                .getJSONObject(0).getJSONObject("review_status_counts").getIntValue("pending") + 1);
        AppHost host = creatorCentre();
        host.tap("tvUpload");
        host.waitUntil(() -> host.findOrNull("#生活") != null, 5000);
        chooseVideo(host);
        host.tap("#生活");
        host.type("etTitle", "我的新作品");
        host.tap("tvPublish");
        host.waitUntil(() -> host.top() instanceof MyCreateActivity, 10000);
        assertEquals(WordUtil.getString(R.string.video_post_success), host.lastToast());
        host.waitUntil(() -> host.findOrNull(underReview) != null, 5000);
        JSONObject post = pending("我的新作品");
        // The server keeps the tapped topic as the post's first topic and a .png cover.
        assertEquals("生活", post.getJSONArray("topics").getJSONObject(0).getString("name"));
        assertTrue(post.getString("cover_path").endsWith(".png"));
        host.tap(underReview);
        host.waitUntil(() -> host.findOrNull("我的新作品") != null, 5000);
        host.tap("tvManage");
        host.waitUntil(() -> host.findOrNull("ivCheck") != null, 2000);
        host.tap(HomeKit.row(host, "我的新作品"));
        host.tap("tvDelete");
        host.waitUntil(() -> "操作成功".equals(host.lastToast()), 5000);
        host.waitUntil(() -> host.findOrNull("我的新作品") == null, 2000);
        // An indexOf of -1 means the title appears nowhere in the server's list JSON, so the
        // delete reached the server and not only the screen.
        assertEquals(-1, HomeKit.call("getCreateMyVideos&listType=0" + HomeKit.session()).toJSONString().indexOf("我的新作品"));
    }

    /** Posting asks for a video first, then for a title. */
    @Test
    public void postNeedsVideoAndTitle() throws Exception {
        HomeKit.user("13900000004", "creator4");
        AppHost host = creatorCentre();
        host.tap("tvUpload");
        host.waitUntil(() -> host.top() instanceof PostVideoActivity, 5000);
        host.tap("tvPublish");
        // With no video chosen, the video check fires first and the title is not checked; after a
        // video is chosen, the title check fires.
        assertEquals(WordUtil.getString(R.string.video_post_choose_video), host.lastToast());
        chooseVideo(host);
        host.tap("tvPublish");
        assertEquals(WordUtil.getString(R.string.video_post_input_title), host.lastToast());
        assertTrue(host.top() instanceof PostVideoActivity);
    }

    /** A tap on a published video previews it; in manage mode the tap selects it, hiding it takes it off the public feed, and showing it puts it back. */
    @Test
    public void manageModeHidesSelectedVideo() {
        HomeKit.user("13900000004", "creator4");
        int before = publicVideosOfCreator();
        AppHost host = creatorCentre();
        host.waitUntil(() -> host.findOrNull("tvViews") != null, 5000);
        host.tap(HomeKit.row(host, "tvViews"));
        host.waitUntil(() -> host.top() instanceof MyCreateVideoPreViewActivity && HomeKit.text(host, "tvVideoName").length() > 0, 5000);
        host.back();
        host.waitUntil(() -> host.top() instanceof MyCreateActivity, 5000);
        host.tap("tvManage");
        host.waitUntil(() -> host.findOrNull("ivCheck") != null, 2000);
        host.tap(HomeKit.row(host, "tvViews"));
        // Selecting one row sets the count to 1, and the action reads 隐藏 (hide) for a public
        // video.
        assertEquals("1", HomeKit.text(host, "tvSelectCount"));
        assertEquals("隐藏", HomeKit.text(host, "tvVideoExternal"));
        host.tap("tvVideoExternal");
        host.waitUntil(() -> "操作成功".equals(host.lastToast()), 5000);
        // The finally block shows videos 1, 2 and 5 again whether the assertions pass or fail, so
        // a failed run leaves nothing hidden for other tests.
        try {
            assertEquals(before - 1, publicVideosOfCreator());
            // ivHide marks the row as hidden before it is selected again, and the action then
            // reads 公开 (public).
            host.waitUntil(() -> host.findOrNull("ivHide") != null, 5000);
            host.waitFor(600);
            host.tap(HomeKit.row(host, "tvViews"));
            assertEquals("公开", HomeKit.text(host, "tvVideoExternal"));
            host.tap("tvVideoExternal");
            // Polls the server until the count equals the first one again; for example, 3 public,
            // then 2 after hiding, then 3 after showing.
            host.waitUntil(() -> publicVideosOfCreator() == before, 5000);
        } finally {
            HomeKit.call("manageVideo&action=show&ids=1,2,5" + HomeKit.session());
        }
    }

    /**
     * Counts the entries of the search's shortVideos list whose uploader nickname is 阿杰.
     */
    private static int publicVideosOfCreator() {
        int n = 0;
        for (Object v : HomeKit.call("searchMedia&typeId=1&key=" + HomeKit.session()).getJSONArray("info").getJSONObject(0).getJSONArray("shortVideos")) {
            if ("阿杰".equals(((JSONObject) v).getString("userNicename"))) n++;
        }
        return n;
    }

    /** With no videos the tabs count 0, show the empty state, and manage mode does not open; the posting rules show. */
    @Test
    public void emptyCentreHasNoManageMode() {
        // A new guest has posted nothing, so the centre's tabs show zero.
        HomeKit.guest();
        AppHost host = creatorCentre();
        host.find("已发布 0");
        host.find("暂无数据");
        host.tap("tvManage");
        // No loBottom appears, so the tap did not open manage mode.
        assertNull(host.findOrNull("loBottom"));
        host.tap("tvRule");
        host.waitUntil(() -> HomeKit.text(host, "tvTitle").startsWith("发布规则"), 2000);
        host.tap("ivClose");
        assertNull(host.findOrNull("ivClose"));
    }

    /** A profile opened from another one and closed again acts on its own user: following there follows that user and counts the new fan. */
    @Test
    public void profileFollowsItsOwnUserAndCountsTheFan() {
        HomeKit.guest();
        AppHost host = HomeKit.main();
        openProfile(host, "1003");
        // The fan count of 1003 is read before 1002 is visited, and the later check expects one
        // more; for example, 5 becomes "6".
        int fans = Integer.parseInt(HomeKit.text(host, "tvFan"));
        openProfile(host, "1002");
        // Going back must land on 1003's profile again, and the follow below must act on 1003, not
        // on the last-opened 1002.
        host.back();
        host.waitUntil(() -> host.top() instanceof AnchorCenterViewHolder && "ID:1003".equals(HomeKit.text(host, "tvId")), 5000);
        try {
            host.tap("btnFollow");
            host.waitUntil(() -> WordUtil.getString(R.string.followingCancel).equals(HomeKit.text(host, "btnFollow")), 5000);
            assertTrue(follows("1003"));
            assertFalse(follows("1002"));
            assertEquals(String.valueOf(fans + 1), HomeKit.text(host, "tvFan"));
        } finally {
            HomeKit.call("setAttention&touid=1003&follow=0" + HomeKit.session());
            HomeKit.call("setAttention&touid=1002&follow=0" + HomeKit.session());
        }
    }

    /** The income report lists the sales of the creator's paid video with the period's total; another period reloads it. */
    @Test
    public void incomeReportListsSales() {
        HomeKit.user("test", "123456");
        // The buyer buys video 6 directly through the server, which gives the creator who logs in
        // next a sale to report.
        HomeKit.call("buyVideo&id=6" + HomeKit.session());
        HomeKit.user("13900000002", "anchor2");
        AppHost host = creatorCentre();
        host.tap("tvReport");
        host.waitUntil(() -> HomeKit.text(host, "tvIncomeSum").length() > 0 && host.findOrNull("tvMoney") != null, 5000);
        // The total must contain a digit from 1 to 9, so a total of 0 or 0.00 fails.
        assertTrue(HomeKit.text(host, "tvIncomeSum").matches(".*[1-9].*"));
        View date = host.top().findViewById(R.id.tvDate);
        host.tap(date);
        host.tap("tvDateChooseMonth");
        // Choosing the month renames the date label to 本月 (this month) and closes the chooser.
        assertEquals("本月", ((android.widget.TextView) date).getText().toString());
        assertNull(host.findOrNull("loDateChoose"));
        host.tap(date);
        // Reopened after the month was chosen, the chooser lists no month option but does list
        // today.
        assertNull(host.findOrNull("tvDateChooseMonth"));
        host.find("tvDateChooseToday");
    }
}
