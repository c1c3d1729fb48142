/*
 * Opens the video preview screen when a followed creator's item is tapped, animating the tapped
 * image across as a shared element. A click is posted to the main thread; the deferred step then
 * logs an analytics event and records the tapped position in static fields. It registers the
 * holder's exit callback, which later reads those fields to find the view, and starts the activity
 * with the creator's videos and a short transition set.
 */
package com.albetix.phone.views;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.MyCreateVideoPreViewActivity;
import com.albetix.phone.adapter.FollowListAdapter;
import com.albetix.phone.bean.FollowBean;
import com.albetix.phone.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the owning list holder, whose context must be an AbsActivity because the start step casts
 * it to one.
 */
class FollowItemClickListener implements FollowListAdapter.OnItemClickListener {
    final FollowViewHolder holder;

    FollowItemClickListener(FollowViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(FollowBean bean, int position, int tagPosition, @Nullable Pair<View, String>... imgAnims) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = () -> startDetailActivity(tagPosition, position, bean, imgAnims);
        // Runs on the main thread ahead of messages already queued there; even when called from
        // the main thread, the start waits until the current message finishes.
        handler.postAtFrontOfQueue(runnable);
    }

    private void startDetailActivity(int tagPosition, int position, FollowBean bean, Pair<View, String>[] imgAnims) {
        // The analytics event is sent with an empty attribute map.
        HashMap<String, String> map = new HashMap<String, String>(){};
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_follow_detail_click", map);
        // These static values are read back later by the holder's exit shared element callback, so
        // they must be set before the activity starts.
        FollowViewHolder.mTagPosition = tagPosition;
        // Packs both indices into one number, for example tag 2 and item 3 give 20003.
        ActivityUtils.TransitionFromPositionShortVideo = tagPosition * 10000 + position;
        ActivityUtils.TransitionFromName = FollowViewHolder.TAG;
        holder.setExitSharedElementCallback();
        Intent intent =new Intent(holder.mContext, MyCreateVideoPreViewActivity.class);
        // The videos are copied and serialised to JSON text, so getVideos() must not return null,
        // or the ArrayList copy throws.
        intent.putExtra("videos", JSON.toJSONString(new ArrayList<>(bean.getVideos())));
        intent.putExtra("position", position);
        intent.putExtra("type", "creator");
        intent.putExtra("page", 1);
        // getUser() must be non-null here.
        intent.putExtra("user_id", bean.getUser().getUid());
        TransitionSet transitionSet = new TransitionSet();
        Transition changeBounds = new ChangeBounds();
        Transition changeTransform = new ChangeTransform();
        Transition changeImageTransform = new ChangeImageTransform();
        // The three transitions last 20 ms each, so the shared image morphs almost at once.
        changeBounds.setDuration(20);
        changeTransform.setDuration(20);
        changeImageTransform.setDuration(20);
        transitionSet.addTransition(changeBounds).addTransition(changeTransform).addTransition(changeImageTransform);
        // The image pairs from the click are passed through as the shared elements of the scene
        // transition.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((AbsActivity)holder.mContext, imgAnims);
        ContextCompat.startActivity(holder.mContext, intent, activityOptions.toBundle());
        ((AbsActivity)holder.mContext).getWindow().setSharedElementEnterTransition(transitionSet);
        ((AbsActivity)holder.mContext).getWindow().setSharedElementExitTransition(transitionSet);
    }
}
