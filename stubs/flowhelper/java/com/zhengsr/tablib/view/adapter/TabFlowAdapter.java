// Stand-in for FlowHelper's TabFlowAdapter (zhengsr): one item layout, bound per data item, told of clicks.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class TabFlowAdapter<T> {
    private final int mLayoutId;
    private final List<T> mData;

    public TabFlowAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mData = data;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public List<T> getData() {
        return mData;
    }

    public abstract void bindView(View view, T data, int position);

    public void onItemClick(View view, T data, int position) {
    }

    public void setText(View view, int viewId, String text) {
        ((TextView) view.findViewById(viewId)).setText(text);
    }
}
