/*
 * Reads the current episode index, the series bean and the episode list from the intent. It titles
 * the dialog with the series name and the episode count, then lists the episodes, scrolled to the
 * current one. Picking an episode posts a SkitNmcPlayItemClickEvent with its position on the
 * default EventBus and closes the dialog. A tap on loContent closes it without a choice.
 */
package com.albetix.phone.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.adapter.EpisodeAdapter;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.SkitNmcPlayItemClickEvent;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Episode list of a skit series over the player ("index", "data", "dataList" extras). Picking an
 * episode makes the series page scroll to it.
 */
public class ClEpisodeDialog extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clepisode;
    }

    @Override
    public void main() {
        // Without an "index" extra the list starts at position 0.
        int index = getIntent().getIntExtra("index", 0);
        VideoBean data = getIntent().getParcelableExtra("data");
        List<VideoBean> dataList = getIntent().getParcelableArrayListExtra("dataList");
        findViewById(R.id.loContent).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getName() + "•"
                + WordUtil.getString(R.string.video_total_series, dataList.size()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        EpisodeAdapter adapter = new EpisodeAdapter(dataList, mContext, index);
        adapter.setOnItemClickListener((bean, position) -> {
            // Only the position travels in the event; the subscriber must index the same list
            // order.
            EventBus.getDefault().post(new SkitNmcPlayItemClickEvent(position));
            finish();
        });
        recyclerView.setAdapter(adapter);
        // Scrolls to the same index given to the adapter, so the current episode is on screen when
        // the dialog opens.
        recyclerView.scrollToPosition(index);
    }
}
