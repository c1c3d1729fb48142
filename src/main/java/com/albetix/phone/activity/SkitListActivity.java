/*
 * Shows a titled list: main reads title, type and cate from the intent that start builds and hands
 * type and cate to a SkitListMoreViewHolder placed in loContent. The holder is attached first, and
 * only then asked to load its data.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.SkitListMoreViewHolder;

import org.greenrobot.eventbus.EventBus;

public class SkitListActivity extends AbsActivity {
    private SkitListMoreViewHolder holder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_longvideolist;
    }

    @Override
    public void main() {
        super.main();
        String title = getIntent().getStringExtra("title");
        // A missing type extra falls back to 0.
        int type   = getIntent().getIntExtra("type", 0);
        String cate = getIntent().getStringExtra("cate");
        setTitle(title);
        ViewGroup parent= findViewById(R.id.loContent);
        holder=new SkitListMoreViewHolder(mContext,parent);
        // This screen always passes true as the third argument.
        holder.setArguments(type,cate,true);
        holder.addToParent();
        // Runs after the arguments are set and the holder is attached.
        holder.loadData();
    }

    public static void start(Context context, String title, int type, String cate) {
        Intent intent = new Intent(context, SkitListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        intent.putExtra("cate",cate);
        context.startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
