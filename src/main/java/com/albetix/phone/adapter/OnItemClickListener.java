/*
 * Reports a tap on a toy or command row with its view, position and bean.
 */
package com.albetix.phone.adapter;

import android.view.View;

import com.albetix.phone.bean.ToyListBean;

/**
 * 玩具/指令列表的点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, ToyListBean bean);
}
