/*
 * Lists live records for one user: forward puts a UserBean into the intent, and main reads it back
 * and passes it to a LiveRecordViewHolder placed in the container view.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.LiveRecordViewHolder;

/**
 * 主播直播记录
 */

public class LiveRecordActivity extends AbsActivity {


    public static void forward(Context context, UserBean userBean) {
        // A null user starts nothing.
        if (userBean == null) {
            return;
        }
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra("userBean", userBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_record;
    }


    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.live_record));
        UserBean userBean = getIntent().getParcelableExtra("userBean");
        // If the extra is missing, the screen keeps only its title and no list is built.
        if (userBean == null) {
            return;
        }
        LiveRecordViewHolder liveRecordViewHolder = new LiveRecordViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        // The holder's lifecycle listener is registered before the holder is attached and loaded,
        // so it receives this activity's later callbacks.
        addLifeCycleListener(liveRecordViewHolder.getLifeCycleListener());
        liveRecordViewHolder.addToParent();
        liveRecordViewHolder.loadData(userBean);
    }
}
