/*
 * Each button hands off to the app-wide DifferenceClass, to a command dialog, or to the hosting
 * LiveAnchorActivity's startLive, so this panel must live in that activity. The selected command
 * ids are kept as two lists and joined into comma-separated text only when the live starts. show
 * and hide change visibility without detaching the panel.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albetix.phone.DifferenceClass;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.dialog.LiveStartReadyCommandDialog;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播前的准备面板：标题、房间类型、美颜、玩具、可购买的指令、翻转镜头，开始直播或OBS直播
 */
public class LiveReadyViewHolder extends AbsViewHolder implements View.OnClickListener {
    private EditText mTitle;
    private TextView mRoomType;
    /** 选中的系统指令、自定义指令id */
    private List<String> mCmdList;
    private List<String> mUserCmdList;

    public LiveReadyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_ready;
    }

    @Override
    public void init() {
        mTitle = findViewById(R.id.edit_title);
        mRoomType = findViewById(R.id.btn_room_type);
        // The lists are built in init, which runs from the super constructor, so they exist before
        // any click can arrive.
        mCmdList = new ArrayList<>();
        mUserCmdList = new ArrayList<>();
        mRoomType.setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_toy).setOnClickListener(this);
        findViewById(R.id.btn_command).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_start_live).setOnClickListener(this);
        findViewById(R.id.btn_start_obs).setOnClickListener(this);
    }

    public void setRoomTypeName(String name) {
        mRoomType.setText(name);
    }

    @Override
    public void onClick(View v) {
        // The cast fails unless the panel is hosted by LiveAnchorActivity.
        LiveAnchorActivity activity = (LiveAnchorActivity) mContext;
        DifferenceClass dc = MyApplicationAssistant.getInstance().getDifferenceClass();
        int id = v.getId();
        if (id == R.id.btn_room_type) {
            dc.liveAnchorChooseLiveType(new LiveRoomTypeDialogFragment(), activity);
        } else if (id == R.id.btn_beauty) {
            dc.liveAnchorBeauty(activity, activity.getPanelContainer(), this);
        } else if (id == R.id.btn_toy) {
            dc.liveAnchorBluetooth(activity, activity.getPanelContainer(), this);
        } else if (id == R.id.btn_command) {
            // mCmdList is handed to the dialog as it stands; the callback replaces mUserCmdList
            // with the list the dialog reports.
            new LiveStartReadyCommandDialog(mCmdList, (cmdList, userCmdList) -> mUserCmdList = userCmdList)
                    .show(activity.getSupportFragmentManager(), "LiveStartReadyCommandDialog");
        } else if (id == R.id.btn_camera) {
            dc.liveAnchorToggleCamera(activity);
        } else if (id == R.id.btn_close) {
            dc.liveAnchorOnBackPressed(activity);
        } else if (id == R.id.btn_start_live || id == R.id.btn_start_obs) {
            // An all-space title trims to empty and so takes the default title.
            String title = mTitle.getText().toString().trim();
            // Both start buttons share this path; the last argument is true only for the OBS
            // button.
            activity.startLive(title.isEmpty() ? WordUtil.getString(R.string.live_default_title) : title,
                    join(mCmdList), join(mUserCmdList), id == R.id.btn_start_obs);
        }
    }

    private static String join(List<String> ids) {
        // An empty list gives an empty string, so no selection sends no ids.
        return TextUtils.join(",", ids);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE frees the panel's space while it stays attached for a later show.
        mContentView.setVisibility(View.GONE);
    }
}
