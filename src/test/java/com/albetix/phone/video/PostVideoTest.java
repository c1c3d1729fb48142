/*
 * Drives the post-video screen from the short-video tab. It checks the refusals in order: a
 * missing video first, then a missing title once video, cover and tag are picked. It then
 * publishes and confirms the stored title and topic through the creator's video-list service. The
 * picked files are tiny files written to a temporary directory.
 */
package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostVideoTest {

    /** Posting needs a video and a title; with a picked video, cover and tag it uploads and waits for review in the creator's list. */
    @Test
    public void postedVideoAwaitsReview() throws IOException {
        AppHost host = VideoKit.shortVideoTab();
        host.waitFor(500);
        host.swipe(host.find("ivEdit"), 0.5f, 0.5f);
        host.waitUntil(() -> host.describeTop().endsWith("PostVideoActivity") && host.findOrNull("#风景") != null, 5000);
        // With nothing picked, publishing is refused at the video check, and the toast is read
        // straight after the tap.
        host.tap("tvPublish");
        assertEquals("选择视频", host.lastToast());

        File dir = Files.createTempDirectory("post").toFile();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[4096]);
        File cover = new File(dir, "cover.png");
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        host.tap("tvSelectVideo");
        host.pick(video);
        host.tap("ivCover");
        host.pick(cover);
        host.tap("#风景");
        host.tap("tvPublish");
        // With the video, cover and tag chosen, the title is the next check to refuse.
        assertEquals("请输入标题", host.lastToast());

        host.type("etTitle", "我的新视频");
        host.tap("tvPublish");
        // Success returns to the main screen; the upload gets up to ten seconds.
        host.waitUntil(() -> host.describeTop().endsWith("MainActivity"), 10000);
        assertEquals("发布成功，等待审核", host.lastToast());
        JSONObject mine = VideoKit.info("getCreateMyVideos", "listType", "0", "page", "1").getJSONObject(0);
        JSONObject posted = mine.getJSONArray("video_list").getJSONObject(0);
        assertEquals("我的新视频", posted.getString("title"));
        // The new post is the first entry on page 1, and its topic is stored without the leading
        // '#'.
        assertEquals("风景", posted.getJSONArray("topics").getJSONObject(0).getString("name"));
    }
}
