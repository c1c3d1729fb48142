/*
 * Binds reward-center task rows (title, icon, progress bar, coin and item rewards, tips, action
 * button) and runs a shared one-second countdown on buttons whose task timer lies in the future.
 * Both convert and the payload rebind register a row through onStartToCountDown, which records the
 * position in countList and posts the first tick only when no tick chain is running. Each tick
 * runs on the main thread, re-reads every tracked item's timer, and requests a "payload" rebind so
 * that only the button text is redrawn. A row stops being tracked once its timer is empty, zero or
 * past. setNewData clears tracking and pending ticks before new data lands, and onDestroy stops
 * ticking by nulling the handler.
 */
package com.albetix.phone.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RewardDetailItemBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.DateFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsCenterListAdapter extends BaseQuickAdapter<RewardsCenterBean, BaseViewHolder> {
    /**
     * True while a tick chain is scheduled, so a second registration cannot start a parallel loop;
     * it is reset when countList empties, on refresh and in onDestroy.
     */
    public volatile boolean isCountDowning  = false;
    public Handler handler  = null;
    /**
     * Keys are adapter positions written as decimal strings; the tick reads only the keys, not the
     * stored Button.
     */
    private Map<String, Button> countList=new HashMap<>();
    public RewardsCenterListAdapter(){
        super(R.layout.item_rewardscenterlist_process);
        // Bound to the main looper so ticks and notifyItemChanged run on the UI thread whoever
        // posts the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (countList != null) {
                    // Keys are copied to an array first because entries are removed inside the
                    // loop; removing while iterating keySet directly would throw
                    // ConcurrentModificationException.
                    for (Object key : countList.keySet().toArray()) {
                        int postion = Integer.parseInt(key.toString());
                        RewardsCenterBean bean = getItem(postion);
                        if (TextUtils.isEmpty(bean.getTimer()) || bean.getTimer().equals("0")) {
                            countList.remove(String.valueOf(postion));
                        } else {
                            // The timer is read as an epoch time in seconds and scaled to
                            // milliseconds, e.g. "1700000060" becomes 1700000060000; with the
                            // clock at 1700000000000 there are 60000 ms left, so the row is
                            // rebound.
                            long dueTime = Long.parseLong(bean.getTimer()) * 1000;
                            if (dueTime > 0) {
                                //倒计时未结束
                                if (dueTime - System.currentTimeMillis() > 0) {
                                    notifyItemChanged(postion, "payload");
                                } else {
                                    //从list中移除已经结束倒数的任务
                                    notifyItemChanged(postion, "payload");
                                    // The last rebind lets the payload path redraw the button with
                                    // its plain action text, because remain is no longer positive,
                                    // before the position is dropped.
                                    countList.remove(String.valueOf(postion));
                                }
                            } else {
                                countList.remove(String.valueOf(postion));
                            }
                        }
                    }
                }
                // The chain continues only while positions remain, each new tick posted 1000 ms
                // after the current one finishes.
                if (countList != null && !countList.isEmpty()) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    // nothing left to count down; allow a later countdown to restart the ticks
                    isCountDowning = false;
                }
            }
        };
    }
    /**
     * Clears old positions and the pending tick so stale positions never index into replaced data,
     * and lowers the flag so the next bind can restart the countdown.
     */
    private void onRefreshBefore() {
        isCountDowning = false;
        if(countList != null){
            countList.clear();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
    @Override
    public void convert(BaseViewHolder helper, RewardsCenterBean item) {

        helper.setText(R.id.tvTitle, item.getTitle());


        ImgLoader.display(item.getIcon(), (ImageView) helper.getView(R.id.tvIcon), R.mipmap.ic_default_gametype_nor);

        // The bar is shown only for a non-zero total, which also keeps the modulo below from
        // dividing by zero.
        if(item.getProgress()!=null && item.getProgress().getTotal()!=0){
            helper.setGone(R.id.progress,true);
            if(item.getProgress().getCurrent()>item.getProgress().getTotal()){
                // Progress past the total wraps into the current cycle, e.g. current 7 and total 5
                // show 2/5, while current 10 gives remainder 0 and shows a full 5/5.
                int wrapped=item.getProgress().getCurrent()%item.getProgress().getTotal();
                helper.setProgress(R.id.progress,wrapped==0?item.getProgress().getTotal():wrapped,item.getProgress().getTotal());
            }else {
                helper.setProgress(R.id.progress,item.getProgress().getCurrent(),item.getProgress().getTotal());
            }
        }else {
            helper.setGone(R.id.progress,false);
        }


        // The coin line is hidden when the amount is null, empty or "0".
        if(item.getReward_details()!=null && !TextUtils.isEmpty(item.getReward_details().getCoin()) && !"0".equals(item.getReward_details().getCoin())){
            helper.setText(R.id.tvRewardCoin, AppConfig.getInstance().exchangeLocalMoney(item.getReward_details().getCoin(),true));
            helper.setGone(R.id.tvRewardCoin,true);
        }else {
            helper.setGone(R.id.tvRewardCoin,false);
        }
        // All three reward sections are hidden first because views are recycled; only types found
        // in the items are shown again, a later item of the same type overwrites an earlier one,
        // and flow and flow_kp share one text view.
        helper.setGone(R.id.loRewardsCar,false);
        helper.setGone(R.id.loRewardsVIP,false);
        helper.setGone(R.id.loRewardsFlow,false);
        if(item.getReward_details()!=null && item.getReward_details().getItems()!=null){
            for (RewardDetailItemBean reward : item.getReward_details().getItems()) {
                if("car".equals(reward.getType())){
                    helper.setGone(R.id.loRewardsCar,true);
                    // A car with no name shows empty text instead of "+duration".
                    helper.setText(R.id.tvRewardsCar,TextUtils.isEmpty(reward.getName())?"": reward.getName()+" +"+ reward.getDuration());
                }else if("vip".equals(reward.getType())){
                    helper.setGone(R.id.loRewardsVIP,true);
                    helper.setText(R.id.tvRewardsVIP,"+"+ reward.getDuration());
                }else if("flow".equals(reward.getType())){
                    helper.setGone(R.id.loRewardsFlow,true);
                    helper.setText(R.id.tvRewardsFlow,"+"+ AppConfig.getInstance().exchangeLocalMoney(reward.getAmount(),true));
                }else if("flow_kp".equals(reward.getType())){
                    helper.setGone(R.id.loRewardsFlow,true);
                    helper.setText(R.id.tvRewardsFlow,"x"+ reward.getAmount());
                }
            }
        }


        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tvTips, item.getDescription());
            helper.setGone(R.id.tvTips, true);
        } else {
            helper.setGone(R.id.tvTips, false);
        }

        Button tvBtn = helper.getView(R.id.btnGo);
        helper.addOnClickListener(R.id.btnGo);
        helper.addOnClickListener(R.id.loGo);

        // The button can be enabled only for completed tasks, goWeb actions, or in-progress tasks
        // with a check-in jump, a getTaskReward action or a task-group jump, and then only when no
        // timer is set.
        if ("completed".equals(item.getStatus()) || "goWeb".equals(item.getAction_url()) || ("checkin://".equals(item.getBtn_jump()) && "in_progress".equals(item.getStatus())) || ("getTaskReward".equals(item.getAction_url()) && "in_progress".equals(item.getStatus()))|| (item.getBtn_jump() != null && item.getBtn_jump().startsWith("task://?title_group_id=") && "in_progress".equals(item.getStatus()))) {
            if(TextUtils.isEmpty(item.getTimer()) || "0".equals(item.getTimer())){
                tvBtn.setEnabled(true);
            }else {
                tvBtn.setEnabled(false);
            }
        } else {
            tvBtn.setEnabled(false);
        }

        tvBtn.setText(item.getAction_text());
        // A future timer replaces the button text with the remaining seconds and registers the row
        // for ticks; a past timer keeps the action text, while the check above has already
        // disabled the button.
        if (!TextUtils.isEmpty(item.getTimer()) && !item.getTimer().equals("0")) {
            long dueTime = Long.parseLong(item.getTimer()) * 1000;
            if (dueTime > 0) {
                long remain = dueTime - System.currentTimeMillis();
                //倒计时未结束
                if (remain > 0) {
                    tvBtn.setText(DateFormatUtil.formatVideoTime(remain / 1000));
                    onStartToCountDown(helper.getPosition(), tvBtn);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Non-empty payloads come from the tick's notifyItemChanged, so only the button text is
        // refreshed and the enabled state set in convert is left as it was.
        if (!payloads.isEmpty()) {
            RewardsCenterBean item = getItem(position);
            if (item == null) {
                return;
            }
            Button tvBtn = holder.getView(R.id.btnGo);
            tvBtn.setText(item.getAction_text());
            if (!TextUtils.isEmpty(item.getTimer()) && !item.getTimer().equals("0")) {
                long dueTime = Long.parseLong(item.getTimer()) * 1000;
                if (dueTime > 0) {
                    long remain = dueTime - System.currentTimeMillis();
                    //倒计时未结束
                    if (remain > 0) {
                        tvBtn.setText(DateFormatUtil.formatVideoTime(remain / 1000));
                        // The flag is already set during ticking, so this call only refreshes the
                        // map entry for the position.
                        onStartToCountDown(position, tvBtn);
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
    /**
     * With the handler nulled, neither later registrations nor a tick in progress can schedule
     * another message, so this adapter cannot count down again.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = null;
        isCountDowning = false;
    }
    /**
     * The first registration sends a message with no delay, so the first tick runs on the next
     * main-loop pass.
     */
    public void onStartToCountDown(int position, Button btnGo) {
        if (countList != null) {
            countList.put("" + position, btnGo);
        }
        if (isCountDowning) {
            return;
        }
        isCountDowning = true;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
    @Override
    public void  setNewData(@Nullable List<RewardsCenterBean> data){
        this.onRefreshBefore();
        super.setNewData(data);
    }
}
