/*
 * Shows a pull-to-refresh list of reward tasks fetched from the server, and turns taps on an entry
 * into either scheme-based navigation or one of several reward-claim requests. init wires the
 * list, both click listeners and the refresh listener; loadData fetches the "rewards" JSON array
 * and replaces the adapter's data. Each claim request that gets a zero result code writes the
 * returned reward into the tapped bean, reloads the whole list and then shows RewardResultDialog
 * with that bean. init must run before loadData, because loadData's callbacks use the
 * refreshLayout and adapter that init assigns.
 */
package com.albetix.phone.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.adapter.RewardsCenterListAdapter;
import com.albetix.phone.bean.RewardDetailBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;

import java.util.List;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONObject;

public class RewardsCenterViewHolder extends AbsMainChildViewHolder {

    private RecyclerView recyclerView;
    private RewardsCenterListAdapter adapter;

    /**
     * Public so other code can reach the pull-to-refresh container; it is assigned in init, and
     * loadData's callbacks dereference it.
     */
    public ClassicSmoothRefreshLayout refreshLayout;

    public RewardsCenterViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_rewardscenter;
    }

    @Override
    public void init() {
        super.init();
        // The views come from holder_rewardscenter, which getLayoutId supplies to the base class.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RewardsCenterListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean through the outer field rather than the listener's own adapter
                // parameter; both point at the same adapter set above.
                RewardsCenterBean bean = RewardsCenterViewHolder.this.adapter.getItem(position);
                if ("completed".equals(bean.getStatus())) {
                    if (bean.getBtn_jump().startsWith("task://")) {
                        getRewardsRequest(bean);
                    } else if (bean.getBtn_jump().contains("lucky-draw://") ||
                            bean.getBtn_jump().contains("thirdgame://?")) { // 幸运抽奖 / 第三方游戏
                        // Lucky-draw and third-party-game links are opened directly rather than
                        // claimed through a request.
                        ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                    } else if (bean.getBtn_jump().startsWith("salary://")) {
                        getKingRewardsRequest(bean);
                    } else {
                        onActionRequest(bean);
                    }
                } else if ("in_progress".equals(bean.getStatus()) && bean.getBtn_jump().contains("thirdgame://?")) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                } else if ("in_progress".equals(bean.getStatus()) && !TextUtils.isEmpty(bean.getBtn_jump())) {
                    if ("checkin://".equals(bean.getBtn_jump())) { // 签到
                        onCheckInRequest(bean);
                    } else {
                        // 其它任务跳转
                        ActivityUtils.startIntentFromScheme(mContext, 0,bean.getBtn_jump(), bean.getTitle());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RewardsCenterBean bean = RewardsCenterViewHolder.this.adapter.getItem(position);
                // A tap on the row itself (not its button) navigates only when cell_jump is set.
                if (!TextUtils.isEmpty(bean.getCell_jump())) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getCell_jump(), bean.getTitle());
                }
            }
        });

        refreshLayout = (ClassicSmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        // A pull gesture reruns loadData; loadData ends the refresh indicator itself.
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                loadData();
            }
        });

    }


    @Override
    public void loadData() {
        HttpUtil.getRewardCenterInfo(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // The indicator is ended whether the request fails or succeeds, so a failed load
                // still stops the refresh animation.
                refreshLayout.refreshComplete(500L);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                refreshLayout.refreshComplete(500L);
                // The payload is expected as a JSON object in info[0] whose "rewards" field holds
                // a JSON array string, for example {"rewards":"[...]"} or an inline array that
                // optString returns as text.
                if (code == 0 && info != null && info.length > 0) {
                    try {
                        String rewardsInfo = "";
                        JSONObject jsonObject = new JSONObject(info[0]);
                        rewardsInfo = jsonObject.optString("rewards");
                        // A missing or empty "rewards" field leaves the current list untouched
                        // instead of clearing it.
                        if (!TextUtils.isEmpty(rewardsInfo)) {
                            List<RewardsCenterBean> rewardsCenterBeanList = new Gson().fromJson(rewardsInfo, new TypeToken<List<RewardsCenterBean>>() {
                            }.getType());
                            if (rewardsCenterBeanList != null) {
                                adapter.setNewData(rewardsCenterBeanList);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Only the adapter's own cleanup runs here.
        adapter.onDestroy();
    }


    /**
     * 签到请求
     *
     * @param bean
     */
    private void onCheckInRequest(RewardsCenterBean bean) {
        HttpUtil.getBonus(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is toasted for every result, success or not.
                ToastUtils.show(msg);
                if (code == 0) {
                    try {
                        String coin = "";
                        // On success the "coin" value from info[0] overwrites the coin in the
                        // bean's existing reward details; this assumes getReward_details() is
                        // already populated.
                        if (code == 0 && info != null && info.length > 0) {
                            JSONObject obj = new JSONObject(info[0]);
                            coin = obj.optString("coin");
                            bean.getReward_details().setCoin(coin);
                        }
                    } catch (Exception e) {

                    }
                    // The list is reloaded before the result dialog opens, so the entry's new
                    // status is fetched while the user sees the dialog.
                    loadData();
                    RewardResultDialog.show(mContext, bean);
                } else {
                    // Non-zero codes are passed to ActivityUtils together with the message, which
                    // decides what to show or open for that code.
                    ActivityUtils.startFailedIntentFromCode(mContext, code, msg);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    /***
     * 执行其他任务Action
     */
    private void onActionRequest(RewardsCenterBean bean){
        // Matching uses substring checks on action_url in a fixed order, and the first hit wins;
        // for example, a URL containing "getBonus" reaches check-in even if it also contains a
        // later keyword. URLs that match nothing fall back to a plain task-reward claim.
        if(bean.getAction_url().contains("getBonus")){ // 签到奖励
            onCheckInRequest(bean);
        }else if(bean.getAction_url().contains("getRebateReward")){ // 返利奖励
            getRebateReward(bean);
        }else if(bean.getAction_url().contains("chargeInto")){ //充值
            Intent intent = new Intent(mContext, PopularizeActivity.class);
            mContext.startActivity(intent);
        }else if(bean.getAction_url().contains("doLuckydraw")){ // 抽奖
            LuckyDrawDialog.show(mContext);
        }else if(bean.getAction_url().contains("Kingreward.getreward")){ // 贵族奖励
            getKingRewardsRequest(bean);
        }else if(bean.getAction_url().contains("goWeb")){ // 网页跳转
            // The web case navigates with btn_jump, not with action_url.
            ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
        } else {
            getRewardsRequest(bean);
        }
    }

    /***
     * 获取任务奖励
     * @param bean
     */
    private void getRewardsRequest(RewardsCenterBean bean){

        // The first argument is passed as an empty string; the second is the group id taken from
        // btn_jump.
        HttpUtil.getTaskReward(
                "",
                bean.getBtn_jump().replace("task://?title_group_id=", ""),
                new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        if (code == 0 && info != null && info.length > 0) {
                            // Unlike the other claims, this one replaces the whole reward-details
                            // object with the one parsed from info[0] rather than setting just the
                            // coin.
                            bean.setReward_details(new Gson().fromJson(info[0], RewardDetailBean.class));
                        }
                    } catch (Exception e) {

                    }
                    loadData();
                    RewardResultDialog.show(mContext, bean);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }


    /***
     * 特定的王者贵族奖励获取
     * @param bean
     */
    private void getKingRewardsRequest(RewardsCenterBean bean){
        String rewardType = bean.getBtn_jump()
                .replace("salary://reward_type=", "");
        HttpUtil.getFengLuVIPReward(rewardType, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        String coin = "";
                        if (code == 0 && info != null && info.length > 0) {
                            JSONObject obj = new JSONObject(info[0]);
                            // The amount is read from "reward_amount" here, whereas the check-in
                            // and rebate claims read "coin".
                            coin = obj.optString("reward_amount");
                            bean.getReward_details().setCoin(coin);
                        }
                    } catch (Exception e) {

                    }
                    loadData();
                    RewardResultDialog.show(mContext, bean);
                } else {
                    // Failures only toast the server message; no failure intent is started.
                    ToastUtils.show(msg);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }


    /***
     * 获取返利奖励
     * @param bean
     */
    private void getRebateReward(RewardsCenterBean bean){
        // The request takes no task data, but the tapped bean still receives the returned coin
        // value and is shown in the result dialog.
        HttpUtil.getRebateReward(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        String coin = "";
                        if (code == 0 && info != null && info.length > 0) {
                            JSONObject obj = new JSONObject(info[0]);
                            // Writes into the existing reward details, as the check-in claim does.
                            coin = obj.optString("coin");
                            bean.getReward_details().setCoin(coin);
                        }
                    } catch (Exception e) {

                    }
                    loadData();
                    // As in the other claims, the dialog is shown only for code 0; any other code
                    // is ignored.
                    RewardResultDialog.show(mContext, bean);
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }
}
