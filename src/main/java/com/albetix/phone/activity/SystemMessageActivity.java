/*
 * Hosts a SystemMessageViewHolder in root, passing it the title and type extras and taking its
 * back action through ActionListener. On leaving, it releases the holder and then asks
 * MainActivity for a fresh unread count. The result is broadcast under the message center's update
 * action so that screen can refresh its count.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.views.SystemMessageViewHolder;

public class SystemMessageActivity extends AbsActivity implements SystemMessageViewHolder.ActionListener {


    private SystemMessageViewHolder mSystemMessageViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    public void main() {
        // forward adds no extras, so both values are null when the screen is opened that way.
        String title=getIntent().getStringExtra("title");
        String  type=getIntent().getStringExtra("type");
        mSystemMessageViewHolder = new SystemMessageViewHolder(mContext, (ViewGroup) findViewById(R.id.root),title,type);
        mSystemMessageViewHolder.setActionListener(this);
        mSystemMessageViewHolder.addToParent();
        mSystemMessageViewHolder.loadData();
    }

    @Override
    public void onBackClick() {
        // The holder's back action goes through onBackPressed, the same path as the system back
        // key.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The holder is null only if main never ran.
        if (mSystemMessageViewHolder != null) {
            mSystemMessageViewHolder.release();
        }
        super.onDestroy();
        //消息中心页面返回，重新获取未读的消息
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String content) {
                // The broadcast carries the count string exactly as the callback delivered it.
                BroadcastManager.getInstance(SystemMessageActivity.this.mContext).sendBroadcast(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate, content);
            }
        });
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }
}
