package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A "game" tab of the home pages: the game's web page, loaded when the tab is first shown.
 */
public class GameWebViewHolder extends MainUrlViewHolder {

    public GameWebViewHolder(Context context, ViewGroup parentView, String url) {
        super(context, parentView, url);
    }
}
