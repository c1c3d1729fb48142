/*
 * Hosts a RewardsCenterViewHolder inside loContent and shows an optional title from the "title"
 * extra. The holder loads its data when the screen opens and again on every resume once 300 ms
 * have passed. While the holder's refresh layout is pulled down, a top background image is scaled
 * up with the pull distance. The holder is destroyed along with the activity.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.views.RewardsCenterViewHolder;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class RewardsCenterListActivity extends AbsActivity {

    private ViewGroup loContent;
    private RewardsCenterViewHolder holder;
    /**
     * Stays false until 300 ms after main, so the onResume that follows creation does not load a
     * second time.
     */
    private boolean isInit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rewardscenterlist;
    }

    @Override
    public void main() {
        super.main();
        String title = getIntent().getStringExtra("title");
        loContent = findViewById(R.id.loContent);
        TextView tv_title = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        holder = new RewardsCenterViewHolder(mContext, loContent);
        holder.addToParent();
        topBgImg = findViewById(R.id.bg_rewardscenter_top);

        holder.refreshLayout.addOnUIPositionChangedListener(
            new SmoothRefreshLayout.OnUIPositionChangedListener() {
                // Largest scale applied to the top background while pulling.
                private float maxScale = 3.5f;
                @Override
                public void onChanged(byte status, IIndicator indicator) {
                    int currentPosY = indicator.getCurrentPos();//获取刷新距离;
                    int[] location = new int[2];
                    holder.refreshLayout.getHeaderView().getView().getLocationOnScreen(location);
                    int currentAvatarY = location[1];//获取刷新视图Y坐标;
                    // The first callback records the header's on-screen Y as a baseline. Scaling
                    // applies only while the header sits below that baseline and the pull distance
                    // is positive.
                    if (avatarYOriginal == 0) avatarYOriginal = currentAvatarY;
                    if (currentPosY > 0 && currentAvatarY > avatarYOriginal) {//拉伸中
                        // The scale grows by 1 for every 500 px of pull. For example, 500 px gives
                        // 2.0, and 1250 px or more is capped at 3.5.
                        float scaleValue = Math.min(maxScale, 1 + (float) currentPosY / 500);
                        topBgImg.setScaleX(scaleValue);//缩放X轴;
                        topBgImg.setScaleY(scaleValue);//缩放Y轴;
                    }
                }
            }
        );
        holder.loadData();
        //300毫秒后才允许onResume刷新
        topBgImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                isInit = true;
            }
        }, 300);
    }

    /**
     * 0 means no baseline has been recorded yet. A real baseline of 0 would be recaptured on every
     * callback.
     */
    private int avatarYOriginal = 0;
    private ImageView topBgImg;

    @Override
    public void onDestroy() {
        super.onDestroy();
        holder.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新最新数据
        if (isInit) {
            // Reloads every time the screen returns once the start-up delay has passed.
            holder.loadData();
        }
    }
}
