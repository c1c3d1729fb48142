/*
 * Shows the users who sent the most gifts to one user. forward puts that user's id in the intent
 * under "toUid", and main reads it back, requests the contribute list and fills a
 * LiveContributeAdapter with the rows from the reply.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LiveContributeAdapter;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Arrays;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 主播的贡献榜：给该主播送礼最多的用户
 */
public class LiveContributeActivity extends AbsActivity {

    /**
     * The key "toUid" must match the one main reads back. Without it the request is sent with a
     * null id.
     */
    public static void forward(Context context, String toUid) {
        Intent intent = new Intent(context, LiveContributeActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_user_list;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.live_contribute_list));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveContributeAdapter adapter = new LiveContributeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The callback only fills the adapter. If the reply never comes or fails, the list stays
        // empty.
        HttpUtil.getContributeList(getIntent().getStringExtra("toUid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the row strings as "[a, b]". When each element is one
                    // JSON object, this gives a JSON array that fastjson parses into beans. A
                    // reply with any non-zero code is ignored.
                    adapter.setList(JSON.parseArray(Arrays.toString(info), LiveUserGiftBean.class));
                }
            }
        });
    }
}
