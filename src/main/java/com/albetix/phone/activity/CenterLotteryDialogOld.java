/*
 * Shows one game's betting panel in the older layout inside a window pinned to the bottom of the
 * screen. onCreate reads the "type" extra, picks the matching view model and fragment, adds the
 * fragment to the content frame and then starts the view model's first load. The view model and
 * fragment are kept in fields so that getIssue and setMoney can reach them later. If the type
 * matches no known game, the activity finishes at once.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.albetix.phone.R;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.gamecenter.BaseGameCenterOldStyleViewModel;
import com.albetix.phone.gamecenter.BaseGameCenterPOldStyleFragment;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.gamecenter.GameType;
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


public class CenterLotteryDialogOld extends AbsActivity {
    /**
     * Activity-scoped view model for the chosen game, assigned in onCreate only when the type
     * matches a known game.
     */
    private BaseGameCenterOldStyleViewModel mViewModel;
    /**
     * Fragment shown in the content frame, assigned in the same branch as the view model; setMoney
     * checks it for null.
     */
    private BaseGameCenterPOldStyleFragment mChildFragment;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_centerlotteryold;
    }

    /**
     * Window height in pixels, taken from the shared dialog height in LongVideoActivity.
     */
    public int getPeekHeight() {
        return LongVideoActivity.DIALOG_HEIGHT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width, no dimming behind, with the window sized to the peek height and anchored to
        // the bottom.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, so the
        // screen underneath stays usable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        FrameLayout loContent = (FrameLayout) findViewById(R.id.loContent);
        // Gives the content frame a freshly generated id, and the fragment transaction below adds
        // the fragment into the view with that id.
        int idToPutIn = View.generateViewId();
        loContent.setId(idToPutIn);
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", "");
        String type = getIntent().getStringExtra("type");
        // Records false as the new-style flag for this type before any fragment or view model is
        // built.
        GameCenterStyleResp.putIsNewStyle(false, type);
        BaseGameCenterPOldStyleFragment fragment = null;
        // A null or unknown type matches none of these branches, so the fragment stays null and
        // the else branch below finishes the activity.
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
            fragment.setDialogMode(true);
            mChildFragment = fragment;
            fragment.setArguments(bundle);
            // commitNow adds the fragment right away, so it is attached before the view model
            // starts loading below.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(idToPutIn, fragment, null)
                    .commitNow();
            // The empty live id here matches the empty liveUid placed in the fragment's arguments.
            mViewModel.setTypeAndLiveID(type, "");
            // The callback ignores its data, success flag and message and always returns true.
            mViewModel.loadData(true, true, (data, succeed, msg) -> {
                return true;
            });
        } else {
            finish();
        }
    }

    /**
     * Starts the root card view's close animation and does not call finish itself.
     */
    public void backClick(View v) {
        RadiusCardView radiusCardView = findViewById(R.id.loRootRadiusCardView);
        radiusCardView.performCloseAnimation();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns the view model's current issue, so it depends on onCreate having assigned a view
     * model.
     */
    public String getIssue() {
        return mViewModel.getCurrentIssue();
    }

    /**
     * Passes the new amount to the child fragment, or does nothing if no fragment was created.
     */
    public void setMoney(String money) {
        if (mChildFragment != null) {
            mChildFragment.onMoneyChange(money);
        }
    }
}
