/*
 * Lists the tasks of one task group in a bottom sheet and lets the user claim finished tasks or
 * jump to the screen for a task in progress. show() passes the group id and title as arguments.
 * onCreateView inflates the layout and runs main() to bind the views and the adapter, and onStart
 * then loads the list for group_id, so the list reloads every time the sheet starts. A claim goes
 * through onActionRequest, which opens RewardResultDialog on success and reloads the list. A touch
 * listener on the root also closes the sheet when a gesture ends over the back button.
 */
package com.albetix.phone.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.MissionListAdapter;
import com.albetix.phone.bean.RewardDetailBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 任务中心-任务列表弹窗
 */
public class MissionListDialog extends BaseBottomSheetDialogFragment {

    /**
     * Set by the task posted in onCreateView, once the sheet container exists.
     */
    private BottomSheetBehavior behavior;
    private String group_id;
    private MissionListAdapter adapter;
    private TextView tvTitle;
    private RecyclerView recyclerView;

    public static void show(Context context, String group_id,String title) {
        MissionListDialog fragment = new MissionListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", group_id);
        bundle.putString("title", title);
        fragment.setArguments(bundle);

        // The context must be an AbsActivity, whose support fragment manager hosts the sheet.
        fragment.show(((AbsActivity) context).getSupportFragmentManager(), "MissionListDialog");
    }

    View viewRoot;
    RadiusCardView loRootRadiusCardView;
    private long startTime;
    private float startY;

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so it works for events
     * delivered to another view such as viewRoot. Edges count as inside, and a null view is never
     * hit. For example, a view at (100, 200) that is 50 by 40 contains (150, 240) but not (151,
     * 240).
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        float x = event.getRawX();
        float y = event.getRawY();

        return x >= location[0] && x <= location[0] + view.getWidth() &&
                y >= location[1] && y <= location[1] + view.getHeight();
    }
    /**
     * True when the last DOWN, MOVE or CANCEL event seen by viewRoot's touch listener was inside
     * ivBack.
     */
    boolean isCancel=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // Deferred until the view is attached, because the dialog's design_bottom_sheet container
        // does not exist before then. The 576 dp peek height is converted to pixels.
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(DpUtil.dip2px(getContext(), 576d));
            }
        });

        main();
        return viewRoot;
    }

    public int getLayoutId() {
        return R.layout.dialog_missionlist;
    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        return viewRoot.findViewById(viewId);
    }

    /**
     * Only starts the close animation. The sheet is dismissed from the OnCloseListener set in
     * main().
     */
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);;
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                MissionListDialog.this.dismiss();
            }
        });
        View ivBack = findViewById(R.id.ivBack);
        // Tracks whether the gesture is over ivBack as it moves. If an UP arrives while it is, the
        // sheet closes and the event is consumed; otherwise returning false lets other handling go
        // on.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isCancel) {
                        backClick(v);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_MOVE) {

                    if (isTouchInsideView(ivBack, event)) {
                        isCancel = true;
                    } else {
                        isCancel = false;
                    }

                }
                return false;
            }
        });
        // A normal click on ivBack also closes the sheet.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });

        // group_id must be set here before onLoadData uses it in onStart. onCreateView, which
        // calls main(), runs before onStart.
        group_id = getArguments().getString("group_id");
        String title = getArguments().getString("title");
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        recyclerView = findViewById(R.id.recyclerView);
        // Keeps up to 30 off-screen item views cached, so they can be reused without rebinding.
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MissionListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            RewardsCenterBean centerBean=MissionListDialog.this.adapter.getItem(position);
            // Only "completed" and "in_progress" do anything. A child click on a task in any other
            // status is ignored.
            if("completed".equals(centerBean.getStatus())){
                //请求接口
                onActionRequest(MissionListDialog.this.adapter.getItem(position));


            }else if("in_progress".equals(centerBean.getStatus())){
                //跳转
                ActivityUtils.startIntentFromScheme(getContext(),0,centerBean.getBtn_jump(),centerBean.getTitle());
            }
            }
        });
    }

    /**
     * Claims the reward for one task in group_id, showing a loading dialog while the request runs.
     */
    private void onActionRequest(RewardsCenterBean rewardsCenterBean) {
        HttpUtil.getTaskReward(rewardsCenterBean.getId(),group_id, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(getContext());
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On code 0, the first info entry is parsed as a RewardDetailBean, attached to the
                // task and shown in RewardResultDialog. An empty info array or a parse exception
                // shows get_fail instead. In both cases the list is then reloaded. Any other code
                // shows the server message and leaves the list as it is.
                if (code == 0) {
                    try {
                        if(info.length>0){
                            Gson gson = new Gson();
                            rewardsCenterBean.setReward_details(gson.fromJson(info[0], RewardDetailBean.class));
                            RewardResultDialog.show(getContext(),rewardsCenterBean);
                        }else{
                            ToastUtils.show(WordUtil.getString(R.string.get_fail));
                        }
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.get_fail));
                    }
                    onLoadData();

                } else {
                    ToastUtils.show(msg);
                }

            }
        });
    }

    /**
     * Reloads on every start, so the list is fetched again when the sheet comes back into view,
     * for instance after an in_progress jump.
     */
    @Override
    public void onStart() {
        super.onStart();
        onLoadData();
    }

    public void onLoadData() {
        //获取任务组下的任务列表
        HttpUtil.getTaskListByGroup(group_id,new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        // info[0] must be a JSON object whose "rewards" value Gson can parse as a
                        // list of RewardsCenterBean. A missing entry, a missing key or bad JSON
                        // falls into the catch and shows load_failure_2, leaving the old list in
                        // place.
                        JSONObject jsonObject = new JSONObject(info[0]);
                        String rewards = jsonObject.getString("rewards");
                        Gson gson = new Gson();
                        List<RewardsCenterBean> list =
                                gson.fromJson(rewards, new TypeToken<List<RewardsCenterBean>>() {}.getType());
                        // setNewData replaces the whole list rather than appending to it.
                        adapter.setNewData(list);

                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.load_failure_2));
                    }

                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // adapter is created in main(), so this assumes the view was created.
        adapter.onDestroy();
        super.onDestroy();
    }
}
