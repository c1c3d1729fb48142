package com.albetix.phone.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Social messages (likes, replies, new posts) of one type: the same page-by-page list as the
 * system messages, under the type and title it was opened with. A message about one's video (a
 * like, a comment, a reply) opens that video, its comment sheet at the message's comment.
 */
public class InteractiveMessageActivity extends SystemMessageActivity {

    @Override
    public void main() {
        super.main();
        ((BaseQuickAdapter<?, ?>) ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter()).setOnItemClickListener((adapter, view, position) -> {
            JSONObject message = (JSONObject) adapter.getItem(position);
            if (!TextUtils.isEmpty(message.getString("video_id"))) {
                ShortVideoActivity.start(mContext, message.getString("video_id"), message.getString("id"), message.getString("comment_id"));
            }
        });
    }
}
