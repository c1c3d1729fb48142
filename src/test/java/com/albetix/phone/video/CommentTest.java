/*
 * Walks the short-video comment sheet through the UI from a new guest and checks each step against
 * the server through VideoKit.info on the comment-list service. The first test expects video 1 to
 * start with no comments and builds on its own comment and reply in order. The second test seeds
 * video 2 with comments and a reply through direct service calls, then swipes to that video. The
 * row helper climbs from a matched text to its list row, so per-row ids such as reply, layerLike
 * and likeCount resolve inside one comment.
 */
package com.albetix.phone.video;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.AppHost;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentTest {

    /** An empty comment is refused; a comment and a reply to it appear and are stored; a like on the reply counts; one's own comment deletes. */
    @Test
    public void commentReplyLikeAndDelete() {
        AppHost host = VideoKit.shortVideoTab();
        host.tap("ivMsg");
        // Waiting for the empty-list text shows that this video has no comments yet; the counts
        // checked later depend on that.
        host.waitUntil(() -> host.findOrNull("暂无评论，快来抢沙发吧") != null, 5000);
        VideoKit.openReply(host, "etComment");
        host.tap("tvSend");
        // The toast is read right after the tap: sending with nothing typed must be refused before
        // any request.
        assertEquals("内容不能为空", host.lastToast());
        host.type("etComment", "第一条评论");
        host.tap("tvSend");
        host.waitUntil(() -> host.findOrNull("1条评论") != null && host.findOrNull("第一条评论") != null, 5000);
        // The reply control of the only comment makes the next text its reply; the shown count
        // then includes replies, going from 1 to 2.
        VideoKit.openReply(host, "reply");
        host.type("etComment", "回复一下");
        host.tap("tvSend");
        host.waitUntil(() -> host.findOrNull("2条评论") != null && host.findOrNull("回复一下") != null, 5000);
        assertEquals("回复一下", VideoKit.info("getVideoCommentList", "id", "1", "page", "1")
                .getJSONObject(0).getJSONArray("replyList").getJSONObject(0).getString("content"));

        // The server check below reads the reply's likeCount, so this tap must land on the reply's
        // like control.
        host.tap("layerLike");
        host.waitUntil(() -> "1".equals(((TextView) host.find("likeCount")).getText().toString()), 5000);
        assertEquals(1, VideoKit.info("getVideoCommentList", "id", "1", "page", "1").getJSONObject(0)
                .getJSONArray("replyList").getJSONObject(0).getIntValue("likeCount"));

        host.tap("delete");
        host.waitUntil(() -> host.findOrNull("btn_confirm") != null, 3000);
        host.tap("btn_confirm");
        host.waitUntil(() -> host.findOrNull("该评论已删除") != null, 5000);
        // The parent comment is still the first entry; only its reply list has emptied.
        assertEquals(0, VideoKit.info("getVideoCommentList", "id", "1", "page", "1").getJSONObject(0).getJSONArray("replyList").size());
    }

    /** A reply under a comment whose replies are closed shows once when they open; a like on a comment below the opened replies counts on that comment's row. */
    @Test
    public void replyUnderClosedRepliesAndLikeBelowOpenedOnes() {
        AppHost host = VideoKit.shortVideoTab();
        VideoKit.call("addVideoComment", "id", "2", "content", "下面的评论");
        // The second comment's id comes from new_comment so the old reply can be attached to it
        // with parentId, leaving that reply closed behind the expand text.
        String upper = VideoKit.info("addVideoComment", "id", "2", "content", "上面的评论").getJSONObject(0)
                .getJSONObject("new_comment").getString("id");
        VideoKit.call("addVideoComment", "id", "2", "content", "旧回复", "parentId", upper);
        VideoKit.swipeUp(host, VideoKit.listOf(host.find("video_view")));
        host.waitUntil(() -> VideoKit.text(host, "tvVideoDesc") != null && VideoKit.text(host, "tvVideoDesc").startsWith("一分钟学会做蛋糕"), 5000);
        host.tap("ivMsg");
        host.waitUntil(() -> host.findOrNull("上面的评论") != null && host.findOrNull("展开1条回复") != null
                && host.findOrNull("下面的评论") != null, 5000);

        // Several rows share R.id.reply, so the control is looked up inside that comment's own
        // row.
        host.tap(row(host, "上面的评论").findViewById(R.id.reply));
        host.waitUntil(() -> host.find("etComment") instanceof android.widget.EditText, 3000);
        host.type("etComment", "新回复");
        host.tap("tvSend");
        host.waitUntil(() -> !(host.find("etComment") instanceof android.widget.EditText), 5000);
        host.tap("展开1条回复");
        host.waitUntil(() -> host.findOrNull("旧回复") != null, 3000);
        // The new reply must show once after the replies open, not twice.
        assertEquals(1, host.findAll("新回复").size());

        host.tap(row(host, "下面的评论").findViewById(R.id.layerLike));
        // The row is found again on each poll, so the check follows the view that currently shows
        // that comment.
        host.waitUntil(() -> "1".equals(((TextView) row(host, "下面的评论").findViewById(R.id.likeCount)).getText().toString()), 5000);
    }

    /** The row of the comment list that shows the given text. */
    private static View row(AppHost host, String text) {
        // The text must sit inside a RecyclerView row; the returned view is the direct child of
        // that list.
        View v = host.find(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
