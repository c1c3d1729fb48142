/*
 * Shows a bottom sheet with the anchor's guard count and a contribution list for one live room.
 * The room id is read from the "liveUid" argument. The guard info comes from setGuardInfo and must
 * be set before onActivityCreated for its count to show; otherwise 0 is displayed.
 * onActivityCreated builds the list and calls loadData. loadData fetches the contributions over
 * HTTP and replaces the adapter's contents, and it can be called again later.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LiveContributeAdapter;
import com.albetix.phone.bean.LiveGuardInfo;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Arrays;

/**
 * 直播间排行榜：本主播的贡献榜与守护人数
 */
public class RankFragment extends AbsDialogFragment {
    private String mLiveUid;
    private LiveGuardInfo mGuardInfo;
    private LiveContributeAdapter mAdapter;

    public void setGuardInfo(LiveGuardInfo guardInfo) {
        mGuardInfo = guardInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_rank;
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
        window.setWindowAnimations(R.style.bottomToTopAnim);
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
        // Without arguments mLiveUid stays null, and that null is what loadData sends.
        mLiveUid = bundle != null ? bundle.getString("liveUid") : null;
        TextView guard = mRootView.findViewById(R.id.guard_num);
        guard.setText(WordUtil.getString(R.string.live_guard_num, mGuardInfo != null ? mGuardInfo.getGuardNum() : 0));
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LiveContributeAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    /**
     * 送礼后重新加载
     */
    public void loadData() {
        // Before onActivityCreated there is no adapter to fill, so an early call from outside does
        // nothing.
        if (mAdapter == null) {
            return;
        }
        HttpUtil.getContributeList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && mAdapter != null) {
                    // Arrays.toString joins the info strings into one JSON array text. For
                    // example, {"{\"uid\":1}", "{\"uid\":2}"} becomes [{"uid":1}, {"uid":2}],
                    // which parses into two beans.
                    mAdapter.setList(JSON.parseArray(Arrays.toString(info), LiveUserGiftBean.class));
                }
            }
        });
    }
}
