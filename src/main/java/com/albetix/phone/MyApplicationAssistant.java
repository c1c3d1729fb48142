/*
 * Configures the app process once from onCreate: the video player uses the Ijk engine with a proxy
 * cache, a crash callback relaunches LauncherActivity and ends the process, and AppsFlyer starts
 * when a key is set. The activity lifecycle callbacks share countActivity, isBackground and
 * firstEnterAPP to detect a return from background and then open the pattern lock screen. onCreate
 * must run before checkNet, initFaceunity, getAppName or isMainProcess, because they dereference
 * sInstance. The rest offers network checks and process lookups.
 */
package com.albetix.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.stool.skyshield.SkyShield;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.hjq.toast.ToastUtils;
import com.ryan.baselib.util.AppUtils;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.PatternLockActivity;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.IUMCrashCallbackWithType;
import com.umeng.umcrash.UMCrash;

import java.util.List;

public class MyApplicationAssistant {

    public static String appNameStr = "";
    public static Application sInstance;
    public static boolean sDeBug;  //是否是debug模式
    static boolean isShowingNetState;
    private Handler delayHandle;
    private DifferenceClass differenceClass;

    private static volatile MyApplicationAssistant mSingleton;

    private MyApplicationAssistant() {
    }

    /**
     * Double-checked locking: mSingleton is volatile, so a thread that reads it as non-null also
     * sees a fully built instance. The lock is taken only while it is still null.
     */
    public static MyApplicationAssistant getInstance() {
        if (mSingleton == null) {
            synchronized (MyApplicationAssistant.class) {
                if (mSingleton == null) {
                    mSingleton = new MyApplicationAssistant();
                }
            }
        }
        return mSingleton;
    }

    private int countActivity = 0;
    private boolean isBackground = false;
    private boolean isGo = false;
    public boolean firstEnterAPP = true;

