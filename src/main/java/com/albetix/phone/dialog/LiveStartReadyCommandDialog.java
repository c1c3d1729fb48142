/*
 * Shows a full-screen bottom sheet with live-start commands in a two-column grid. The user picks
 * system and user commands, and on send both lists of chosen ids go to the caller's listener. The
 * list passed to the constructor becomes cmdList and is edited in place, alongside this dialog's
 * own usercmdList. loadData fetches the command set once, then setAdapterData marks the beans
 * whose ids are already listed and fills the adapter. The select-all toggle keeps its on/off state
 * in the view tag. initView must run before loadData, because loadData uses the spinner and
 * adapter that initView creates.
 */
package com.albetix.phone.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.albetix.phone.R;
import com.albetix.phone.activity.ControlCommandEditActivity;
import com.albetix.phone.adapter.LiveCommandAdapter;
import com.albetix.phone.adapter.OnDialogClickListener;
import com.albetix.phone.bean.ControlCommandBean;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播指令
 */
public class LiveStartReadyCommandDialog extends AbsDialogFragment {
    private RecyclerView mRecyclerView;
    private ProgressBar mLoading;
    private TextView tvSelect;
    private TextView tvSend;
    private ConstraintLayout clBack;
    private ImageView ivEdit;
    private OnDialogClickListener listener;
    private LiveCommandAdapter adapter;
    /**
     * Ids of chosen system commands, from getToylist beans; it is the caller's own list object, so
     * every add, remove and clear here also changes the caller's list.
     */
    private List<String> cmdList;
    /**
     * Ids of chosen user commands, from getCmd_list beans, kept as strings like cmdList.
     */
    private List<String> usercmdList = new ArrayList<>();
    /**
     * Stays null until a fetch parses; while null, loadData fetches and select-all returns at
     * once.
     */
    private ControlCommandBean controlCommandList;

    /**
     * For the system, which recreates a shown dialog with its screen after a configuration change
     * or a process restore. Such a dialog has no caller's list or listener; its screen finishes as
     * soon as it is restored (AbsActivity.onRestoreInstanceState), so it is never used.
     */
    public LiveStartReadyCommandDialog() {
    }

    /**
     * The list must be non-null and modifiable, since item clicks and select-all add to it and
     * clear it.
     */
    public LiveStartReadyCommandDialog(List<String> list, OnDialogClickListener dialogClickListener) {
        cmdList = list;
        this.listener = dialogClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_start_command;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window covers the whole screen, so the area around the content belongs to
        // rootLayout, whose click dismisses the dialog.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initView() {
        tvSelect = mRootView.findViewById(R.id.tv_select_all);
        mRecyclerView = mRootView.findViewById(R.id.rv_item);
        tvSend = mRootView.findViewById(R.id.tv_send);
        mLoading = mRootView.findViewById(R.id.loading);
        clBack = mRootView.findViewById(R.id.cl_back);
        ivEdit = mRootView.findViewById(R.id.ivEdit);
        ConstraintLayout rootLayout = mRootView.findViewById(R.id.rootLayout);
        adapter = new LiveCommandAdapter(getContext());
        // Position -1 disables send; any other click enables it and adds or removes the bean's id
        // string in the list for its kind, following the bean's new selected state. For example,
        // turning on a system bean with id 7 adds "7" to cmdList, and turning it off removes the
        // first "7".
        adapter.setOnItemClickListener((itemView, position1, bean) -> {
            if (position1 == -1) {
                tvSend.setSelected(false);
                tvSend.setEnabled(false);
            } else {
                tvSend.setSelected(true);
                tvSend.setEnabled(true);
                String id = String.valueOf(bean.getId());
                if (bean.isSelected()) {
                    if (bean.isSys()) {
                        cmdList.add(id);
                    } else {
                        usercmdList.add(id);
                    }
                } else {
                    if (bean.isSys()) {
                        cmdList.remove(id);
                    } else {
                        usercmdList.remove(id);
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // False means select-all is off; the click handler casts this tag to boolean, so it must
        // be set before any click.
        tvSelect.setTag(false);
        tvSelect.setOnClickListener(view -> {
            try {
                if (controlCommandList == null) return;
                if (controlCommandList.getToylist() == null || controlCommandList.getCmd_list() == null) return;
                // Both lists are cleared first, so turning select-all on rebuilds them from every
                // non-null bean and turning it off leaves them empty.
                cmdList.clear();
                usercmdList.clear();
                boolean isSelected = (boolean) view.getTag();
                if (!isSelected) {
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.ic_selected_all), null);
                    for (int i = 0; i < controlCommandList.getToylist().size(); i++) {
                        ToyListBean bean = controlCommandList.getToylist().get(i);
                        if (bean != null) {
                            bean.setSelected(true);
                            cmdList.add(String.valueOf(bean.getId()));
                        }
                    }
                    for (int i = 0; i < controlCommandList.getCmd_list().size(); i++) {
                        ToyListBean bean = controlCommandList.getCmd_list().get(i);
                        if (bean != null) {
                            bean.setSelected(true);
                            usercmdList.add(String.valueOf(bean.getId()));
                        }
                    }
                    tvSelect.setTag(true);
                } else {
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.ic_unselected), null);
                    for (int i = 0; i < controlCommandList.getToylist().size(); i++) {
                        ToyListBean bean = controlCommandList.getToylist().get(i);
                        if (bean != null) {
                            bean.setSelected(false);
                        }
                    }
                    for (int i = 0; i < controlCommandList.getCmd_list().size(); i++) {
                        ToyListBean bean = controlCommandList.getCmd_list().get(i);
                        if (bean != null) {
                            bean.setSelected(false);
                        }
                    }
                    tvSelect.setTag(false);
                }
                // System beans come before user beans, the same order setAdapterData uses, so grid
                // positions match across both paths.
                List<ToyListBean> beanList = new ArrayList<>();
                beanList.addAll(controlCommandList.getToylist());
                beanList.addAll(controlCommandList.getCmd_list());
                adapter.setData(beanList);
            } catch (Exception e) {
                e.getMessage();
            }
        });
        // A tap on the root layout outside the content closes the dialog.
        rootLayout.setOnClickListener(view -> dismiss());
        clBack.setOnClickListener(view -> dismiss());
        tvSend.setOnClickListener(view -> {
            // The root click dismisses the dialog before the listener receives the two lists.
            rootLayout.performClick();
            listener.onConfirm(cmdList, usercmdList);
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the command editor also closes this dialog, so edits made there are not
                // shown here until it is opened again.
                Intent intent = new Intent(getActivity(), ControlCommandEditActivity.class);
                startActivity(intent);
                dismiss();
            }
        });
    }


