/*
 * Supplies one variant of the live-anchor and main-screen behaviour by overriding DifferenceClass
 * hooks, mostly forwarding to LiveAnchorActivity, to MainActivity, or to two panels: a beauty
 * panel and a toy-control panel. liveAnchorInit builds both panels, creating the toy panel only if
 * it is absent. beauty and bluetooth then reuse these panels, and each panel's visibility is tied
 * to the ready view so that view hides while a panel shows and returns when it closes.
 * liveAnchorRelease frees both panels and nulls them, so later calls create new ones. The static
 * renderer and data-factory fields stay null until initFaceunity runs.
 */
package com.albetix.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.norrotra.tata.R;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.activity.EditContactActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.beauty.BeautyViewHolder;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.dialog.TipDialog4;
import com.albetix.phone.event.ConnectDeviceEvent;
import com.albetix.phone.faceunity.FaceUnityViewHolder;
import com.albetix.phone.lovense.LovenseControlToyViewHolder;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AbsLivePushViewHolder;
import com.albetix.phone.views.LiveNmcPlayViewHolder;
import com.albetix.phone.views.LiveNmcPushViewHolder;
import com.albetix.phone.views.LiveReadyViewHolder;
import com.albetix.phone.views.LiveRoomPlayViewHolder;

import java.util.List;

public class MDifferenceClass extends DifferenceClass {

    /**
     * Shared across the process; only initFaceunity assigns it.
     */
    public static FURenderer mFURenderer;
    public static FaceUnityDataFactory mFaceUnityDataFactory;
    /**
     * Replaced on every liveAnchorInit call, created on demand by beauty, and nulled by
     * liveAnchorRelease.
     */
    private BeautyViewHolder mLiveBeautyViewHolder;
    /**
     * Kept across liveAnchorInit calls once created; only liveAnchorRelease clears it.
     */
    public LovenseControlToyViewHolder mLovenseControlToyViewHolder;
    @Override
    public void liveAnchorChooseLiveType(LiveRoomTypeDialogFragment liveRoomTypeDialogFragment, LiveAnchorActivity liveAnchorActivity) {
        // 显示开播的类型
        liveRoomTypeDialogFragment.show(liveAnchorActivity.getSupportFragmentManager(), "LiveRoomTypeDialogFragment");
    }


    @Override
    public void liveAnchorOnBackPressed(LiveAnchorActivity liveAnchorActivity) {
        liveAnchorActivity.onBackPressed();
    }

    @Override
    public void liveAnchorBeforeCamera(LiveAnchorActivity liveAnchorActivity) {
        liveAnchorActivity.beforeCamera();
    }

    @Override
    public void liveAnchorToggleCamera(LiveAnchorActivity liveAnchorActivity) {
        liveAnchorActivity.toggleCamera();
    }

