/*
 * Reuses the profit ranking page unchanged and swaps only the request: pages come from the
 * consumption list for mType, and cancelTag gives the tag that the inherited destroy hook cancels.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

/**
 * The users' contribution (spending) ranking for the period in mType.
 */
public class MainListContributeViewHolder extends MainListProfitViewHolder {

    public MainListContributeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void requestPage(int p, HttpCallback callback) {
        HttpUtil.consumeList(mType, p, callback);
    }

    @Override
    protected String cancelTag() {
        return "consumeList";
    }
}
