/*
 * Declares the hooks that each build of the app supplies: face-beauty setup at start-up, the main
 * screen's first steps and start dialog, and the live anchor screen. The anchor hooks cover room
 * type, camera, beauty, a bluetooth device, back presses, the link-mic window, release and
 * pause/resume. They also create the play and push view holders that the anchor screen uses.
 * MyApplication installs MDifferenceClass into MyApplicationAssistant before the assistant's
 * onCreate runs.
 */
package com.albetix.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;

/**
 * What differs between builds of the app: the live anchor's tools (beauty, toy, push and play
 * views) and the main screen's start hooks. MDifferenceClass is this build's.
 */
public abstract class DifferenceClass {

    public abstract void initFaceunity(Application application);

    public abstract void mainInit(Activity activity);

    public abstract void showStartDialog(MainActivity activity);

    public abstract boolean isPlay();

    public abstract void liveAnchorInit(AppCompatActivity activity, ViewGroup parent);

    public abstract void liveAnchorChooseLiveType(LiveRoomTypeDialogFragment dialogFragment, LiveAnchorActivity activity);

    public abstract void liveAnchorBeforeCamera(LiveAnchorActivity activity);

    public abstract void liveAnchorToggleCamera(LiveAnchorActivity activity);

    public abstract void liveAnchorBeauty(AppCompatActivity activity, ViewGroup parent, LiveReadyViewHolder readyViewHolder);

    public abstract void liveAnchorBluetooth(AppCompatActivity activity, ViewGroup parent, LiveReadyViewHolder readyViewHolder);

    public abstract void liveAnchorBluetoothClose();

    /**
     * Returns the connection state as an event object that callers can read on demand.
     */
    public abstract ConnectDeviceEvent liveAnchorBluetoothStatues();

    /**
     * Overloaded: this form takes no activity, and the next one receives the anchor activity.
     */
    public abstract void liveAnchorOnBackPressed();

    public abstract void liveAnchorOnBackPressed(LiveAnchorActivity activity);

    public abstract void liveAnchorOpenLinkMicAnchorWindow(LiveAnchorActivity activity);

    public abstract void liveAnchorRelease();

    /**
     * Factories: the returned holders belong to the caller, and the push holder created here is
     * what liveAnchorOnResume and liveAnchorOnPause receive.
     */
    public abstract LiveRoomPlayViewHolder liveAnchorNewLiveksyPlayView(Context context, ViewGroup parent);

    public abstract AbsLivePushViewHolder liveAnchorNewLiveksyPushView(Context context, ViewGroup parent);

    public abstract void liveAnchorOnResume(AbsLivePushViewHolder pushViewHolder);

    public abstract void liveAnchorOnPause(AbsLivePushViewHolder pushViewHolder);
}
