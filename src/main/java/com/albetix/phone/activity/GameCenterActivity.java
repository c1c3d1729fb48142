/*
 * Hosts a MainGameViewHolder inside the root layout, makes its back button visible and loads its
 * data when the screen starts. The holder is asked to refresh balances on every resume. forward()
 * starts the screen from any context.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.MainGameViewHolder;

/**
 * 游戏中心
 */
public class GameCenterActivity extends AbsActivity {

    private MainGameViewHolder mainGameViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void main() {
        mainGameViewHolder = new MainGameViewHolder(mContext, (ViewGroup) findViewById(R.id.root));
        mainGameViewHolder.addToParent();
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        mainGameViewHolder.loadData();
    }

    public static void forward(Context mContext){
        mContext.startActivity(new Intent(mContext, GameCenterActivity.class));
    }

    public void backCurrentPager() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so balances changed on other screens appear when the user returns
        // here.
        mainGameViewHolder.onBlanceNeedUpdate();
    }
}