    @Override
    public void liveAnchorInit(AppCompatActivity appCompatActivity, ViewGroup viewGroupParent) {
        // Becomes true if any app-list entry has non-empty info; a null list, or entries that all
        // have empty info, leaves it false and brings up the prompt. For example, entries with
        // info "", null and "x" set it true on the third, so no dialog shows.
        boolean isCard = false;
        List<APPListBean> infoBeanList = AppConfig.getInstance().getAppListItemList();
        if (infoBeanList != null) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                if (!TextUtils.isEmpty(infoBeanList.get(i).getInfo()))
                    isCard = true;
            }
        }
        if (!isCard) {
            TipDialog4 setCardTips = new TipDialog4();
            setCardTips.setTitle(WordUtil.getString(R.string.dialog_tip));
            setCardTips.setContact(WordUtil.getString(R.string.Live_NoCard));
            setCardTips.setLeft(WordUtil.getString(R.string.publictool_cancel));
            setCardTips.setRight(WordUtil.getString(R.string.Live_NoCard_GO));
            // Only the right button gets behaviour here: it closes the dialog and opens the
            // contact editor with an empty "sign" extra.
            setCardTips.setmOnClickListener(new TipDialog4.onClickListener() {
                @Override
                public void onRight() {
                    setCardTips.dismiss();
                    Intent intent = new Intent(appCompatActivity, EditContactActivity.class);
                    intent.putExtra("sign", "");
                    appCompatActivity.startActivity(intent);
                }
            });
            // Showing the dialog does not stop init; both panels below are still set up whether or
            // not it appears.
            setCardTips.show(appCompatActivity.getSupportFragmentManager(), "");
        }
        // A new beauty panel is built on every call, whereas the toy panel below is reused if it
        // already exists.
        mLiveBeautyViewHolder = new FaceUnityViewHolder(appCompatActivity, viewGroupParent);
        if(mLovenseControlToyViewHolder==null){
            mLovenseControlToyViewHolder = new LovenseControlToyViewHolder(appCompatActivity,viewGroupParent);
        }
    }

    @Override
    public void liveAnchorBeauty(AppCompatActivity appCompatActivity, ViewGroup viewGroupParent, LiveReadyViewHolder liveReadyViewHolder) {
            beauty(appCompatActivity,viewGroupParent,liveReadyViewHolder);
    }

    @Override
    public void liveAnchorBluetooth(AppCompatActivity appCompatActivity, ViewGroup viewGroupParent, LiveReadyViewHolder liveReadyViewHolder) {
        bluetooth(appCompatActivity,viewGroupParent,liveReadyViewHolder);
    }

    @Override
    public void liveAnchorBluetoothClose() {
        bluetoothClose();
    }
    @Override
    public ConnectDeviceEvent liveAnchorBluetoothStatues(){
        return bluetoothStatus();
    }
    /**
     * This variant always reports false.
     */
    @Override
    public boolean isPlay() {
        return false;
    }

    /**
     * Reuses the panel from liveAnchorInit if present, otherwise builds one; the listener is set
     * again on each call so it refers to the ready view passed this time.
     */
    public void beauty(AppCompatActivity appCompatActivity, ViewGroup viewGroupParent, LiveReadyViewHolder liveReadyViewHolder) {
        if (mLiveBeautyViewHolder == null) {
            mLiveBeautyViewHolder = new FaceUnityViewHolder(appCompatActivity, viewGroupParent);
        }
        mLiveBeautyViewHolder.setVisibleListener(new BeautyViewHolder.VisibleListener() {
            @Override
            public void onVisibleChanged(boolean showed) {
                // With a null ready view, visibility changes of the panel are ignored.
                if (liveReadyViewHolder != null) {
                    if (showed) {
                        liveReadyViewHolder.hide();
                    } else {
                        liveReadyViewHolder.show();
                    }
                }
            }
        });
        mLiveBeautyViewHolder.show();
    }

    public void bluetooth(AppCompatActivity appCompatActivity, ViewGroup viewGroupParent, LiveReadyViewHolder liveReadyViewHolder) {
        if (mLovenseControlToyViewHolder == null) {
            mLovenseControlToyViewHolder = new LovenseControlToyViewHolder(appCompatActivity, viewGroupParent);
        }
        // Same hide and show coupling as in beauty, reusing the beauty panel's listener type.
        mLovenseControlToyViewHolder.setVisibleListener(new BeautyViewHolder.VisibleListener() {
            @Override
            public void onVisibleChanged(boolean showed) {
                if (liveReadyViewHolder != null) {
                    if (showed) {
                        liveReadyViewHolder.hide();
                    } else {
                        liveReadyViewHolder.show();
                    }
                }
            }
        });
        mLovenseControlToyViewHolder.show();
    }

    /**
     * Does nothing if the toy panel was never created or has already been released.
     */
    public void bluetoothClose() {
        if (mLovenseControlToyViewHolder != null) {
            mLovenseControlToyViewHolder.closeToy();
        }
    }

    /**
     * Without a toy panel, no device is queried and a new ConnectDeviceEvent with code 1 and empty
     * text is returned.
     */
    public ConnectDeviceEvent bluetoothStatus() {
        if (mLovenseControlToyViewHolder != null) {
          return   mLovenseControlToyViewHolder.bluetoothStatus();
        }
        return new ConnectDeviceEvent(1, "");
    }

    /**
     * Hides whichever panels are currently shown; both may be hidden in the same call.
     */
    @Override
    public void liveAnchorOnBackPressed() {
        if (mLiveBeautyViewHolder != null && mLiveBeautyViewHolder.isShowed()) {
            mLiveBeautyViewHolder.hide();
        }
        if (mLovenseControlToyViewHolder != null && mLovenseControlToyViewHolder.isShowed()) {
            mLovenseControlToyViewHolder.hide();
        }
    }

    @Override
    public void liveAnchorRelease() {
        // Each panel is released before its field is nulled; afterwards beauty, bluetooth and
        // bluetoothStatus take their no-panel paths.
        if (mLiveBeautyViewHolder != null)
            mLiveBeautyViewHolder.release();
        mLiveBeautyViewHolder = null;

        if (mLovenseControlToyViewHolder != null)
            mLovenseControlToyViewHolder.release();
        mLovenseControlToyViewHolder = null;
    }


    @Override
    public LiveRoomPlayViewHolder liveAnchorNewLiveksyPlayView(Context context, ViewGroup viewGroupParent) {
        return new LiveNmcPlayViewHolder(context, viewGroupParent);
    }

    @Override
    public AbsLivePushViewHolder liveAnchorNewLiveksyPushView(Context context, ViewGroup viewGroupParent) {
        return new LiveNmcPushViewHolder(context, viewGroupParent);
    }

    @Override
    public void liveAnchorOnResume(AbsLivePushViewHolder absLivePushViewHolder) {
        // The holder must be a LiveNmcPushViewHolder, as returned by liveAnchorNewLiveksyPushView;
        // null is skipped.
        if (absLivePushViewHolder != null)
            ((LiveNmcPushViewHolder) absLivePushViewHolder).onResume();
    }

    @Override
    public void liveAnchorOnPause(AbsLivePushViewHolder absLivePushViewHolder) {
        // Same precondition as liveAnchorOnResume: a null holder is skipped, and any other holder
        // is cast to LiveNmcPushViewHolder.
        if (absLivePushViewHolder != null)
            ((LiveNmcPushViewHolder) absLivePushViewHolder).onPause();
    }

    /**
     * Nothing happens here for this variant.
     */
    @Override
    public void mainInit(Activity activity) {
    }
    @Override
    public void showStartDialog(MainActivity activity) {
        activity.showStartDialog();
    }


    @Override
    public void initFaceunity(Application application) {
        //美颜初始化模块
        FURenderer.getInstance().setup(application, AppConfig.A());
        // Read only after setup, so the static field holds the configured instance.
        mFURenderer = FURenderer.getInstance();
        // Built fresh on each call, replacing any earlier factory held in the static field.
        mFaceUnityDataFactory = new FaceUnityDataFactory(-1);
    }

    @Override
    public void liveAnchorOpenLinkMicAnchorWindow(LiveAnchorActivity liveAnchorActivity) {
        // No link-mic window opens in this variant; the anchor only sees a toast.
        ToastUtils.show(WordUtil.getString(R.string.Livebroadcast_no_open));
    }
}
