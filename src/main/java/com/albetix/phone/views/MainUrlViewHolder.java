/*
 * Hosts a WebView in a main-screen tab that loads the configured url only once, on the first of
 * loadData or setShowed(true), and shows load progress in a progress bar. File requests from the
 * page go to the album picker in ProcessImageUtil, and its result comes back through onFileChosen
 * to whichever WebView callback is pending. Permission requests from the page are denied unless
 * the page host matches the configured url; otherwise runtime permissions are requested before the
 * resources are granted. The static forward methods open URLs in WebViewActivity or an external
 * viewer, and MyWebViewClient keeps every navigation inside the WebView while recording visited
 * http(s) pages on a stack.
 */
package com.albetix.phone.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.interfaces.ImageResultCallback;
import com.albetix.phone.utils.ProcessImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MainUrlViewHolder extends AbsMainChildTopViewHolder {

    private LinearLayout loWeb;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private String url;
    private MyWebViewClient mWebViewClient;
    private ProcessImageUtil mImageUtil;
    /**
     * Pending single-Uri callback from the legacy openFileChooser path; onFileChosen answers it
     * and then clears it.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending Uri[] callback from onShowFileChooser; it is answered and cleared the same way as
     * mValueCallback.
     */
    private ValueCallback<Uri[]> mValueCallback2;
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;

    /**
     * Shared by loadData and setShowed so that the url is loaded only once, by whichever of them
     * runs first.
     */
    private boolean isfristLoad = false;

    public MainUrlViewHolder(Context context, ViewGroup parentView,String url) {
        super(context, parentView);
        this.url = url;
    }

    public static void forward(Context context, String url) {
        String uid = AppConfig.getInstance().getUid();
        String token = AppConfig.getInstance().getToken();
        url = url + "&uid=" + uid + "&token=" + token;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void forward2(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW instead of the in-app WebViewActivity.
     */
    public static void forward3(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The web_title_hide value is passed on unchanged for WebViewActivity to read.
     */
    public static void forward4(Context context, String url, String web_title_hide) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_title_hide", web_title_hide);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_home_url;
    }

    @Override
    public void init() {
        super.init();
        loWeb = (LinearLayout) findViewById(R.id.loWeb);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Casts the context, so this holder must be built with a FragmentActivity or init throws
        // ClassCastException.
        mImageUtil = new ProcessImageUtil((FragmentActivity) mContext);
        // Success and failure both go to onFileChosen, so a pending page callback gets either the
        // file or null and is not left open.
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                onFileChosen(Uri.fromFile(file));
            }

            @Override
            public void onFailure() {
                onFileChosen(null);
            }
        });
        // The WebView is created in code and fills loWeb; init must run before loadData or
        // setShowed, which use mWebView.
        mWebView = new WebView(mContext);
        mWebViewClient = new MyWebViewClient();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lp);
        loWeb.addView(mWebView);
        mWebView.setWebViewClient(this.mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is hidden; any lower value shows it again, so each new page load
                // brings the bar back.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }

            // Not an override of the public API; it stores the legacy single-Uri callback and
            // opens the album picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captrue) {
                mValueCallback = uploadMsg;
                mImageUtil.getImageByAlumb();
            }

            // Returning true tells the WebView that filePathCallback will be answered, which
            // onFileChosen does once the picker reports back.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mValueCallback2 = filePathCallback;
                mImageUtil.getImageByAlumb(false,true);
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Pages whose host differs from the configured url, for example after navigating
                // to another site, are denied without any runtime permission prompt.
                if (!isPageOrigin(request.getOrigin())) {
                    request.deny();
                    return;
                }
                // Apps targeting API 33 or higher ask for the granular media permissions; older
                // targets ask for external storage instead.
                if (mContext.getApplicationInfo().targetSdkVersion >= 33) {
                    mImageUtil.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new Runnable() {
                        @Override
                        public void run() {
                            // Grants every resource the page asked for, not a subset matched to
                            // the permissions just requested.
                            request.grant(request.getResources());
                            request.getOrigin();
                        }
                    });
                }else{
                    mImageUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, new Runnable() {
                        @Override
                        public void run() {
                            request.grant(request.getResources());
                            request.getOrigin();
                        }
                    });
                }
            }

            public void onReceivedTitle(WebView view, String title) {

            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With mixed content never allowed, an https page cannot pull http subresources.
        mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.getSettings().setDomStorageEnabled(true);                              // 打开本地缓存提供JS调用, 支持 HTML5 中的 SessionStorage 标签
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);         //设置JS是否允许弹窗
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);                               //允许WebView使用File协议
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);                 //设置缓存模式为默认
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    public void loadData() {
        super.loadData();
        if(!isfristLoad){
            mWebView.loadUrl(url);
            isfristLoad= true;
        }
    }

    @Override
    public void setShowed(boolean showed) {
        // A hide (showed false) does nothing here, and the load happens at most once because it
        // shares the flag with loadData.
        if(showed && !isfristLoad){
            mWebView.loadUrl(url);
            isfristLoad= true;
        }
    }

    /**
     * Answers whichever callback is pending and then nulls it, so a later pick cannot reach a
     * stale callback; a null uri gives mValueCallback2 null, not an empty array, which the WebView
     * takes as a cancelled pick.
     */
    private void onFileChosen(Uri uri) {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(uri);
            mValueCallback = null;
        }
        if (mValueCallback2 != null) {
            mValueCallback2.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mValueCallback2 = null;
        }
    }

    private boolean isPageOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(origin.getHost());
    }

    /**
     * True only when the page currently shown contains one of three fixed query markers; false
     * when there is no WebView or no URL yet.
     */
    private boolean isNeedExitActivity() {
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url.contains("g=Appapi&m=Auth&a=success") || url.contains("g=Appapi&m=Family&a=home") || url.contains("vipy=1#/");
            }
            return false;
        }
        return false;
    }

    public class MyWebViewClient extends GenericWebViewClient {
        private String startUrl;

        private boolean mIsLoading;
        private String mShowingUrl;
        private String mUrlBeforeRedirect;
        private final Stack<String> mUrls = new Stack<>();
        private List<String> mTempUrls = new ArrayList<>();

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Turns network image loading back on after each page finishes.
            webView.getSettings().setBlockNetworkImage(false);
        }

        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            recordUrl(s);
            startUrl = s;
        }

        /**
         * Every navigation is loaded into this same WebView and reported as handled, so no link
         * leaves the app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels the request on any SSL error, so the page does not load.
            sslErrorHandler.cancel();
        }

        private void recordUrl(String loadingUrl) {
            this.mShowingUrl = loadingUrl;

            if (!TextUtils.isEmpty(loadingUrl) && !loadingUrl.equalsIgnoreCase(this.getLastPageUrl())) {
                if (!loadingUrl.startsWith("http") && !loadingUrl.startsWith("https")) {
                    return;
                }
                if (!TextUtils.isEmpty(this.mUrlBeforeRedirect) && this.mUrlBeforeRedirect.equals(loadingUrl)) {
                    this.mUrlBeforeRedirect = null;
                    return;
                }
                this.mUrls.push(loadingUrl);
            }
        }

        private String getLastPageUrl() {
            synchronized (this) {
                return this.mUrls.size() > 0 ? this.mUrls.peek() : null;
            }
        }

        /**
         * Drops the current page and returns the one before it; with [p1, p2, p3] it returns p2
         * and leaves [p1], and with fewer than two entries it returns null and changes nothing.
         */
        public String popLastPageUrl() {
            if (this.mUrls.size() >= 2) {
                this.mUrls.pop();
                return this.mUrls.pop();
            }
            return null;
        }

    }

}
