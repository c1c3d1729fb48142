/*
 * Hosts a single game screen in a full-screen window. onCreate reads the "type" extra, picks the
 * matching ViewModel and fragment, adds the fragment to a container with a generated id, and then
 * starts the ViewModel loading. A missing or unknown type finishes the activity straight away.
 * mChildFragment and mViewModel are set together in that step and are then used by setMoney and
 * getIssue. The window gets a transparent status bar, a hidden navigation bar in sticky immersive
 * mode and, on API 30 and up, bottom padding for the navigation bar.
 */
package com.albetix.phone.gamecenter;

import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.gamecenter.bacaarat.BaccaratFragment;
import com.albetix.phone.gamecenter.bacaarat.BaccaratViewModel;
import com.albetix.phone.gamecenter.dragon.DragonAndTigerFragment;
import com.albetix.phone.gamecenter.dragon.DragonAndTigerViewModel;
import com.albetix.phone.gamecenter.jinhua.JinHuaFragment;
import com.albetix.phone.gamecenter.jinhua.JinHuaViewModel;
import com.albetix.phone.gamecenter.marksix.MarkSixFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixHkFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixMcFragment;
import com.albetix.phone.gamecenter.marksix.MarkSixViewModel;
import com.albetix.phone.gamecenter.niuniu.NiuNiuFragment;
import com.albetix.phone.gamecenter.niuniu.NiuNiuViewModel;
import com.albetix.phone.gamecenter.onecar.OneCarFragment;
import com.albetix.phone.gamecenter.onecar.OneCarViewModel;
import com.albetix.phone.gamecenter.shishi.ShiShiFragment;
import com.albetix.phone.gamecenter.shishi.ShiShiViewModel;
import com.albetix.phone.gamecenter.shishithree.ShiShiThreeFragment;
import com.albetix.phone.gamecenter.sicbo.SicBoFragment;
import com.albetix.phone.gamecenter.sicbo.SicboViewModel;
import com.albetix.phone.gamecenter.sicbothree.SicBoThreeFragment;
import com.albetix.phone.gamecenter.wheel.WheelFragment;
import com.albetix.phone.gamecenter.wheel.WheelViewModel;

public class GameCenterOldStyleActivity extends AppCompatActivity {
    /**
     * Null until onCreate matches a type, and it stays null if the activity finishes instead.
     */
    private BaseGameCenterPOldStyleFragment mChildFragment;
    private BaseGameCenterOldStyleViewModel mViewModel;

    /**
     * Read only by setStatusBar. Returning true on API 23 and up would add the light-status-bar
     * flag.
     */
    public boolean isStatusBarWhite() {
        return false;
    }

    /**
     * Sets the bottom padding of the content view to the navigation bar inset and the other sides
     * to zero, then returns the insets as they came in.
     */
    private WindowInsets applyNavigationBarPadding(View v, WindowInsets insets) {
        Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, 0, navigationBars.bottom);
        }
        return insets;
    }

    /**
     * Ignores type and message and always returns true. success is unboxed first, so a null value
     * throws NullPointerException.
     */
    private static Boolean returnTrue(String type, Boolean success, String message) {
        success.booleanValue();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // WindowInsets.Type and Insets exist only from API 30, so the padding listener is
        // installed only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyNavigationBarPadding(v, insets));
        }
        // setSystemUiVisibility replaces the whole flag set, so this overrides the flags from
        // setStatusBar and also hides navigation in sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The container gets a runtime-generated id so that the fragment transaction below can
        // target it.
        FrameLayout frameLayout = new FrameLayout(this);
        int id = View.generateViewId();
        frameLayout.setId(id);
        setContentView(frameLayout);
        Bundle bundle = new Bundle();
        // Every game fragment gets an empty liveUid argument.
        bundle.putString("liveUid", "");
        String type = getIntent().getStringExtra("type");
        // Passes false for this game type before any fragment is created.
        GameCenterStyleResp.putIsNewStyle(false, type);

        BaseGameCenterPOldStyleFragment fragment = null;
        // The constants are on the left of equals, so a null type matches nothing and reaches
        // finish. ViewModels come from a provider scoped to this activity. SHISHI_THREE,
        // MARK_SIX_MC, MARK_SIX_HK and SIC_BO_THREE reuse the ViewModel classes of SHISHI,
        // MARK_SIX and SIC_BO.
        if (GameType.BACAARAT.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(BaccaratViewModel.class);
            fragment = new BaccaratFragment();
        } else if (GameType.WHEEL.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(WheelViewModel.class);
            fragment = new WheelFragment();
        } else if (GameType.DRAGON_TIGER.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(DragonAndTigerViewModel.class);
            fragment = new DragonAndTigerFragment();
        } else if (GameType.NIUNIU.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(NiuNiuViewModel.class);
            fragment = new NiuNiuFragment();
        } else if (GameType.JINHUA.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(JinHuaViewModel.class);
            fragment = new JinHuaFragment();
        } else if (GameType.ONE_CAR.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(OneCarViewModel.class);
            fragment = new OneCarFragment();
        } else if (GameType.SHISHI.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            fragment = new ShiShiFragment();
        } else if (GameType.SHISHI_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(ShiShiViewModel.class);
            fragment = new ShiShiThreeFragment();
        } else if (GameType.MARK_SIX.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            fragment = new MarkSixFragment();
        } else if (GameType.MARK_SIX_MC.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            fragment = new MarkSixMcFragment();
        } else if (GameType.MARK_SIX_HK.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(MarkSixViewModel.class);
            fragment = new MarkSixHkFragment();
        } else if (GameType.SIC_BO.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            fragment = new SicBoFragment();
        } else if (GameType.SIC_BO_THREE.type.equals(type)) {
            mViewModel = new ViewModelProvider(this).get(SicboViewModel.class);
            fragment = new SicBoThreeFragment();
        }

        if (fragment != null) {
            mChildFragment = fragment;
            fragment.setArguments(bundle);
            // commitNow adds the fragment synchronously, so it is attached before the ViewModel is
            // given its type and starts loading.
            getSupportFragmentManager().beginTransaction().add(id, fragment, null).commitNow();
            mViewModel.setTypeAndLiveID(type, "");
            // loadData gets two true flags and a completion handler whose result is always true.
            mViewModel.loadData(true, true, (success, message) -> returnTrue(type, success, message));
        } else {
            finish();
        }
    }

    /**
     * Clears translucent status, lets the window draw the bar backgrounds and makes the status bar
     * transparent. The layout flags let content run underneath the status bar.
     */
    public void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final int sdk = Build.VERSION.SDK_INT;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (sdk >= Build.VERSION_CODES.M && isStatusBarWhite()) {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // The navigation bar is made transparent only on API 26 and up.
        if (sdk >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Passes a balance change to the hosted game fragment and does nothing when no fragment was
     * created.
     */
    public void setMoney(String money) {
        if (mChildFragment != null) {
            mChildFragment.onMoneyChange(money);
        }
    }

    /**
     * Asks the ViewModel for the current issue. mViewModel is null when no type matched, so this
     * works only after onCreate has created a game.
     */
    public String getIssue() {
        return mViewModel.getCurrentIssue();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
