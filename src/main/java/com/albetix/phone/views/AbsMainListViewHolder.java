/*
 * Base for a ranked list page that keeps the selected period key in mType, reloads when that key
 * changes, and reacts to row taps. A tap on a user who is live fetches that user's live info,
 * builds a LiveBean from the reply and posts it as a JoinTheLiveEvent on the default EventBus. A
 * tap on any other user opens the anchor page instead. Follow changes are passed to the adapter so
 * the matching rows can update.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.albetix.phone.adapter.MainListAdapter;
import com.albetix.phone.bean.JoinTheLiveEvent;
import com.albetix.phone.bean.ListBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.custom.RefreshView;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsMainListViewHolder extends AbsMainChildViewHolder implements OnItemClickListener<ListBean> {

    /**
     * The five period keys that mType can hold; it starts at DAY and only refreshData changes it.
     */
    public static final String TOTAL = "total";
    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String YESTERDAY = "yesterday";
    /**
     * Both mRefreshView and mAdapter start null and every use checks for null first, so refresh
     * toggling and follow updates do nothing until a subclass assigns them.
     */
    protected RefreshView mRefreshView;
    protected MainListAdapter mAdapter;
    protected String mType = DAY;

    public AbsMainListViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    /**
     * Hands the new follow state for this user id to the adapter; before the adapter exists the
     * call is ignored.
     */
    public void onFollowEvent(String uid, int attention) {
        if (mAdapter != null) {
            mAdapter.updateItem(uid, attention);
        }
    }

    @Override
    public void onItemClick(ListBean bean, int position) {
        if (bean.isLive()) {
            HttpUtil.getLiveInfo(bean.getUid(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A null or empty info array means there is nothing to join, so no event is
                    // posted.
                    if (info == null || info.length <= 0) {
                        return;
                    }
                    try {
                        // Parses the first info string, takes its "info" array and casts element
                        // 0; a missing key, an empty array or a non-object element throws, and the
                        // outer catch swallows it, so no event is posted.
                        JSONObject live = (JSONObject) JSON.parseObject(info[0]).getJSONArray("info").get(0);
                        if (live != null) {
                            LiveBean liveBean = new LiveBean();
                            liveBean.setUid(live.getString("uid"));
                            liveBean.setAvatar(live.getString("avatar"));
                            liveBean.setAvatarThumb(live.getString("avatar_thumb"));
                            liveBean.setUserNiceName(live.getString("user_nicename"));
                            liveBean.setTitle(live.getString("title"));
                            liveBean.setCity(live.getString("city"));
                            liveBean.setStream(live.getString("stream"));
                            liveBean.setPull(live.getString("pull"));
                            liveBean.setThumb(live.getString("thumb"));
                            // With fastjson, getIntValue gives 0 for an absent key, so missing
                            // numeric fields become 0 rather than failing.
                            liveBean.setType(live.getIntValue("type"));
                            liveBean.setTypeVal(live.getString("type_val"));
                            liveBean.setGameAction(live.getIntValue("game_action"));
                            liveBean.setLevelAnchor(live.getIntValue("level_anchor"));
                            liveBean.setGoodNum(live.getString("goodnum"));
                            liveBean.setLottery_name("lottery_name");
                            liveBean.setSex(live.getIntValue("sex"));
                            liveBean.setNums(live.getString("nums"));
                            liveBean.setPos(live.getIntValue("live_pos"));
                            liveBean.setGame(live.getString("game"));
                            liveBean.setLottery_name(live.getString("lottery_name"));
                            try {
                                // If "encryption" cannot be read as a boolean, the room is treated
                                // as encrypted.
                                liveBean.setEncryption(live.getBoolean("encryption"));
                            } catch (Exception e) {
                                liveBean.setEncryption(true);
                            }
                            JoinTheLiveEvent joinTheLiveEvent = new JoinTheLiveEvent(liveBean);
                            // Joining is left to whichever subscriber handles JoinTheLiveEvent;
                            // this holder does not open the room itself.
                            EventBus.getDefault().post(joinTheLiveEvent);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(Response<JsonBean> response) {
                    super.onError(response);
                }
            });
        } else {
            // A user who is not live opens their anchor page without a network call.
            AnchorCenterViewHolder.forward(mContext, bean.getUid());
        }
    }



    /**
     * Reloads only for a non-empty type that differs from the current one. For example, with mType
     * "day", refreshData("week") switches to week, marks a first load and loads. Calling
     * refreshData("week") again, or refreshData(""), does nothing.
     */
    public void refreshData(String type) {
        if (!TextUtils.isEmpty(type) && !type.equals(mType)) {
            mType = type;
            mFirstLoadData = true;
            loadData();
        }
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        // Has no effect until a subclass has assigned mRefreshView.
        if (mRefreshView != null) {
            mRefreshView.setRefreshEnable(canRefresh);
        }
    }
}
