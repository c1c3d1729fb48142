/*
 * Handles clicks from the new-style game center title bar by acting directly on a
 * CenterLotteryBaseActivity. The lottery result, betting record and trend handlers share three
 * panels. Each one shows its own panel and hides the other two, and in dialog mode its own panel
 * flips visibility instead. Other handlers open fragments on the activity's support fragment
 * manager, cycle and store the music mode, or close the activity. The nested listener lets a game
 * change in the game center fragment finish this activity.
 */
package com.albetix.phone.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.dialog.GameCenterLotteryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.WebFragment;
import com.albetix.phone.gamecenter.newui.GameCenterTitleBarNewUI;
import com.albetix.phone.utils.SpUtil;

import java.util.Locale;

class CenterLotteryBaseActivityTitleBarCallback implements GameCenterTitleBarNewUI.ClickCallback {
    /**
     * Activity whose fields, views and fragment manager every handler reads and changes.
     */
    final CenterLotteryBaseActivity baseActivity;
    /**
     * Title bar that receives the new music mode after each music click.
     */
    final GameCenterTitleBarNewUI titleBar;

    /**
     * Closes the game screen behind the title bar handler when another game is chosen.
     */
    static final class GameChangeListener implements GameCenterLotteryFragment.GameCenterGameChangeListener {
        /**
         * Handler whose activity is finished when the game center fragment reports a game change.
         */
        private final CenterLotteryBaseActivityTitleBarCallback handler;

        GameChangeListener(CenterLotteryBaseActivityTitleBarCallback handler) {
            this.handler = handler;
        }

        @Override
        public void onGameFinish() {
            CenterLotteryBaseActivityTitleBarCallback.finishActivity(handler);
        }
    }

    /**
     * Static route that GameChangeListener uses to reach the private finishActivity.
     */
    public static void finishActivity(CenterLotteryBaseActivityTitleBarCallback handler)
    {
        handler.finishActivity();
    }

    public CenterLotteryBaseActivityTitleBarCallback(CenterLotteryBaseActivity centerLotteryBaseActivity, GameCenterTitleBarNewUI titleBar)
    {
        baseActivity = centerLotteryBaseActivity;
        this.titleBar = titleBar;
    }

    private void finishActivity()
    {
        baseActivity.finish();
    }

    /**
     * Clears the static gameBean and webView of LongVideoActivity before finishing, which
     * finishActivity does not do.
     */
    public void onClose()
    {
        LongVideoActivity.gameBean = null;
        LongVideoActivity.webView = null;
        baseActivity.finish();
    }

    /**
     * The fragment gets the activity's type and dialog mode, and its listener finishes this
     * activity once another game is picked.
     */
    public void onGameCenterClick()
    {
        GameCenterLotteryFragment gameCenterLotteryFragment = new GameCenterLotteryFragment();
        gameCenterLotteryFragment.setType(baseActivity.getType());
        gameCenterLotteryFragment.setDialogMode(baseActivity.isDialogMode);
        gameCenterLotteryFragment.setListener(new GameChangeListener(this));
        gameCenterLotteryFragment.show(baseActivity.getSupportFragmentManager(), "GameCenterLotteryFragment");
    }

    /**
     * Requests lottery records with argument 0 before the panels are switched, so a repeated click
     * in dialog mode still requests them even when it hides the list.
     */
    public void onKJJLClick()
    {
        baseActivity.getLotteryRecord(0);
        baseActivity.findViewById(R.id.loTrend).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.rvBettingRecord).setVisibility(View.GONE);
        if(!baseActivity.isDialogMode)
            baseActivity.findViewById(R.id.rvLotteryResult).setVisibility(View.VISIBLE);
        else
            baseActivity.findViewById(R.id.rvLotteryResult).setVisibility(baseActivity.findViewById(R.id.rvLotteryResult).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Cycles the mode 0, 1, 2, 0. From 2 the increment gives 3, which resets to 0, sets gamemusic
     * and plays musicUrlStr when it is not empty. Mode 1 keeps gamemusic true but pauses a playing
     * player, and mode 2 only clears gamemusic.
     */
    public void onMusicIconClick()
    {
        baseActivity.gamemusicControl++;
        if(baseActivity.gamemusicControl > 2)
            baseActivity.gamemusicControl = 0;
        switch (baseActivity.gamemusicControl) {
            default:
                break;
            case 0:
                baseActivity.gamemusic = true;
                if(!TextUtils.isEmpty(baseActivity.musicUrlStr) && baseActivity.gamemusicControl != 2)
                    baseActivity.playMusicWithUrl(baseActivity.musicUrlStr);
                break;
            case 1:
                baseActivity.gamemusic = true;
                MediaPlayer player = baseActivity.mPlayer;
                if(player != null && player.isPlaying())
                    baseActivity.mPlayer.pause();
                break;
            case 2:
                baseActivity.gamemusic = false;
                break;
        }
        // Stored through SpUtil under the key gamemusicControl, then passed to the title bar.
        SpUtil.getInstance().setIntValue("gamemusicControl", baseActivity.gamemusicControl);
        titleBar.musicToggle(baseActivity.gamemusicControl);
    }

    /**
     * Same panel switch as onKJJLClick, but for the betting record list, which is loaded with
     * argument 1.
     */
    public void onTZJLClick()
    {
        baseActivity.getBettingRecord(1);
        baseActivity.findViewById(R.id.loTrend).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.rvLotteryResult).setVisibility(View.GONE);
        if(!baseActivity.isDialogMode)
            baseActivity.findViewById(R.id.rvBettingRecord).setVisibility(View.VISIBLE);
        else
            baseActivity.findViewById(R.id.rvBettingRecord).setVisibility(baseActivity.findViewById(R.id.rvBettingRecord).getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameters are joined with a leading '&', so they extend whatever query the article
     * prefix and language server value already carry.
     */
    public void onWFSMClick()
    {
        String articleUrl = HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer;
        String lotteryType = baseActivity.getType();
        String uid = AppConfig.getInstance().getUid();
        String token = AppConfig.getInstance().getToken();
        String url = String.format(Locale.ENGLISH, "%s&lotteryType=%s&uid=%s&token=%s", articleUrl, lotteryType, uid, token);
        WebFragment webDialog = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putBoolean("web_title_hide", false);
        webDialog.setArguments(bundle);
        webDialog.show(baseActivity.getSupportFragmentManager(), "WebFragment");
    }

    /**
     * Unlike the other two panel handlers, this one changes its own panel first and then hides the
     * result and betting lists, with no data request.
     */
    public void onZSTClick()
    {
        if(!baseActivity.isDialogMode)
            baseActivity.findViewById(R.id.loTrend).setVisibility(View.VISIBLE);
        else
            baseActivity.findViewById(R.id.loTrend).setVisibility(baseActivity.findViewById(R.id.loTrend).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        baseActivity.findViewById(R.id.rvLotteryResult).setVisibility(View.GONE);
        baseActivity.findViewById(R.id.rvBettingRecord).setVisibility(View.GONE);
    }

    /**
     * Opens MyBetFragment with no arguments.
     */
    public void onloLSTZClick()
    {
        (new MyBetFragment()).show(baseActivity.getSupportFragmentManager(), "MyBetFragment");
    }

    /**
     * Leaves the switch to the activity's onSwitchOldStyle.
     */
    public void switchToOldStyle()
    {
        baseActivity.onSwitchOldStyle();
    }
}
