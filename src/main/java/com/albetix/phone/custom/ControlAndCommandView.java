/*
 * Builds a vertical column of four white text views in code: a toy status line, a toy button, a
 * command button and a list of received records. The two buttons forward taps to the listener.
 * setControlOrCommandStatus shows or hides each button by device type, and the status line follows
 * the toy button. setData rewrites the records, one line per gift.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

/**
 * 直播间的玩具/指令入口：主播是否开启玩具、指令，以及最近收到的玩具和指令礼物
 */
public class ControlAndCommandView extends LinearLayout {
    private final TextView mBtnToy;
    private final TextView mBtnCommand;
    private final TextView mStatus;
    private final TextView mRecords;
    private ToyAndCommandListener mListener;

    public ControlAndCommandView(Context context) {
        this(context, null);
    }

    public ControlAndCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Views are added in call order, so the column reads status, toy, command, records from
        // top to bottom.
        mStatus = addText(null);
        mBtnToy = addText(WordUtil.getString(R.string.live_toy));
        mBtnCommand = addText(WordUtil.getString(R.string.live_command));
        mRecords = addText(null);
        mBtnToy.setOnClickListener(v -> {
            if (mListener != null) mListener.showToy();
        });
        mBtnCommand.setOnClickListener(v -> {
            if (mListener != null) mListener.showCommand();
        });
        // The status line and both buttons start hidden until setControlOrCommandStatus turns them
        // on; the records view stays visible even when empty.
        mStatus.setVisibility(GONE);
        mBtnToy.setVisibility(GONE);
        mBtnCommand.setVisibility(GONE);
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setPadding(DpUtil.dp2px(6), DpUtil.dp2px(2), DpUtil.dp2px(6), DpUtil.dp2px(2));
        addView(tv);
        return tv;
    }

    public void setListener(ToyAndCommandListener listener) {
        mListener = listener;
    }

    /**
     * 主播开启(status 1)或关闭了玩具或指令
     */
    public void setControlOrCommandStatus(String deviceType, int status) {
        // Any status other than 1 hides the views.
        int visibility = status == 1 ? VISIBLE : GONE;
        // deviceType is passed as the argument, so a null or unknown type matches neither branch
        // and changes nothing.
        if (CommandType.TYPE_TOY.getValue().equals(deviceType)) {
            mBtnToy.setVisibility(visibility);
            mStatus.setVisibility(visibility);
        } else if (CommandType.TYPE_COMMAND.getValue().equals(deviceType)) {
            mBtnCommand.setVisibility(visibility);
        }
    }

    /**
     * 主播玩具的连接状态（开启玩具时显示）：0 已连接，其他未连接
     */
    public void setConnectStatus(int status) {
        // Only the text changes here; whether the line is visible is still decided by the toy
        // switch.
        mStatus.setText(WordUtil.getString(status == 0 ? R.string.live_toy_connected : R.string.live_toy_unconnected));
    }

    public void setData(List<LiveReceiveGiftBean> list) {
        StringBuilder builder = new StringBuilder();
        for (LiveReceiveGiftBean bean : list) {
            // A newline goes before every entry except the first, so there is no trailing break.
            // Each line reads "name: gift xN", and an empty list clears the text.
            if (builder.length() > 0) builder.append('\n');
            builder.append(bean.getUserNiceName()).append(": ").append(bean.getGiftName()).append(" x").append(bean.getGiftCount());
        }
        mRecords.setText(builder);
    }

    /**
     * 1 隐藏，2 显示
     */
    public void toggleView(int type) {
        // Any value other than 1 shows the whole view, not only 2.
        setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    public void release() {
        // Only the records are cleared; the listener and the views' visibility are kept.
        mRecords.setText(null);
    }
}
