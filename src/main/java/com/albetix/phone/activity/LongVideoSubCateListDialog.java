/*
 * Shows the subcategories passed in the "suCateList" extra as a four-column grid in a window
 * placed at the top of the screen. Tapping an item posts a LongVideoMainViewPagerEvent carrying
 * its position on the default EventBus and closes the screen. A tap that reaches loContent closes
 * it without posting anything.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LongVideoMainViewPagerEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongVideoSubCateListDialog extends AbsActivity {

    RecyclerView recyclerView;
    BaseQuickAdapter<TopCateBean, BaseViewHolder> adapter;
    private List<TopCateBean> suCateList;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_longvideosubcatelist;
    }

    @Override
    public void main() {
        super.main();
        findViewById(R.id.loContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Unchecked cast; the list goes to the adapter as is, so an item's grid position equals
        // its index in this list.
        suCateList = (List<TopCateBean>) getIntent().getSerializableExtra("suCateList");
        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000, 8, 8);
        recyclerView.addItemDecoration(decoration);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<TopCateBean, BaseViewHolder>(R.layout.item_longvideosucatelist) {
            @Override
            public void convert(BaseViewHolder helper, TopCateBean item) {
                helper.setText(R.id.tvTitle, item.getName());
            }
        };
        adapter.setNewData(suCateList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The receiver gets only the position, so it must index the same subcategory order
                // that was sent here.
                EventBus.getDefault().post(new LongVideoMainViewPagerEvent(position));
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity is applied after super.onCreate returns, so the window is laid out against the
        // top edge.
        getWindow().setGravity(Gravity.TOP);
    }
}
