/*
 * Shows one of two record lists from HttpUtil.getYYKJRecords, chosen by two tabs that pass "draw"
 * or "bet" as the kind. show marks the tab and requests that kind. On success it replaces the
 * RecyclerView's adapter with a new YYKJAdapter built from the parsed records. mKind holds the
 * latest requested kind, so a reply for an earlier tap is dropped.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.YYKJAdapter;
import com.albetix.phone.bean.FuckGirlBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The YYKJ campaign records in two tabs: the draw results and the user's own bets.
 */
public class YYKJActivity extends AbsActivity {
    private static final String KIND_DRAW = "draw";
    private static final String KIND_BET = "bet";

    private RecyclerView mRecyclerView;
    private TextView mTabDraw;
    private TextView mTabBet;
    /**
     * Holds the latest requested kind; each reply compares against it so that only the newest
     * tab's records are shown.
     */
    private String mKind;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, YYKJActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yykj;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.home_yykj));
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTabDraw = findViewById(R.id.tab_draw);
        mTabBet = findViewById(R.id.tab_bet);
        mTabDraw.setOnClickListener(v -> show(KIND_DRAW));
        mTabBet.setOnClickListener(v -> show(KIND_BET));
        show(KIND_DRAW);
    }

    private void show(String kind) {
        mKind = kind;
        // Any kind other than "draw" selects the bet tab.
        boolean draw = KIND_DRAW.equals(kind);
        mTabDraw.setSelected(draw);
        mTabBet.setSelected(!draw);
        HttpUtil.getYYKJRecords(kind, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code, or a reply for a kind no longer selected, is ignored. For
                // example, tapping bet and then draw before the bet reply arrives drops that
                // reply.
                if (code == 0 && kind.equals(mKind)) {
                    // Arrays.toString joins info back into bracketed, comma-separated text that is
                    // parsed as a JSON array, so each element must be a JSON object string. The
                    // draw flag tells the adapter which tab the rows belong to.
                    ArrayList<FuckGirlBean> list = new ArrayList<>(JSON.parseArray(Arrays.toString(info), FuckGirlBean.class));
                    mRecyclerView.setAdapter(new YYKJAdapter(list, draw, mContext));
                }
            }
        });
    }
}