    /**
     * Clears every selection, then reselects the beans whose ids appear in cmdList or usercmdList.
     * Requires non-null getToylist(); a null getCmd_list() is treated as empty. Integer.parseInt
     * throws on a non-numeric id.
     */
    private void setAdapterData() {
        if (controlCommandList == null) return;
        List<ToyListBean> userList = controlCommandList.getCmd_list() != null ? controlCommandList.getCmd_list() : new ArrayList<>();
        int num = 0;
        for (ToyListBean bean : controlCommandList.getToylist()) {
            // Every getToylist bean is marked as a system command here; that flag is how the click
            // listener routes its id to cmdList rather than usercmdList.
            bean.setSys(true);
            bean.setSelected(false);
        }
        for (ToyListBean bean : userList) {
            bean.setSelected(false);
        }
        // Compares each listed id with every bean's id. With cmdList ["3","5"] and beans 3, 4 and
        // 5, beans 3 and 5 are selected and num becomes 2.
        for (int j = 0; j < cmdList.size(); j++) {
            for (int i = 0; i < controlCommandList.getToylist().size(); i++) {
                if (controlCommandList.getToylist().get(i).getId() == Integer.parseInt(cmdList.get(j))) {
                    controlCommandList.getToylist().get(i).setSelected(true);
                    num++;
                }
            }
        }
        for (int j = 0; j < usercmdList.size(); j++) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getId() == Integer.parseInt(usercmdList.get(j))) {
                    userList.get(i).setSelected(true);
                    num++;
                }
            }
        }
        // num counts matches from both lists and is compared with the combined size of both
        // lists, so select-all triggers only when every command is already chosen.
        if (num > 0 && num == controlCommandList.getToylist().size() + userList.size()) tvSelect.performClick();
        List<ToyListBean> beanList = new ArrayList<>();
        beanList.addAll(controlCommandList.getToylist());
        beanList.addAll(userList);
        adapter.setData(beanList);
    }

    /**
     * Fetches only while nothing has been fetched; later calls reuse controlCommandList and just
     * reapply the current selections.
     */
    public void loadData(String cmdType) {
        mLoading.setVisibility(View.VISIBLE);
        if (controlCommandList == null) {
            HttpUtil.getLiveToyInfo(cmdType, null, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The JSON object is expected in info[0]. A parse failure shows an empty list.
                    if (code == 0 && info.length > 0) {
                        Gson gson = new Gson();
                        try {
                            controlCommandList = gson.fromJson(info[0], ControlCommandBean.class);
                            // A null getToylist shows an empty grid, because setAdapterData needs
                            // that list to be non-null.
                            if (controlCommandList.getToylist() == null) {
                                adapter.setData(new ArrayList<>());
                            } else {
                                setAdapterData();
                            }
                        } catch (Exception e) {
                            adapter.setData(new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // The spinner is hidden whether or not the fetch succeeded.
                    if (mLoading != null) {
                        mLoading.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            setAdapterData();
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView has to come first: loadData shows the spinner and fills the adapter that
        // initView creates.
        loadData(CommandType.TYPE_COMMAND.getValue());
    }

}
