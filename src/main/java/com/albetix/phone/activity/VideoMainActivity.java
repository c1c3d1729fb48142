/*
 * Runs a five-tab bottom bar: main wires each tab TextView to onClick and opens the home tab, and
 * onFragmentChangeById recolours all tabs and swaps the matching fragment in container.
 * fragmentTabId remembers the shown tab and also serves as the fragment tag, so a tab's fragment
 * is added once and afterwards only shown or hidden. Between main and onDestroy the screen listens
 * on EventBus for JoinTheLiveEvent and forwards it to a CheckLivePresenter built on first use.
 */
package com.albetix.phone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.albetix.phone.R;
import com.albetix.phone.bean.JoinTheLiveEvent;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.fragment.VideoGameFragment;
import com.albetix.phone.presenter.CheckLivePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMainActivity extends AbsActivity implements View.OnClickListener {
    private TextView tvTabHome;
    private TextView tvTabGame;
    private TextView tvTabLive;
    private TextView tvTabWallet;
    private TextView tvTabMe;
    /**
     * Starts at 0, which no view id uses, so the first call from main is not skipped and finds no
     * previous fragment to hide.
     */
    private int fragmentTabId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_videomain;
    }

    @Override
    public void main() {
        super.main();
        // Registered here and unregistered in onDestroy, so joinTheLive receives events only while
        // the screen exists.
        EventBus.getDefault().register(this);
        tvTabHome=findViewById(R.id.tvTabHome);
        tvTabGame=findViewById(R.id.tvTabGame);
        tvTabLive=findViewById(R.id.tvTabLive);
        tvTabWallet=findViewById(R.id.tvTabWallet);
        tvTabMe=findViewById(R.id.tvTabMe);
        tvTabHome.setOnClickListener(this);
        tvTabGame.setOnClickListener(this);
        tvTabLive.setOnClickListener(this);
        tvTabWallet.setOnClickListener(this);
        tvTabMe.setOnClickListener(this);
        onFragmentChangeById(R.id.tvTabHome);

    }
    @Override
    public void onClick(View view) {
        onFragmentChangeById(view.getId());
    }

    /*修改底部页面*/
    private void onFragmentChangeById(int id) {
        // A tap on the tab already shown does nothing.
        if (fragmentTabId == id){
            return;
        }
        // A tab gets its checked icon only when its id equals id, so one tab at most is
        // highlighted.
        tvTabHome.setCompoundDrawablesWithIntrinsicBounds(0,id==R.id.tvTabHome?R.mipmap.ic_tab_home_check:R.mipmap.ic_tab_home,0,0);
        tvTabGame.setCompoundDrawablesWithIntrinsicBounds(0,id==R.id.tvTabGame?R.mipmap.ic_tab_game_check:R.mipmap.ic_tab_game,0,0);
        tvTabLive.setCompoundDrawablesWithIntrinsicBounds(0,id==R.id.tvTabLive?R.mipmap.ic_tab_live_check:R.mipmap.ic_tab_live,0,0);
        tvTabWallet.setCompoundDrawablesWithIntrinsicBounds(0,id==R.id.tvTabWallet?R.mipmap.ic_tab_wallet_check:R.mipmap.ic_tab_wallet,0,0);
        tvTabMe.setCompoundDrawablesWithIntrinsicBounds(0,id==R.id.tvTabMe?R.mipmap.ic_tab_me_check:R.mipmap.ic_tab_me,0,0);

        // Text colours follow the same rule as the icons.
        tvTabHome.setTextColor(ContextCompat.getColor(getApplicationContext(),id==R.id.tvTabHome?R.color.maintabcheck:R.color.maintab));
        tvTabGame.setTextColor(ContextCompat.getColor(getApplicationContext(),id==R.id.tvTabGame?R.color.maintabcheck:R.color.maintab));
        tvTabLive.setTextColor(ContextCompat.getColor(getApplicationContext(),id==R.id.tvTabLive?R.color.maintabcheck:R.color.maintab));
        tvTabWallet.setTextColor(ContextCompat.getColor(getApplicationContext(),id==R.id.tvTabWallet?R.color.maintabcheck:R.color.maintab));
        tvTabMe.setTextColor(ContextCompat.getColor(getApplicationContext(),id==R.id.tvTabMe?R.color.maintabcheck:R.color.maintab));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Tags are the id written as a string, for example tab id 42 is stored under "42", so this
        // lookup finds a fragment added earlier for the same tab.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(id + "");
        Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(fragmentTabId + "");
        // Game, live, wallet and me each get their own VideoGameFragment instance under their own
        // tag.
        if (currentFragment == null) {
            if (id == R.id.tvTabGame) {
                fragmentTransaction.add(R.id.container, new VideoGameFragment(), id + "");
            }
            if (id == R.id.tvTabLive) {
                fragmentTransaction.add(R.id.container, new VideoGameFragment(), id + "");
            }
            if (id == R.id.tvTabWallet) {
                fragmentTransaction.add(R.id.container, new VideoGameFragment(), id + "");
            }
            if (id == R.id.tvTabMe) {
                fragmentTransaction.add(R.id.container, new VideoGameFragment(), id + "");
            }
        } else {
            fragmentTransaction.show(currentFragment);
        }
        // Hiding rather than removing keeps the previous tab's fragment and its state for the next
        // visit.
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        // fragmentTabId changes only after the old fragment has been looked up, because that
        // lookup needs the previous value.
        fragmentTransaction.commit();
        fragmentTabId = id;
    }


    private CheckLivePresenter mCheckLivePresenter;
    public void watchLive(LiveBean liveBean, String key, int position) {
        // The presenter is built on the first request and reused for later ones.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(mContext);
        }
        mCheckLivePresenter.watchLive(liveBean,key,position,null);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinTheLive(JoinTheLiveEvent event) {
        // Joins that arrive as events pass an empty key and position -1.
        watchLive(event.getLiveBean(),"",-1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
