/*
 * Renders lottery history rows for a two-sided card game, blue against red. Each row's JSON
 * carries "vs" with a "blue" and a "red" object, each holding a "pai" array of card names and a
 * "niu" result. It also holds "open_result_another" for the winner and "issue" for the round. Both
 * card lists are shown in nested horizontal lists through LotteryResultNiuniuAdapter. The winner
 * marker is chosen from the first character of the result.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryNiuParentAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public LotteryNiuParentAdapter() {
        super(R.layout.item_lottery_history);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {
        JSONObject blue = item.getJSONObject("vs").getJSONObject("blue");
        JSONObject red = item.getJSONObject("vs").getJSONObject("red");
        JSONArray pai1 = blue.getJSONArray("pai");
        JSONArray pai2 = red.getJSONArray("pai");
        List<String> pai_name_1 = new ArrayList<>();
        List<String> pai_name_2 = new ArrayList<>();
        // Each card entry must be a JSON string; any other type fails the cast.
        for (Object value : pai1) pai_name_1.add((String) value);
        for (Object value : pai2) pai_name_2.add((String) value);
        String point1 = blue.getString("niu");
        String point2 = red.getString("niu");
        RecyclerView mRecyclerViewI1 = helper.getView(R.id.lastRecyclerViewniu1);
        RecyclerView mRecyclerViewI2 = helper.getView(R.id.lastRecyclerViewniu2);
        // New layout managers and child adapters are created on every bind, so a recycled row
        // replaces its nested lists entirely rather than updating them.
        mRecyclerViewI1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerViewI2.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        LotteryResultNiuniuAdapter adapterImagesI1 = new LotteryResultNiuniuAdapter(pai_name_1, R.layout.item_niu);
        mRecyclerViewI1.setAdapter(adapterImagesI1);
        LotteryResultNiuniuAdapter adapterImagesI2 = new LotteryResultNiuniuAdapter(pai_name_2, R.layout.item_niu);
        mRecyclerViewI2.setAdapter(adapterImagesI2);

        TextView mImageBlue = helper.getView(R.id.image_win_i1);
        TextView mImageRed = helper.getView(R.id.image_win_i2);
        String awardResult = item.getString("open_result_another");
        // Only the first character is tested, and an empty result throws in substring. Blue wins
        // only on a match; every other result shows red as the winner.
        if (awardResult.substring(0, 1).contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue))) {
            mImageBlue.setVisibility(View.VISIBLE);
            mImageRed.setVisibility(View.GONE);
        } else {
            mImageBlue.setVisibility(View.GONE);
            mImageRed.setVisibility(View.VISIBLE);
        }

        // Both point labels are made visible on every bind, so a recycled row never keeps a hidden
        // state.
        helper.setVisible(R.id.win_t1, true);
        helper.setVisible(R.id.win_t2, true);
        helper.setText(R.id.win_t1, point1);
        helper.setText(R.id.win_t2, point2);
        // The issue value is formatted into a localized string resource.
        helper.setText(R.id.open_time, WordUtil.getString(R.string.OpenHistory_DateNow, item.getString("issue")));
    }


}
