/*
 * Bottom-sheet dialog where an anchor picks the room type before going live. The normal button
 * reports TYPE_NORMAL with an empty price, and the time button reports TYPE_TIME with the trimmed
 * price text. Both choices go to LiveAnchorActivity.onLiveRoomTypeChosen, and the dialog closes
 * only after a choice has been reported.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.utils.WordUtil;

/**
 * 开播房间类型：普通房间，或按分钟收费的计时房间（填每分钟价格）
 */
public class LiveRoomTypeDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Type codes passed to onLiveRoomTypeChosen.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TIME = 3;
    private EditText mPrice;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_room_type;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPrice = mRootView.findViewById(R.id.price);
        mRootView.findViewById(R.id.btn_normal).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the host is not a LiveAnchorActivity, clicks do nothing and the dialog stays open.
        if (!(mContext instanceof LiveAnchorActivity)) {
            return;
        }
        if (v.getId() == R.id.btn_normal) {
            ((LiveAnchorActivity) mContext).onLiveRoomTypeChosen(TYPE_NORMAL, "");
        } else {
            // Only emptiness is checked: any non-empty text, such as "5", is passed on as typed.
            // Blank or spaces-only input shows a hint and keeps the dialog open.
            String price = mPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.show(WordUtil.getString(R.string.live_room_type_price_hint));
                return;
            }
            ((LiveAnchorActivity) mContext).onLiveRoomTypeChosen(TYPE_TIME, price);
        }
        dismiss();
    }
}
