package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentTest {

    /** Q1: an empty comment is refused; a comment and a reply to it appear and are stored; a like on the reply counts; one's own comment deletes. */
    @Test
    public void commentReplyLikeAndDelete() {
        AppHost host = VideoKit.shortVideoTab();
        host.tap("ivMsg");
        host.waitUntil(() -> host.findOrNull("暂无评论，快来抢沙发吧") != null, 5000);
        VideoKit.openReply(host, "etComment");
        host.tap("tvSend");
        assertEquals("内容不能为空", host.lastToast());
        host.type("etComment", "第一条评论");
        host.tap("tvSend");
        host.waitUntil(() -> host.findOrNull("1条评论") != null && host.findOrNull("第一条评论") != null, 5000);
        VideoKit.openReply(host, "reply");
        host.type("etComment", "回复一下");
        host.tap("tvSend");
        host.waitUntil(() -> host.findOrNull("2条评论") != null && host.findOrNull("回复一下") != null, 5000);
        assertEquals("回复一下", VideoKit.info("getVideoCommentList", "id", "1", "page", "1")
                .getJSONObject(0).getJSONArray("replyList").getJSONObject(0).getString("content"));

        host.tap("layerLike");
        host.waitUntil(() -> "1".equals(((TextView) host.find("likeCount")).getText().toString()), 5000);
        assertEquals(1, VideoKit.info("getVideoCommentList", "id", "1", "page", "1").getJSONObject(0)
                .getJSONArray("replyList").getJSONObject(0).getIntValue("likeCount"));

        host.tap("delete");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 3000);
        host.tap("btn_confirm");
        host.waitUntil(() -> host.findOrNull("该评论已删除") != null, 5000);
        assertEquals(0, VideoKit.info("getVideoCommentList", "id", "1", "page", "1").getJSONObject(0).getJSONArray("replyList").size());
    }
}
