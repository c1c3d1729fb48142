/*
 * Shows a Niu-Niu draw result in a dialog configured through chained setters. setGameType supplies
 * the game whose data holds the displayed name. setData supplies a JSON object whose lastResult
 * holds the issue and a vs object with blue and red sides. Each side's niu text and pai list fill
 * one label and one horizontal list. The name and data are written to the saved state so the
 * dialog can rebuild after recreation, when the setters have not been called again.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryResultNiuniuAdapter;

/**
 * The last Niu-Niu draw of a betting sheet in full: the game's name, and the blue and red hands
 * with their kinds.
 */
public class EtongrenPdfFragment extends DialogFragment {
    private SubLotteryFragment2 mGame;
    private JSONObject mData;
    private String mName;

    public EtongrenPdfFragment setGameType(SubLotteryFragment2 game) {
        mGame = game;
        return this;
    }

    public EtongrenPdfFragment setData(JSONObject data) {
        mData = data;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_etongren, null);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        // A game passed in takes precedence over saved state; after recreation mGame is null, so
        // the name stored by onSaveInstanceState is used instead.
        if (mGame != null) {
            mName = mGame.getData().getString("name");
        } else if (savedInstanceState != null) {
            mName = savedInstanceState.getString("name");
        }
        // Saved JSON is parsed only when no data was passed in before showing.
        if (mData == null && savedInstanceState != null) {
            mData = JSONObject.parseObject(savedInstanceState.getString("data"));
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(mName);
        // lastResult, vs, blue and red must all be present; a missing key gives null, and the
        // following calls throw.
        JSONObject lastResult = mData.getJSONObject("lastResult");
        ((TextView) view.findViewById(R.id.tvIssue)).setText(lastResult.getString("issue"));
        JSONObject vs = lastResult.getJSONObject("vs");
        showHand(view, R.id.win_t1, R.id.lastRecyclerViewniu1, vs.getJSONObject("blue"));
        showHand(view, R.id.win_t2, R.id.lastRecyclerViewniu2, vs.getJSONObject("red"));
        Dialog dialog = new Dialog(requireContext(), R.style.dialog2);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name is saved even when it is null; the data is saved only when set, which matches
        // the null check on restore.
        outState.putString("name", mName);
        if (mData != null) {
            outState.putString("data", mData.toJSONString());
        }
    }

    /**
     * Fills one side: the kind label comes from niu, and the pai strings go into a horizontal list
     * whose rows use item_niu.
     */
    private void showHand(View root, int kindId, int cardsId, JSONObject side) {
        ((TextView) root.findViewById(kindId)).setText(side.getString("niu"));
        RecyclerView cards = root.findViewById(cardsId);
        cards.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        JSONArray pai = side.getJSONArray("pai");
        cards.setAdapter(new LotteryResultNiuniuAdapter(pai.toJavaList(String.class), R.layout.item_niu));
    }
}
