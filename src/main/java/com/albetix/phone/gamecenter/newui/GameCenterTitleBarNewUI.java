package com.albetix.phone.gamecenter.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albetix.phone.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Title bar of the new-style game screens: close, game centre, music (on, paused, off), switch to
 * the old style, the panel tabs trend (ZST), bet records (TZJL) and draw records (KJJL), my bets
 * (LSTZ) and rules (WFSM). Tapping the game name runs mCallback (switch game).
 */
public class GameCenterTitleBarNewUI extends FrameLayout {

    public Function0<Unit> mCallback;
    private ClickCallback mClickCallback;
    private boolean checkMode;
    private final View[] tabs;
    private final ImageView vMusic;

    public interface ClickCallback {
        void onClose();

        void onGameCenterClick();

        void onKJJLClick();

        void onMusicIconClick();

        void onTZJLClick();

        void onWFSMClick();

        void onZSTClick();

        void onloLSTZClick();

        void switchToOldStyle();
    }

    public GameCenterTitleBarNewUI(@NonNull Context context) {
        this(context, null);
    }

    public GameCenterTitleBarNewUI(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_game_center_title_new, this, true);
        vMusic = findViewById(R.id.vMusic);
        tabs = new View[]{findViewById(R.id.loZST), findViewById(R.id.loTZJL), findViewById(R.id.loKJJL)};
        int[] ids = {R.id.ivClose, R.id.game_center, R.id.vMusic, R.id.switchButton, R.id.loZST, R.id.loTZJL,
                R.id.loKJJL, R.id.loLSTZ, R.id.loWFSM, R.id.tvGameName};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this::onViewClick);
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }

    /** Over a movie the screen has its own close and full-screen buttons, so the bar hides its close. */
    public void setDialogMode(boolean dialogMode) {
        findViewById(R.id.ivClose).setVisibility(dialogMode ? GONE : VISIBLE);
    }

    /** In check mode the panel tab last tapped stays marked. */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /** 0 music playing, 1 paused, 2 off. */
    public void musicToggle(int state) {
        vMusic.setImageResource(state == 0 ? R.mipmap.game_music_open : R.mipmap.game_music_close);
    }

    public void openZst() {
        selectTab(tabs[0]);
    }

    private void selectTab(View tab) {
        for (View v : tabs) {
            v.setSelected(checkMode && v == tab);
        }
    }

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.loZST || id == R.id.loTZJL || id == R.id.loKJJL) {
            selectTab(v);
        }
        if (id == R.id.tvGameName) {
            if (mCallback != null) {
                mCallback.invoke();
            }
            return;
        }
        if (mClickCallback == null) {
            return;
        }
        if (id == R.id.ivClose) {
            mClickCallback.onClose();
        } else if (id == R.id.game_center) {
            mClickCallback.onGameCenterClick();
        } else if (id == R.id.vMusic) {
            mClickCallback.onMusicIconClick();
        } else if (id == R.id.switchButton) {
            mClickCallback.switchToOldStyle();
        } else if (id == R.id.loZST) {
            mClickCallback.onZSTClick();
        } else if (id == R.id.loTZJL) {
            mClickCallback.onTZJLClick();
        } else if (id == R.id.loKJJL) {
            mClickCallback.onKJJLClick();
        } else if (id == R.id.loLSTZ) {
            mClickCallback.onloLSTZClick();
        } else if (id == R.id.loWFSM) {
            mClickCallback.onWFSMClick();
        }
    }
}
