/*
 * Hosts a game page in a WebView inside a transparent, bottom-anchored activity that sits over
 * LongVideoActivity and leaves touches outside its window to the screen below. The static
 * enterGame asks the server for a game URL and the platform balance, then forward starts this
 * activity with that URL. main either loads the URL in the layout's WebView or reparents the
 * WebView kept in LongVideoActivity.webView, so a game shrunk by toSmall keeps running when
 * reopened. The static fields and LongVideoActivity's static fields are the shared state: every
 * close path clears or updates them, and canClose tells LongVideoActivity whether it may close.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LongVideoGameToSmallEvent;
import com.albetix.phone.custom.AttachWebViewButton;
import com.albetix.phone.custom.GameFloatingFrameLayout;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.http.GenericWebViewClient;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.AndroidBug5497Workaround;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏WebView Dialog
 */
public class GameWebDialog extends AbsActivity implements View.OnClickListener{

    /**
     * Set while an enterGame request is in flight. A second call while it is true shows a toast
     * and resets the flag instead of sending another request.
     */
    public static boolean mLoading;
    private WebView mWebView;
    /**
     * Filled, together with mPlatMoney, from the first platArray entry of the enter-game response
     * and read by main for the balance tip.
     */
    private static String platName;
    private static float mPlatMoney;

    private RelativeLayout mMainLayout;
    private AttachWebViewButton mBtnExit;

