package com.albetix.phone.activity;

import com.albetix.phone.R;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

/**
 * The fans of the user toUid, listed like the followed users.
 */
public class FansActivity extends FollowActivity {

    @Override
    protected String title() {
        return WordUtil.getString(R.string.fans);
    }

    @Override
    protected void requestPage(int page, HttpCallback callback) {
        HttpUtil.getFansList(mToUid, page, callback);
    }
}
