/*
 * Hosts a web game in a full-screen WebView, with a floating button whose menu rotates the screen,
 * exits, or opens the wallet, top-up and support pages. Starting a game begins in the static
 * enterGame, which asks the server for a game URL and balance, stores them in static fields and
 * then opens this activity through forward. When the shared static WebView in LongVideoActivity is
 * still alive, both enterGame and main reuse it and nothing is reloaded. Leaving through
 * onBackPressed destroys that shared WebView and clears the static game state, so the next entry
 * starts fresh.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.custom.AttachWebViewButton;
import com.albetix.phone.http.GenericGameWebViewClient;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;

import me.leefeng.promptlibrary.PromptDialog;


public class GameWebActivity extends AbsActivity implements View.OnClickListener {


    private PromptDialog mPromptDialog;
    /**
     * Static because enterGame writes these values from a server reply before the activity exists,
     * and main reads them to show the balance dialog; they keep their last values between games.
     */
    private static float mPlatMoney;
    private static String platName;
    /**
     * Guards enterGame against a second request while one is pending; it is cleared by either
     * server callback and again in main.
     */
    public static boolean mLoading;

    private WebView mWebView;
    private RelativeLayout mMainLayout;
    private AttachWebViewButton mBtnExit;

    /**
     * When the navigation-hide bit is cleared, meaning the navigation bar has reappeared, it is
     * hidden again so the game stays immersive.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }
        }
    };
    /**
     * Together these turn the lock back on 1000 ms after rotationScreen switches it off, so the
     * lock stays disabled only while the rotation settles.
     */
    private Handler deleyHander = new Handler();
    private Runnable runnable = () -> AppConfig.getInstance().setDisableLock(false);

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web;
    }

    @Override
    public void setStatusBar() {
        // Black status bar
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }


    /**
     * Gets the status bar height in pixels, or 0 if unknown.
     */
    public int getStatusBarHeight(){
        int result = 0;
        //Get the status bar height/resource ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the platform defines no such dimension, so the method returns 0
        // and callers subtract nothing.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
    @Override
    public void main() {

        mWebView = findViewById(R.id.gameWebView);
        // The layout WebView's params are taken first so a reused WebView can be placed with the
        // same size and rules.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();

        // Reuse a game WebView that is still alive in place of the layout one
        if (LongVideoActivity.webView != null) {
            mWebView = LongVideoActivity.webView;
            // A view can have only one parent, so the shared WebView is detached from its previous
            // layout before being added here at child index 2.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            ((RelativeLayout) findViewById(R.id.mainLayout)).addView(LongVideoActivity.webView, 2, params);
        }

        mWebView.setWebViewClient(new GenericGameWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing the pay scheme open the top-up screen instead of loading;
                // returning false lets the WebView load every other URL itself.
                if (url.contains("phonelive://pay")) {
                    ChargeActivity.forward(mContext);
                    return true;
                }
                return false;
            }
        });
        mMainLayout = findViewById(R.id.mainLayout);

        mBtnExit = findViewById(R.id.floatingActionButton);
        mBtnExit.setOnClickEvent(this);

        WebSettings webSetting = mWebView.getSettings();

        // Set WebView properties so that Web pages can be executed normally
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // 此处加入本地缓存功能，离线 local storage
        webSetting.setDomStorageEnabled(true);
        // 定位
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        //Receiving parameters
        String url = getIntent().getStringExtra("url");

        // A null saved state means a fresh start rather than a recreation; after recreation the
        // page comes back through onRestoreInstanceState instead.
        if (mSavedInstanceState == null) {
            // The URL is loaded and the balance dialog shown only for a new WebView; a reused one
            // keeps its running page, which is why enterGame may forward an empty URL.
            if (LongVideoActivity.webView == null) {
                mWebView.loadUrl(url);
                //Set game balance initiation.
                String money = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(mPlatMoney), true);
                DialogUitl.showSimpleTipDialog(mContext, WordUtil.getString(R.string.GameToolClass_gameName_balance,
                        platName, money));
            }
            mLoading = false;
        }

        AndroidBug5497Workaround.assistActivity(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void enterGame(Context context, String platform, String gameId) {
        enterGame(context, platform, gameId, null);
    }

    /**
     * If the shared WebView is alive, the server request is skipped and the running game is
     * reopened. A tap while a request is pending shows a toast and clears the flag, so a later tap
     * starts a new request.
     */
    public static void enterGame(Context context, String platform, String gameId, String gameTitle) {
        if (LongVideoActivity.webView != null) {
            forward(context, "");
            return;
        }

        if (mLoading) {
            ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGame));
            mLoading = false;
            return;
        }
        mLoading = true;
        boolean isAutoExchange = SpUtil.getInstance().getBooleanValue("autoExchange");
        Dialog loadingDialog = DialogUitl.loadingDialog(context);
        loadingDialog.show();
        // The request carries the saved auto-exchange preference, the same one backHome checks
        // before reclaiming coins.
        HttpUtil.enterGame(platform, gameId, isAutoExchange, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                mLoading = false;
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // Success needs both code 0 and at least one info entry; anything else shows the
                // server message and closes the loading dialog.
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String gameUrl = obj.getString("url");
                        // The 200 ms delay leaves time for the loop below to store the platform
                        // balance and name before the activity opens and reads them; when no title
                        // was passed, platName becomes the title.
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                forward(context, gameUrl, gameTitle == null ? platName : gameTitle);
                                if (null != loadingDialog && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 200);

                        // Only the first platform entry is used
                        JSONArray array = obj.getJSONArray("platArray");
                        // The loop breaks after its first element, so only the first platform's
                        // coin and name are kept; an empty array leaves the previous values.
                        for (Object o : array) {
                            JSONObject platObj = (JSONObject) o;
                            mPlatMoney = platObj.getFloatValue("coin");
                            platName = platObj.getString("name");
                            break;
                        }
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGameError));
                        L.e(e.getMessage());
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    ToastUtils.show(msg);
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });

    }

    public static void forward(Context context, String url) {
        forward(context, url, null);
    }

    public static void forward(Context context, String url, String title) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("url", url);
        // The title extra is added only when given, so forward(context, url) sends the URL alone.
        if (title != null) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    // Customer Service Center
    private void kefuAction() {
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String result) {
                // Nothing opens when the server returns no chat URL or no user is signed in.
                if (!TextUtils.isEmpty(result) && null != AppConfig.getInstance().getUserBean()) {
                    // Fills the {uid}, {token} and {name} placeholders in the chat URL with the
                    // current user's values before opening it.
                    String url = result
                            .replace("{uid}", AppConfig.getInstance().getUid())
                            .replace("{token}", AppConfig.getInstance().getToken())
                            .replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        }, mContext);
    }

    @Override
    public void onClick(final View view) {
        // Each menu action first logs a gamedetail_menue_click analytics event whose menue_name
        // value tells the actions apart, then runs the action.
        if (view.getId() == R.id.imgBtnRotationScreen) {
            // Landscape
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "横屏");
                }
            });
            rotationScreen();
        } else if (view.getId() == R.id.imgBtnBackHome) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "退出");
                }
            });
            //Exit game
            backHome();
        } else if (view.getId() == R.id.imgForwardExchange) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "钱包");
                }
            });
            forwardExchange();
        } else if (view.getId() == R.id.imgContact) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "客服");
                }
            });
            kefuAction();
        } else if (view.getId() == R.id.imgForwardCharge) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "gamedetail_menue_click", new HashMap<String, String>() {
                {
                    put("menue_name", "充值");
                }
            });
            forwardCharge();
        }
    }


    @Override
    public void onBackPressed() {
        // Resets the static game state and restores portrait mode for the main screen before
        // leaving.
        MainActivity.forcePORTRAIT = true;
        LongVideoActivity.gameBean = null;

        // The shared WebView is destroyed and cleared, so the next enterGame makes a new request
        // instead of reopening it.
        if (LongVideoActivity.webView != null) {
            LongVideoActivity.webView.destroy();
            LongVideoActivity.webView = null;
        }
        // super.onBackPressed runs only inside this check, so when mWebView is already null the
        // call does not close the activity.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
            super.onBackPressed();
        }
    }



    private void backHome() {
        // 如果有自动回收游戏币，则退出之前回收游戏币
        if (SpUtil.getInstance().getBooleanValue("autoExchange")) {
            HttpUtil.backAllCoin(new HttpCallback() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        ToastUtils.show(WordUtil.getString(R.string.gameMoneySwitchBack));
                    } else {
                        ToastUtils.show(WordUtil.getString(R.string.gameMoneySwitchBackError));
                    }
                }
            });
        }
        onBackPressed();
    }



    //Wallet exchange
    private void forwardExchange() {
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }

    private void forwardCharge() {
        ChargeActivity.forward(mContext);
    }

    private void hidenNavigationBar() {
        // Hides the navigation bar in sticky immersive mode and lays the content out under the
        // system bars, so the game uses the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Rotate screen actions.
     */
    private void rotationScreen() {
        // Cleared so the main screen does not force portrait while this screen is rotated.
        MainActivity.forcePORTRAIT = false;

        // The lock is disabled before the orientation request so the change is not blocked; the
        // delayed runnable restores it after 1000 ms.
        AppConfig.getInstance().setDisableLock(true);
        int orientation = getResources().getConfiguration().orientation;
        // Portrait becomes landscape and landscape becomes portrait; any other reported
        // orientation leaves the request unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Vertical screen
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // After 300 ms, once the new layout is in place, the floating button is moved back to a
        // screen edge; the null checks skip this if the WebView was destroyed in the meantime.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null && mBtnExit != null) {
                    mBtnExit.setViewSidePosition();
                }
            }
        }, 300L);
        deleyHander.postDelayed(runnable, 1000L);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        int statusBarHeight = getStatusBarHeight();
        // The WebView is sized to full width and to the screen height minus the status bar; for
        // example 2340 px of screen and a 96 px status bar give a height of 2244 px.
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        mWebView.setLayoutParams(layoutParams);
        mWebView.requestLayout();
        // These are set again so the page is re-fitted to the new width after the resize.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

    }


    /**
     * 检测是否鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        // True when either check succeeds; each check returns false on any error, so this method
        // never throws.
        return isHarmonyOs2() || isHarmonyOs3();

    }

    /**
     * 检测是否鸿蒙系统
     */
    public static boolean isHarmonyOs2() {
        try {
            // Looks up a vendor class by reflection; on devices without it the lookup throws and
            // the method returns false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 检测是否鸿蒙系统
     */
    public static boolean isHarmonyOs3() {
        try {
            Class<?> buildExClass = Class.forName("android.os.Build");
            // Reads a system property through a non-public static getString method of
            // android.os.Build, made accessible first.
            final Method getMethod = buildExClass.getDeclaredMethod("getString", String.class);
            getMethod.setAccessible(true);
            final Object o = getMethod.invoke(null, "hw_sc.build.os.apiversion");
            // A value of "8" or more gives true and "7" gives false; a null or non-numeric value
            // throws and ends up as false.
            return Integer.parseInt((String) o) >= 8;
        } catch (Throwable e) {
            return false;
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the state of the WebView
        super.onSaveInstanceState(outState);
        // Saves the WebView's history and page state into the same bundle as the activity's state,
        // so onRestoreInstanceState can bring it back.
        mWebView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore the state of the WebView
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Restores portrait for the main screen however this activity ends, not only through
        // onBackPressed.
        MainActivity.forcePORTRAIT = true;
        super.onDestroy();
    }
}
