/*
 * Shows a 320dp-wide centered dialog that lists live tasks fetched over HTTP. Each row has a claim
 * button that requests the task's reward and is disabled once the claim succeeds.
 * onActivityCreated builds the adapter and then calls loadData to fill it. titleStr is read only
 * once, when the views are set up, so it must be assigned before the dialog is shown.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveTaskBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.Arrays;
import java.util.List;

public class LiveTaskDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Read once in onActivityCreated; changing it later does not update the shown title.
     */
    public String titleStr = "";
    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_livetask;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(320);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Assigning rather than OR-ing replaces any flags the window params already had with this
        // single flag.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        TextView tvTitle = mRootView.findViewById(R.id.title);
        tvTitle.setText(titleStr);
        mAdapter = new BaseQuickAdapter<LiveTaskBean, BaseViewHolder>(R.layout.item_livetask) {


            @Override
            public void convert(BaseViewHolder helper, LiveTaskBean item) {
                helper.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvProcess, item.getProcess());
                TextView tvSubmit = helper.getView(R.id.tvSubmit);
                // The claim button can only be pressed while the task reports its reward as
                // claimable.
                tvSubmit.setEnabled(item.isCan_get());
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUtil.getLiveTaskReward(item.getId(), item.getTask_type(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // On success the item is marked claimed and the whole list is
                                // rebound, which disables its button; on failure only the message
                                // is shown and the item keeps its state.
                                if (code == 0) {
                                    ToastUtils.show(msg);
                                    item.setCan_get(false);
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        HttpUtil.getLiveTaskList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // An empty response leaves the list as it was.
                    if (info.length == 0) {
                        return;
                    }
                    try {
                        // Arrays.toString wraps the elements in brackets and joins them with ", ",
                        // so two JSON object strings become "[{...}, {...}]", a JSON array; a
                        // parse error leaves the list unchanged.
                        List<LiveTaskBean> data = JSON.parseArray(Arrays.toString(info), LiveTaskBean.class);
                        mAdapter.setNewData(data);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }
}
