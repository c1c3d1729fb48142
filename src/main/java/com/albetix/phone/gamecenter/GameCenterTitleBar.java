/*
 * Draws the title bar from its layout binding and sends each click on its eight controls to the
 * one ClickCallback set in mCallback. A click on one of the three panel tabs first marks that tab
 * as selected and unmarks the other two, even when no callback is set. The other five controls
 * only forward their click.
 */
package com.albetix.phone.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albetix.phone.databinding.LayoutGameCenterTitleBinding;

/**
 * Title bar of the old-style boards: close, game centre, new-style switch, and the tabs trend
 * (ZST), bet records (TZJL), draw records (KJJL), my bets (LSTZ) and rules (WFSM). The three panel
 * tabs show which one is open.
 */
public class GameCenterTitleBar extends FrameLayout {

    /**
     * May stay null; clicks then only update the panel tab selection and reach no handler.
     */
    public ClickCallback mCallback;
    private final LayoutGameCenterTitleBinding mBinding;

    public interface ClickCallback {
        void onloLSTZClick();

        void onTZJLClick();

        void onKJJLClick();

        void onZSTClick();

        void onClose();

        void onGameCenterClick();

        void onWFSMClick();

        void onOpenNewGame();
    }

    public GameCenterTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public GameCenterTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutGameCenterTitleBinding.inflate(LayoutInflater.from(context), this, true);
        // These eight views are the only ones given a listener, so a control missing here is never
        // reported.
        View[] views = {mBinding.ivClose, mBinding.gameCenter, mBinding.openNewgame, mBinding.loZST,
                mBinding.loTZJL, mBinding.loKJJL, mBinding.loLSTZ, mBinding.loWFSM};
        for (View v : views) {
            // Each view gets its own listener, and each listener holds this bar so the static
            // onViewClick can reach its binding and callback.
            v.setOnClickListener(new TitleBarClickListener(this));
        }
    }

    public LayoutGameCenterTitleBinding getBinding() {
        return mBinding;
    }

    /** Marks the trend tab as the open panel. */
    public void openZst() {
        selectTab(mBinding.loZST);
    }

    /**
     * Only the three panel tabs keep a selected state; passing any other view, such as the rules
     * tab, leaves all three unselected.
     */
    private void selectTab(View tab) {
        mBinding.loZST.setSelected(tab == mBinding.loZST);
        mBinding.loTZJL.setSelected(tab == mBinding.loTZJL);
        mBinding.loKJJL.setSelected(tab == mBinding.loKJJL);
    }

    /**
     * Click listener that forwards each click, together with the captured title bar, to
     * onViewClick.
     */
    private static final class TitleBarClickListener implements View.OnClickListener {
        final GameCenterTitleBar titleBar;

        TitleBarClickListener(GameCenterTitleBar titleBar) {
            this.titleBar = titleBar;
        }

        @Override
        public void onClick(View v) {
            onViewClick(titleBar, v);
        }
    }

    private static void onViewClick(GameCenterTitleBar bar, View v) {
        // Selection is updated before the null check on the callback, so the tabs change even when
        // nobody listens.
        if (v == bar.mBinding.loZST || v == bar.mBinding.loTZJL || v == bar.mBinding.loKJJL) {
            bar.selectTab(v);
        }
        // The callback is read once, so one click goes to the handler that was set when the click
        // arrived.
        ClickCallback callback = bar.mCallback;
        if (callback == null) {
            return;
        }
        if (v == bar.mBinding.ivClose) {
            callback.onClose();
        } else if (v == bar.mBinding.gameCenter) {
            callback.onGameCenterClick();
        } else if (v == bar.mBinding.openNewgame) {
            callback.onOpenNewGame();
        } else if (v == bar.mBinding.loZST) {
            callback.onZSTClick();
        } else if (v == bar.mBinding.loTZJL) {
            callback.onTZJLClick();
        } else if (v == bar.mBinding.loKJJL) {
            callback.onKJJLClick();
        } else if (v == bar.mBinding.loLSTZ) {
            callback.onloLSTZClick();
        } else if (v == bar.mBinding.loWFSM) {
            callback.onWFSMClick();
        }
    }
}
