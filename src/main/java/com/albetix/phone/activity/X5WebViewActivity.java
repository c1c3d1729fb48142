/*
 * Full-screen WebView page for a URL passed as an intent extra. The forward overloads first append
 * the user's uid and token (when authorization is asked for) and a language parameter, but only
 * for URLs that ActivityUtils.hasContentHost accepts. Page file pickers are routed to a system
 * image chooser. Its result returns through onActivityResult to whichever of two stored callbacks
 * the page used. The back button and back key step through web history and, once it is exhausted,
 * finish with RESULT_OK and the starting intent.
 */
package com.albetix.phone.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

public class X5WebViewActivity extends AbsActivity {
    private WebView mX5WebView;
    private TextView mTitle;
    /**
     * Callback used by the single-Uri file chooser path; it is cleared after it receives its one
     * answer.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback for onShowFileChooser; it takes priority over uploadMessage when both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;


    public static void forward(Context context, int flags, String url, boolean authorization) {
        if (authorization && url != null && ActivityUtils.hasContentHost(context, url)) {
            url = url + "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        // The language parameter is skipped when "&l=" is already present, so it is never added
        // twice.
        if (url != null && !url.contains("&l=")) {
            if (ActivityUtils.hasContentHost(context, url)) {
                url = url + "&l=" + AppConfig.currentLanguageServer;
            }
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void forward(Context context, String url, boolean authorization) {
        if (authorization && url != null && ActivityUtils.hasContentHost(context, url)) {
            url = url + "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        if (url != null && !url.contains("&l=")) {
            if (ActivityUtils.hasContentHost(context, url)) {
                url = url + "&l=" + AppConfig.currentLanguageServer;
            }
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so context must be an Activity; the page reports RESULT_OK back to it
     * when it closes through the back handling below.
     */
    public static void forward(Context context, String url, boolean authorization , int requestCode) {
        if (authorization && url != null && ActivityUtils.hasContentHost(context, url)) {
            url = url + "&uid=" + AppConfig.getInstance().getUid() + "&token=" + AppConfig.getInstance().getToken();
        }
        if (!url.contains("&l=")) {
            if (ActivityUtils.hasContentHost(context, url)) {
                url = url + "&l=" + AppConfig.currentLanguageServer;
            }
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * Links page file inputs to the image chooser and mirrors the page title into the header.
     */
    public class WebChromeClients extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            X5WebViewActivity.this.uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        /**
         * Raw ValueCallback overload, stored into the same single-Uri field as the other
         * openFileChooser variants.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            X5WebViewActivity.this.uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            X5WebViewActivity.this.uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this activity will answer filePathCallback, which
            // onActivityResultAboveL does exactly once.
            X5WebViewActivity.this.uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles starting with "http" are treated as bare URLs and hide the header text
            // instead of showing it.
            if (title != null && !title.startsWith("http")) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        // Stays null when the user cancels, and the null is passed on so the page knows no file
        // was picked.
        Uri[] results = null;
        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();
                // A multi-select fills one slot per clip item; a null item leaves its slot null.
                if (clipData != null && clipData.getItemCount()>0) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null)
                            results[i] = item.getUri();
                    }

                }
                // A single data URI, when present, replaces any clip-data array built above.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so a later chooser result cannot be delivered to an already-answered callback.
        uploadMessageAboveL = null;
    }



    private void openImageChooserActivity() {

        // Only openable image content is offered. The fixed request code is what lets
        // onActivityResult match the reply.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_view;
    }

    @Override
    public void main() {
        String url = getIntent().getStringExtra("url");
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        mX5WebView = findViewById(R.id.x5WebView);
        mTitle = findViewById(R.id.title);
        ImageView mbtnBack = findViewById(R.id.btnBack);
        mbtnBack.setOnClickListener(v -> {
            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack();
            } else {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        int statusHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();
        // The cast requires mainLayout's parent to be a FrameLayout. The top margin equal to the
        // status bar height keeps content below it.
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.setMargins(0, statusHeight, 0, 0);
        mainLayout.setLayoutParams(params);



        WebSettings webSetting = mX5WebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // 缓存
        webSetting.setDomStorageEnabled(true);
        // 地理位置
        webSetting.setGeolocationEnabled(true);
        //设置响应js
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置自适应屏幕
        webSetting.setLoadWithOverviewMode(true);

        mX5WebView.setWebChromeClient(new WebChromeClients());
        mX5WebView.setWebViewClient(new GenericWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String requestUrl) {
                if (requestUrl.startsWith("copy://")) {
                    CommonUtil.copyToClipBoard(mContext, requestUrl.substring(7));
                    return true;
                } else {
                    return false;
                }
            }
        });
        mX5WebView.loadUrl(url);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // Single-Uri result: null on cancel or a missing intent, otherwise the intent's data
            // URI.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback is served first; uploadMessage is used only when no array
            // callback is waiting.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same behaviour as the header back button, so both exits return RESULT_OK with the
        // original intent.
        if (mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
