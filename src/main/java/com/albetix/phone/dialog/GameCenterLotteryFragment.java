/*
 * Bottom-sheet dialog that lets the user switch games. It requests the lottery list for the "game"
 * group and shows it in a four-column grid. On a pick it either opens a dialog-style activity
 * chosen by lottery type, or enters the game through ActivityUtils. The caller sets the current
 * type, the mode and the listener before showing. After a switch the dialog dismisses itself and
 * calls onGameFinish so the caller can close its own screen; picking the current type only
 * dismisses.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogOld;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.adapter.LotteryAdapter;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Switch-game picker of the game screens: lists the lottery games (getLotteryList "game"); picking
 * another one opens it (over the movie in dialog mode) and tells the listener, which closes the
 * current screen.
 */
public class GameCenterLotteryFragment extends DialogFragment {
    /**
     * Lottery type of the game already on screen; picking that type again only closes the picker.
     */
    private String mType;
    /**
     * When true, the picked game opens as a dialog-style activity; when false, it goes through
     * enterGameWithPlatAndKindId.
     */
    private boolean isDialogMode;
    /**
     * Optional; it is notified only after a real switch, not when the current game is picked.
     */
    private GameCenterGameChangeListener mListener;

    public interface GameCenterGameChangeListener {
        void onGameFinish();
    }

    public void setType(String type) {
        mType = type;
    }

    public void setDialogMode(boolean dialogMode) {
        isDialogMode = dialogMode;
    }

    public void setListener(GameCenterGameChangeListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_game_center_lottery, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        HttpUtil.getLotteryList("game", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Returns early on a non-zero code, empty info, or when the fragment is detached
                // and getContext is null, so the adapter is never built without a context.
                if (code != 0 || info == null || info.length == 0 || getContext() == null) {
                    return;
                }
                // info[0] is an object whose lotteryList field holds the game array, so it is
                // parsed twice: first the wrapper, then the array.
                LotteryBean[] games = JSON.parseObject(JSON.parseObject(info[0]).getString("lotteryList"), LotteryBean[].class);
                // Arrays.asList returns a fixed-size view; the ArrayList copy gives the adapter a
                // list whose size can change.
                List<LotteryBean> list = new ArrayList<>(Arrays.asList(games));
                LotteryAdapter adapter = new LotteryAdapter(getContext(), list);
                adapter.setOnItemClickListener((bean, position) -> onGameClick(bean));
                recyclerView.setAdapter(adapter);
            }
        });
        Dialog dialog = new Dialog(requireContext(), R.style.dialog2);
        dialog.setContentView(view);
        // The window spans the full width, sits at the bottom, and slides in with bottomToTopAnim.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    private void onGameClick(LotteryBean bean) {
        String type = bean.getLotteryType();
        // A null lottery type on the bean throws here, because equals is called on it.
        if (type.equals(mType)) {
            dismiss();
            return;
        }
        // For example, in dialog mode, picking a new-style type "8" starts CenterLotteryDialogLHC,
        // with the type passed as the "type" extra.
        if (isDialogMode) {
            Intent intent = new Intent(requireContext(), getDialogClass(type));
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            ActivityUtils.enterGameWithPlatAndKindId(requireContext(), "lottery", type);
        }
        // In both modes the picker is dismissed first and the listener is told afterwards.
        dismiss();
        if (mListener != null) {
            mListener.onGameFinish();
        }
    }

    /** The over-movie screen of a kind: its new-style dialog, or the old-style one. */
    private static Class<?> getDialogClass(String type) {
        // Types that GameCenterStyleResp does not mark as new-style always get the old dialog,
        // whatever their number.
        if (!GameCenterStyleResp.isNewStyle(type)) {
            return CenterLotteryDialogOld.class;
        }
        // Some types share a class: "26" and "27", "6" and "11", "9" and "14". A new-style type
        // not listed falls back to the old dialog.
        switch (type) {
            case "26":
            case "27":
                return CenterLotteryDialog1.class;
            case "28":
                return CenterLotteryDialog2.class;
            case "31":
                return CenterLotteryDialog3.class;
            case "29":
                return CenterLotteryDialog4.class;
            case "30":
                return CenterLotteryDialog5.class;
            case "6":
            case "11":
                return CenterLotteryDialogSCC.class;
            case "9":
            case "14":
                return CenterLotteryDialogSC.class;
            case "8":
                return CenterLotteryDialogLHC.class;
            case "10":
                return CenterLotteryDialogNiuNiu.class;
            default:
                return CenterLotteryDialogOld.class;
        }
    }
}
