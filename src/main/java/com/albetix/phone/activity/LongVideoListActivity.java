/*
 * Shows one long-video category whose TopCateBean arrives as the "data" intent extra; its name
 * becomes the title and is sent with an analytics event, and the bean is passed to a
 * LongVideoViewTypeHolder that fills the loContent container.
 */
package com.albetix.phone.activity;

import android.view.ViewGroup;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.views.LongVideoViewTypeHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LongVideoListActivity extends AbsActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_longvideolist;
    }

    @Override
    public void main() {
        super.main();
        TopCateBean data = (TopCateBean) getIntent().getSerializableExtra("data");
        setTitle(data.getName());
        // The double-brace map is an anonymous HashMap subclass that records the category name
        // under "type" for the Umeng event.
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav2_longvideo_click", new HashMap() {{
            put("type", data.getName());
        }});
        ViewGroup loContent = findViewById(R.id.loContent);
        LongVideoViewTypeHolder longVideoViewTypeHolder = new LongVideoViewTypeHolder(mContext, loContent, data);
        // The holder's header is switched off before it is added and loaded.
        longVideoViewTypeHolder.setHideHead(true);
        longVideoViewTypeHolder.addToParent();
        longVideoViewTypeHolder.loadData();
    }
}
