// Stand-in for FlowHelper's LabelFlowAdapter (zhengsr): a TabFlowAdapter also told when a label is selected or not.
package com.zhengsr.tablib.view.adapter;

import android.view.View;

import java.util.List;

public abstract class LabelFlowAdapter<T> extends TabFlowAdapter<T> {
    public LabelFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public void onItemSelectState(View view, boolean isSelected) {
    }
}
