/*
 * Opens a URL in a WebView with JavaScript and DOM storage on, plus a progress bar and a title.
 * Every static forward method ends in one intent carrying "url" and "title" extras and optional
 * flags, and main reads them back. The page's own title replaces the screen title only when no
 * title extra was given. Back steps through the WebView history before closing the screen, and
 * onDestroy destroys the WebView.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.GenericWebViewClient;

/** A web page in the app, titled by the caller or else by the page. */
public class WebViewActivity extends AbsActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static void forward2(Context context, String url) {
        // Flags 0 means none are set, because forward4 only applies flags above zero.
        forward2(context, url, 0);
    }

    public static void forward2(Context context, String url, int flags) {
        forward4(context, url, null, flags);
    }

    /** A page of the app's own site, opened logged in (uid and token added). */
    public static void forward3(Context context, String url) {
        // Adds "?" when the URL has no query yet and "&" otherwise, e.g. "a/b" gets "?uid=…",
        // while "a/b?x=1" gets "&uid=…". Values are appended as they are, without URL encoding.
        String sep = url.contains("?") ? "&" : "?";
        forward2(context, url + sep + "uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken());
    }

    public static void forward4(Context context, String url, String title) {
        forward4(context, url, title, 0);
    }

    public static void forward4(Context context, String url, String title, int flags) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Only a positive value replaces the flags; 0 or a negative value leaves the intent's
        // flags untouched.
        if (flags > 0) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void main() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new GenericWebViewClient() {
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a later load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra read at the start of main; when it is null or empty, each
                // received page title replaces the screen title.
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // mWebView is null if main has not run, and back then behaves normally.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
