/*
 * Bottom-sheet profile card for a user in a live room. The target uid comes from the "toUid"
 * argument. getUserHome fills in the avatar, name, ID, and fan and follow counts, and sets the
 * follow button to show whether the viewer follows this user. A follow tap toggles through
 * setAttention, using the button's selected state as the current relation. The home button closes
 * the card and opens the user's page.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserHomeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.albetix.phone.utils.WordUtil;

/**
 * 直播间用户资料卡：头像、昵称、粉丝关注数，可关注、进入主页
 */
public class LiveUserDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private String mToUid;
    private TextView mBtnFollow;
    /**
     * Null until getUserHome succeeds; follow taps are ignored before then.
     */
    private UserHomeBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_user;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Null when no arguments were set.
        mToUid = bundle != null ? bundle.getString("toUid") : null;
        mBtnFollow = mRootView.findViewById(R.id.btn_follow);
        mBtnFollow.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_home).setOnClickListener(this);
        // 不能关注自己
        if (AppConfig.getInstance().getUid().equals(mToUid)) {
            mBtnFollow.setVisibility(View.GONE);
        }
        HttpUtil.getUserHome(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Fills the card only on code 0, with a non-empty reply, and while mRootView is
                // non-null.
                if (code == 0 && info.length > 0 && mRootView != null) {
                    mUser = JSON.parseObject(info[0], UserHomeBean.class);
                    ImgLoader.displayAvatar(mUser.getAvatar(), (ImageView) mRootView.findViewById(R.id.avatar));
                    ((TextView) mRootView.findViewById(R.id.name)).setText(mUser.getUser_nicename());
                    ((TextView) mRootView.findViewById(R.id.id_val)).setText("ID:" + mUser.getId());
                    ((TextView) mRootView.findViewById(R.id.fans)).setText(WordUtil.getString(R.string.live_user_fans) + " " + mUser.getFans());
                    ((TextView) mRootView.findViewById(R.id.follows)).setText(WordUtil.getString(R.string.live_user_follows) + " " + mUser.getFollows());
                    // Only the string "1" counts as following; any other value, including null,
                    // shows the follow state.
                    showFollow("1".equals(mUser.getIsattention()));
                }
            }
        });
    }

    /**
     * Keeps the text and the selected state in step; onClick reads the selected flag as the
     * current relation.
     */
    private void showFollow(boolean followed) {
        mBtnFollow.setText(WordUtil.getString(followed ? R.string.live_user_followed : R.string.live_user_follow));
        mBtnFollow.setSelected(followed);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_follow) {
            if (mUser == null) {
                return;
            }
            // Requests the opposite of the selected state: a selected button, meaning following,
            // sends false to unfollow.
            HttpUtil.setAttention(mContext, 1005, mToUid, !mBtnFollow.isSelected(), new CommonCallback<Integer>() {
                @Override
                public void callback(Integer attention) {
                    // A callback value of 1 means now following, any other non-null value shows
                    // not following, and null leaves the button unchanged.
                    if (attention != null && mBtnFollow != null) {
                        showFollow(attention == 1);
                    }
                }
            });
        } else if (v.getId() == R.id.btn_home) {
            // The card is closed before the user's page is opened.
            dismiss();
            AnchorCenterViewHolder.forward(mContext, mToUid);
        }
    }
}