    /**
     * Bound to the main looper, so checkNet's callback always runs on the UI thread, whichever
     * thread called checkNet.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());


    /**
     * 初始化程序App切换到后台
     */
    private void initBackgroundCallBack() {
        // Started and resumed both add one, and paused and stopped both subtract one. One activity
        // goes 0→1 on start and 1→2 on resume. Leaving goes 2→1 on pause and 1→0 on stop, which
        // sets isBackground. On return, onActivityStarted brings the count back to 1, so the lock
        // check runs there and onActivityResumed then sees 2.
        sInstance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // onCreate sets firstEnterAPP to true, so no lock screen opens until that public
                // flag is set to false.
                if (countActivity == 1 && isBackground && !firstEnterAPP) {
                    // isBackground is cleared before the lock check. Another pass through count 1
                    // in the same foreground session then cannot open PatternLockActivity a second
                    // time.
                    isBackground = false;
                    if (!AppConfig.getInstance().isDisableLock() && AppGestureLockManager.INSTANCE.needShowLockView()) {
                        PatternLockActivity.startChecking(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                countActivity++;
                if (countActivity == 1 && isBackground && !firstEnterAPP) {
                    isBackground = false;
                    if (AppGestureLockManager.INSTANCE.needShowLockView()){
                        // Same result as in onActivityStarted: the disable flag and
                        // needShowLockView must both allow it. Only the order of the two checks
                        // differs.
                        if (AppConfig.getInstance().isDisableLock())return;
                        PatternLockActivity.startChecking(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                countActivity--;
                // Background is flagged only when the count drops to exactly 0, after the last
                // visible activity leaves.
                if (countActivity == 0 && !isBackground) {
                    isBackground = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                if (countActivity == 0 && !isBackground) {
                    isBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 判断移动网络是否已连接
     *
     * @param context
     * @return true 表示移动网络
     */
    public static boolean isMobileConnection(Context context) {
        //获取系统的网络服务
        try {
            // A null manager, a missing mobile NetworkInfo, a disconnected one, or any exception
            // all give false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Same logic as isMobileConnection, but it checks the Wi-Fi network type.
     */
    public static boolean isWIFIConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void checkNet(final CommonCallback<Boolean> comCallback) {
        // After a 20 ms delay on the main thread, the callback gets true if either mobile or Wi-Fi
        // is connected, and false otherwise. A null callback is skipped.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final boolean mobileConnected = isMobileConnection(sInstance);
                final boolean wifiConnected = isWIFIConnection(sInstance);
                if (!mobileConnected && !wifiConnected) {
                    if (null != comCallback) {
                        comCallback.callback(false);
                    }
                } else {
                    if (comCallback != null) {
                        comCallback.callback(true);
                    }
                }
            }
        }, 20);
    }



    /**
     * 对前后台状态进行初始化设置
     *
     * @param background
     */
    public void setBackground(boolean background) {
        isBackground = background;
        // Resetting the counter along with the flag makes later lifecycle events count from zero.
        // The next start then reaches exactly 1.
        countActivity = 0;
    }

    public void setDifferenceClass(DifferenceClass differenceClass) {
        this.differenceClass = differenceClass;
    }

    public DifferenceClass getDifferenceClass() {
        return differenceClass;
    }

    private boolean mBeautyInited;

    public void initBeautySdk(String licPath) {
        // Only the first call logs. mBeautyInited then stays true, so every later call does
        // nothing.
        if (!mBeautyInited) {
            mBeautyInited = true;
            L.e("萌颜初始化------->");
        }
    }


    private static int mIndex;

    /**
     * 初始化faceunity
     */
    public void initFaceunity() {
        // differenceClass must be set through setDifferenceClass before onCreate runs, since
        // onCreate calls this method.
        differenceClass.initFaceunity(sInstance);
    }

    public void onTerminate(){
        // Stops SkyShield when the application terminates.
        SkyShield.getInstance().SkyShield_stop();
    }
    /**
     * 主application实例化
     */
    public void onCreate(Application application) {

        // The video player is set up first: Ijk playback, proxy caching, MediaCodec turned off but
        // texture rendering on, and render type 0.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        CacheFactory.setCacheManager(ProxyCacheManager.class);
        GSYVideoType.disableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        GSYVideoType.setRenderType(0);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        // sInstance is assigned here, before any later step in onCreate that uses it.
        sInstance = application;
        sDeBug = AppConfig.DEBUG;
        ListDomainSort.getSortUtil();
        firstEnterAPP = true;

        // Unless userSetAutoExchange is stored as true, autoExchange is forced to true on every
        // launch.
        if(!SpUtil.getInstance().getBooleanValue("userSetAutoExchange")) {
            SpUtil.getInstance().setBooleanValue("autoExchange", true);
        }
        ToastUtils.init(sInstance);
        // The lock is re-enabled on every launch, whatever value was set before.
        AppConfig.getInstance().setDisableLock(false);
        initFaceunity();
        AppUtils.setBaseContext(sInstance);
        AppConfig.getInstance().switchLanguage(sInstance);
        UMConfigure.setLogEnabled(false);
        UMCrash.registerUMCrashCallback(new IUMCrashCallbackWithType() {
            @Override
            public String onCallback(CrashType crashType) {
                // For any crash type, this closes the tracked activities and asks the system to
                // start LauncherActivity in a new, cleared task. It then kills its own pid and
                // exits with status 1.
                ActivityUtils.getInstance().finishAllActivity();
                Intent intent = new Intent(application, LauncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                application.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                return null;
            }
        });
        // AppsFlyer starts only when the key is longer than one character, so an empty key skips
        // it. Both listener callbacks ignore the result.
        if (AppConfig.AppsFlyerkey.length() > 1) {
            AppsFlyerLib.getInstance().init(AppConfig.AppsFlyerkey, null, sInstance);
            AppsFlyerLib.getInstance().start(sInstance, AppConfig.AppsFlyerkey, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int i, @NonNull String s) {
                }
            });
        }

        // Registered last, after sInstance is assigned, since the registration calls through
        // sInstance.
        initBackgroundCallBack();
    }

    /**
     * 判断当前程序是否跳转其他界面回来
     */
    public boolean isGo() {
        return isGo;
    }

    public void setGo(boolean go) {
        isGo = go;
    }


     public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        // Finds the entry whose pid matches this process. It returns true only if that process is
        // named exactly like the package, and false if no entry matches.
        ActivityManager manager = (ActivityManager) sInstance.getSystemService(Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return sInstance.getApplicationInfo().packageName.equals(processInfo.processName);
            }
        }
        return false;
    }





    /**
     * The result is cached in appNameStr. The value is the package name, not the display label. If
     * the lookup fails, "" is returned and the next call tries again.
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appNameStr)) {
            return appNameStr;
        }
        PackageManager packageManager = sInstance.getPackageManager();
        try {
            String packageName = packageManager.getPackageInfo(sInstance.getPackageName(), 0).packageName;
            appNameStr = "" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return appNameStr;
        }
        return appNameStr;
    }

    public String getProcessName(final Context context) {
        // A null context gives null. A failed lookup or any exception also gives null.
        if (context == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