    /**
     * Re-applies the hidden navigation bar whenever the system clears the hide-navigation flag,
     * for example after a swipe reveals the bar.
     */
    private View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hidenNavigationBar();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Zero dim, full width and the height from getPeekHeight, with bottom gravity, make the
        // window a transparent strip at the bottom of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;   //完全透明
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getPeekHeight();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);                             //设置位置为底部
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置窗口背景

        // FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it, so the
        // activity underneath stays usable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Immersive sticky mode keeps the navigation bar hidden, and it comes back hidden after a
        // swipe shows it for a moment.
        int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    public int getExtHeight() {
        // Converts 300 dp to pixels for the current screen density.
        int extHeight = DpUtil.dip2px(mContext, 300);
        return extHeight;
    }

    public int getPeekHeight() {
        // The window height comes from LongVideoActivity.DIALOG_HEIGHT, so both screens agree on
        // the height of the game strip.
        int peekHeight = LongVideoActivity.DIALOG_HEIGHT;
        return peekHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_web;
    };

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void setStatusBar() {
        getWindow().setStatusBarColor(Color.BLACK);
    }


    @Override
    public void backClick(View btn) {
        ((RadiusCardView) findViewById(R.id.loRootRadiusCardView)).performCloseAnimation();
    }

    @SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
    @Override
    public void main() {
        // Stays false while the full game strip is shown. toSmall, the full-screen button and the
        // lottery close event set it back to true.
        LongVideoActivity.canClose = false;
        findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        loRootView = findViewById(R.id.loRootView);
        loRootView.setWindow(getWindow());
        loCloseTools = findViewById(R.id.loCloseTools);
        ivGameClose = findViewById(R.id.ivGameClose);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        // Closing from small mode destroys the shared WebView and clears the static references, so
        // the next enterGame requests a new game.
        ivGameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongVideoActivity.gameBean = null;
                LongVideoActivity.webView.destroy();
                LongVideoActivity.webView = null;
                finish();
            }
        });
        // Moves the game to GameWebActivity using the URL this activity received.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameWebActivity.forward(mContext, url);
                LongVideoActivity.canClose = true;
                finish();
            }
        });
        // A View can have only one parent, so the shared WebView is first removed from its old
        // parent, or addView would throw IllegalStateException. It is then inserted at child index
        // 1 of mainLayout.
        if (LongVideoActivity.webView == null) {
            mWebView = (WebView) findViewById(R.id.gameWebView);
        } else {
            mWebView = LongVideoActivity.webView;
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null)
                parent.removeView(mWebView);
            ViewGroup viewGroup = findViewById(R.id.mainLayout);
            viewGroup.addView(LongVideoActivity.webView, 1);
        }
        mWebView.setWebViewClient(new GenericWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("phonelive://pay")) {
                    forwardCharge();
                    return true;
                }
                return false;
            }
        });

        mMainLayout = findViewById(R.id.mainLayout);
        mBtnExit = findViewById(R.id.floatingActionButton);
        mBtnExit.rotationTorefrshScreen();
        mBtnExit.setOnClickEvent(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // When enterGame reopens a shared WebView, forward passes "", so url is empty. The
        // full-screen button then forwards that empty string.
        url = getIntent().getStringExtra("url");
        // Only a fresh start, not a state restore, loads the URL and shows the balance tip. A
        // reused WebView is not reloaded, so the game keeps its state.
        if (mSavedInstanceState == null) {
            if (LongVideoActivity.webView == null) {
                mWebView.loadUrl(url);
                // Passes the platform coin amount as a string to exchangeLocalMoney, and the
                // result fills the balance message next to platName.
                final String moneyExchange = AppConfig.getInstance().exchangeLocalMoney(
                        String.valueOf(mPlatMoney), true);
                DialogUitl.showSimpleTipDialogFullScreen(mContext, null,
                        WordUtil.getString(R.string.GameToolClass_gameName_balance,
                                platName,
                                moneyExchange));
            }
            mLoading = false;
        }

        AndroidBug5497Workaround.assistActivity(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Unlike onCreate, this also sets LAYOUT_HIDE_NAVIGATION, so the content is laid out as if the
     * navigation bar were absent.
     */
    private void hidenNavigationBar() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the page history that onSaveInstanceState stored in the same Bundle, which
        // is why main skips loadUrl when a saved state exists.
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    /**
     * 退出游戏
     */
    private void backHome() {
        // With the autoExchange preference on, asks the server to move all coins back and shows a
        // toast based on the result code. onBackPressed runs right away and does not wait for the
        // response.
        if (SpUtil.getInstance().getBooleanValue("autoExchange")) {
            HttpUtil.backAllCoin(new HttpCallback() {
                @Override
                @SuppressLint("DefaultLocale")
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

    /**
     * 进入游戏
     */
    public static void enterGame(Context context, String superId,
                                 String platformId) {
        // A game kept in small mode is reopened with an empty URL, and main then reuses
        // LongVideoActivity.webView without a new request.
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
        // The autoExchange preference goes with the request. The callback returns true from
        // showLoadingDialog, so the dialog from createLoadingDialog is shown during the call.
        HttpUtil.enterGame(superId, platformId, SpUtil.getInstance().getBooleanValue("autoExchange"), new HttpCallback() {

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(context);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // info[0] is parsed as JSON. For example,
                // {"url":"u","platArray":[{"coin":12.5,"name":"P"}]} opens u and sets mPlatMoney
                // to 12.5 and platName to "P". Only the first array entry is read. Any parsing
                // exception shows the enter-error toast.
                if (code == 0 && info.length > 0) {
                    try {
                        JSONObject obj = JSON.parseObject(info[0]);
                        String gameUrl = obj.getString("url");
                        forward(context, gameUrl);
                        JSONArray jsonArray = obj.getJSONArray("platArray");
                        Iterator<Object> its = jsonArray.iterator();
                        if (its.hasNext()) {
                            JSONObject plats = (JSONObject) its.next();
                            mPlatMoney = plats.getFloatValue("coin");
                            platName = plats.getString("name");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.GameToolClass_EnterGameError));
                        L.e(e.getMessage());
                    }
                } else {
                    // A non-zero code or an empty info array shows the server message.
                    ToastUtils.show(msg);
                }
            }

        });
    }

    /**
     * Each call starts a new activity with the given URL as the "url" extra, which main reads
     * back.
     */
    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, GameWebDialog.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 前往充值页面
     */
    private void forwardCharge() {
        ChargeActivity.forward(mContext);
    }

    /**
     * 前往转账界面
     */
    private void forwardExchange() {
        Intent intent = new Intent(mContext, GameCapitalExchangeActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 联系客服
     */
    private void kefuAction() {
        // Does nothing if the chat URL is empty or no user is logged in. Otherwise the {uid},
        // {token} and {name} placeholders are replaced before the page opens.
        AppConfig.getInstance().getChatServerUrl(new CommonCallback<String>() {
            @Override
            public void callback(String url) {
                if (TextUtils.isEmpty(url))
                    return;
                if (AppConfig.getInstance().getUserBean() != null) {
                    url = url.replace("{uid}", AppConfig.getInstance().getUid())
                            .replace("{token}", AppConfig.getInstance().getToken())
                            .replace("{name}", AppConfig.getInstance().getUserBean().getUserNiceName());
                    WebViewActivity.forward4(mContext, url, WordUtil.getString(R.string.activity_login_connectkefu1));
                }
            }
        }, mContext);
    }

    /**
     * 旋转屏幕
     */
    private void rotationScreen() {
        // Disables the lock, switches between portrait and landscape, and posts runnable to
        // re-enable the lock after 1000 ms. An undefined orientation is left unchanged, but the
        // lock is still toggled.
        AppConfig.getInstance().setDisableLock(true);
        int screenOrientation = this.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        deleyHander.postDelayed(runnable, 1000);
    }

    @Override
    public void onClick(View v) {
        // The imgBtnRotationScreen button reloads the page, covered by a wait dialog that is
        // dismissed after 500 ms whether or not loading has finished.
        if (v.getId() == R.id.imgBtnRotationScreen) {
            WaitDialog.show("");
            mWebView.reload();
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WaitDialog.dismiss();
                }
            }, 500);
        } else if (v.getId() == R.id.imgBtnBackHome) {
            backHome();
        } else if (v.getId() == R.id.imgForwardExchange) { // 转账
            forwardExchange();
        } else if (v.getId() == R.id.imgContact) {
            kefuAction();
        } else if (v.getId() == R.id.imgForwardCharge) { // 充值
            forwardCharge();
        }
    }

    /**
     * The Handler is created while the activity is constructed, so it posts to that thread's
     * looper.
     */
    private Handler deleyHander = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AppConfig.getInstance().setDisableLock(false);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainJoinTheLive(LotteryCloseEvent e){
        // Logs the time since LongVideoActivity.gameTime, formatted by DateFormatUtil, through a
        // double-brace HashMap, then lets LongVideoActivity close and finishes.
        MobclickAgent.onEvent(mContext, "longvideo_playgame_duration_click",
                new HashMap() {{
                    put("duration", DateFormatUtil.formatVideoTime(System.currentTimeMillis() - LongVideoActivity.gameTime));
                }});
        LongVideoActivity.canClose = true;
        finish();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared references and destroys the WebView, so a later enterGame starts
        // a new game.
        LongVideoActivity.gameBean = null;
        LongVideoActivity.webView = null;
        mWebView.destroy();
        super.onBackPressed();
    }

    /**
     * Reads the system property "hw_sc.build.os.apiversion" through reflection on Build.getString
     * and returns true when it is at least 8. A missing, non-numeric or unreadable value lands in
     * the catch and returns false.
     */
    public static boolean isHarmonyOs3() {
        try {
            Method getMethod = Class.forName("android.os.Build").getDeclaredMethod("getString", String.class);
            getMethod.setAccessible(true);
            int ohosVerCode = Integer.parseInt((String) getMethod.invoke(null, "hw_sc.build.os.apiversion"));
            return ohosVerCode >= 8;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isHarmonyOs2() {
        try {
            // Calls getOsBrand on com.huawei.system.BuildEx and compares the result with
            // "harmony", ignoring case. If the class is missing or the call fails, it returns
            // false.
            @SuppressLint("PrivateApi") final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            final Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isHarmonyOs() {
        // Checks the brand first, then falls back to the API-version property.
        return isHarmonyOs2() || isHarmonyOs3();
    }

    /**
     * These views are looked up in main. Before main runs they are null, and toSmall uses them.
     */
    GameFloatingFrameLayout loRootView;
    private View loCloseTools;
    private ImageView ivGameClose;
    private ImageView ivFullScreen;
    String url;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSmall(LongVideoGameToSmallEvent e) {
        // Stores this WebView statically, so the next enterGame reuses the running game, and lets
        // LongVideoActivity close.
        LongVideoActivity.webView = mWebView;
        LongVideoActivity.canClose = true;
        loRootView.setIsSmall(true);
        loCloseTools.setVisibility(View.VISIBLE);
        ivFullScreen.setVisibility(View.VISIBLE);
        ivGameClose.setVisibility(View.VISIBLE);
        findViewById(R.id.floatingActionButton).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The top margin is 21% of the screen height: 2000 px × 0.5 × 0.42 = 420 px, with the
        // full-screen icon centered horizontally.
        layoutParams.topMargin = (int) (getResources().getDisplayMetrics().heightPixels * 0.5 * .42);
        ivFullScreen.setLayoutParams(layoutParams);
    }
}
