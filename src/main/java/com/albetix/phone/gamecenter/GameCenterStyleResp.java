package com.albetix.phone.gamecenter;

import android.content.Intent;

import com.albetix.phone.utils.SpUtil;

/**
 * Remembers per lottery type whether the user plays it on the new-style screen (the default) or on
 * the old-style board.
 */
public class GameCenterStyleResp {

    private static final String KEY = "game_center_new_style_";

    public static boolean isNewStyle(String type) {
        return SpUtil.getInstance().getBooleanValue(KEY + type, true);
    }

    public static void putIsNewStyle(boolean newStyle, String type) {
        SpUtil.getInstance().setBooleanValue(KEY + type, newStyle);
    }

    /** Replaces an old-style board by the new-style screen of its kind (the dialog form in dialog mode). */
    public static void switchTo(BaseGameCenterPOldStyleFragment board, Class<?> activity, Class<?> dialog) {
        Intent intent = new Intent(board.requireContext(), board.isDialogMode() ? dialog : activity);
        intent.putExtra("type", board.getType());
        board.requireActivity().startActivity(intent);
        board.requireActivity().finish();
    }
}
