package com.albetix.phone.http;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the game pages: the page's own links stay in the game view.
 */
public class GenericGameWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
