/*
 * Base activity that forces portrait, styles the status bar, registers itself with ActivityUtils
 * and applies the app language before loading its layout and calling the subclass's main. It fans
 * each lifecycle callback out to a list of LifeCycleListener objects that exists only between
 * onCreate and onDestroy. On Android 11 and later it pads the content view above the navigation
 * bar. State saving stores the tag, per-listener bundles and the binding's view hierarchy. On
 * restore, when no host is configured, it calls SkyShield_restart, sets the trace URL and starts
 * domain sorting, then finishes the activity.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.stool.skyshield.SkyShield;

import com.hhtrace.statisticslib.utils.NetworkUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.LifeCycleListener;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.SpDeviceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity {

    private static final String KEY_SAVED_STATE = "key_saved_state";
    /**
     * Bundle keys under which onSaveInstanceState stores listener bundles and the binding's view
     * hierarchy.
     */
    private static final String KEY_LIFECYCLE_STATE = "key_lifecycle_state";
    private static final String KEY_VIEW_STATE = "key_view_state";
    // 状态保存key
    private static final String KEY_ACTIVITY_STATE = "key_activity_state";

    protected Bundle mSavedInstanceState;
    protected ViewBinding mBinding;    // 绑定的布局文件
    public Context mContext;
    /**
     * Created in onCreate just before main runs and set to null in onDestroy; add and remove calls
     * outside that window are ignored.
     */
    protected List<LifeCycleListener> mLifeCycleListeners;
    /**
     * Simple class name, set in onCreate and saved under "tag" in onSaveInstanceState.
     */
    protected String mTag;


    /**
     * 获取布局文件资源
     */
    public abstract int getLayoutId();

    //是否应该酷状态栏白色
    public boolean isStatusBarWhite(){
        // Subclasses return true to take the branch in setStatusBar that omits the
        // light-status-bar flag.
        return false;
    }

    /**
     * 初始化
     */
    public void main() {
    } // 主要逻辑处理函数

    /**
     * Subclasses may override this to read savedInstanceState; by default the bundle is dropped
     * and the no-argument main runs.
     */
    public void main(Bundle savedInstanceState) {
        main();
    }

    //返回按钮控制
    public void backClick(View view) {
        // Only the view with id btn_back triggers back navigation; any other view passed here is
        // ignored.
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    //设置标题
    public void setTitle(String title) {
        TextView view = (TextView) findViewById(R.id.titleView);
        if (view != null) {
            // Empty titles and titles beginning with "http", such as a page URL, leave the current
            // title text unchanged.
            if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                view.setText(title);
            }
        }
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Order matters: when isStatusBarWhite is true the light-icon branch is skipped even on M
        // and later.
        if (isStatusBarWhite()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (TextUtils.equals(AppConfig.getInstance().getPhoneDeviceId(), "f421cefa4a6c463a849ab05429b26661")) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 透明状态栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color 0 is fully transparent, so with the draw-bar-backgrounds flag the layout shows
        // through the status bar.
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate; the override below turns any request into portrait
        // while MainActivity.forcePORTRAIT is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

//        保持当前的 Activity 实例生命状态
        super.onCreate(savedInstanceState);

//        状态栏颜色文字颜色
        setStatusBar();

//        将Activity加入到ActivityUtils
        ActivityUtils.getInstance().addActivity(this);

//        配置语言
        AppConfig.getInstance().switchLanguage(this);

        mSavedInstanceState = savedInstanceState;
        mTag = this.getClass().getSimpleName();

        // A subclass must assign mBinding before this point for it to be used; otherwise the
        // resource from getLayoutId is inflated.
        if (mBinding != null) {
//            使用ViewBinding时，直接获取View，不需要findViewById
            setContentView(mBinding.getRoot());
        } else {
//            不适用ViewBinding时，需要先setContent，才能findViewById
            setContentView(getLayoutId());
        }

        mContext = this;
        // The list is created after the content view but before main, so listeners registered in
        // main receive onCreate below; any added before this point were ignored because the list
        // was null.
        mLifeCycleListeners = new ArrayList<>();
        main(savedInstanceState);
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onCreate();
            }
        }

        // 针对Android11（API 30）或更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The listener runs each time insets are dispatched, so the padding follows changes in
            // navigation bar height.
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                return applyNavigationBarPadding(v, insets);
            });
        }

    }

    /**
     * 处理导航栏遮挡的核心方法
     * @param v 根视图
     * @param insets 系统窗口insets
     * @return 处理后的WindowInsets
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private WindowInsets applyNavigationBarPadding(View v, WindowInsets insets) {
        // 获取导航栏高度
        Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        int navigationBarHeight = navigationBarInsets.bottom;

        // 为根布局设置底部内边距
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Replaces all padding on the content view: left, top and right become 0 and bottom
            // takes the bar height, for example 0,0,0,126 for a 126px bar.
            rootView.setPadding(0, 0, 0, navigationBarHeight);
        }

        return insets;
    }

    /**
     * Null listeners and calls after onDestroy are ignored; the same listener added twice is
     * notified twice.
     */
    public void addLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null && listener != null) {
            mLifeCycleListeners.add(listener);
        }
    }

    public void addAllLifeCycleListener(List<LifeCycleListener> listeners) {
        if (mLifeCycleListeners != null && listeners != null) {
            mLifeCycleListeners.addAll(listeners);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        if (mLifeCycleListeners != null) {
            // List.remove drops only the first occurrence of a listener that was added more than
            // once.
            mLifeCycleListeners.remove(listener);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
//        检查forcePORTRAIT是否为true，若为true则强制使用竖屏
        if (MainActivity.forcePORTRAIT) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    // 重写onConfigurationChanged，禁止屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果开启了强制竖屏，就屏幕强制竖屏
        if (MainActivity.forcePORTRAIT) {
            // Goes through the override above, so the activity is set back to portrait after each
            // configuration change.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onResume();
            }
        }
        // 友盟统计
        MobclickAgent.onResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onPause();
            }
        }
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Delegates to ClickUtil to debounce repeated taps; callers check this before acting on a
     * click.
     */
    public boolean canClick() {
        /*防抖*/
        return ClickUtil.canClick();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onReStart();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The activity leaves ActivityUtils before listeners get onDestroy, and super.onDestroy
        // runs last.
        ActivityUtils.getInstance().removeActivity(this);
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener listener : mLifeCycleListeners) {
                listener.onDestroy();
            }
            mLifeCycleListeners.clear();
            // Nulling the list turns later add, remove and lifecycle loops into no-ops.
            mLifeCycleListeners = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // 保存当前Activity的基本状态
        Bundle activityState = new Bundle();
        activityState.putString("tag", mTag);
        outState.putBundle(KEY_ACTIVITY_STATE, activityState);

        // 保存LifeCycleListener的状态
        if (mLifeCycleListeners != null) {
            Bundle lifecycleState = new Bundle();
            // Keys use the list index, so the third listener is saved as "listener_2"; only
            // SaveStateListener implementers get a bundle, so the indices can have gaps.
            for (int i = 0; i < mLifeCycleListeners.size(); i++) {
                LifeCycleListener listener = mLifeCycleListeners.get(i);
                // 如果监听器实现了SaveStateListener接口，则调用其保存方法
                if (listener instanceof SaveStateListener) {
                    Bundle singleState = new Bundle();
                    ((SaveStateListener) listener).onSaveInstanceState(singleState);
                    lifecycleState.putBundle("listener_" + i, singleState);
                }
            }
            outState.putBundle(KEY_LIFECYCLE_STATE, lifecycleState);
        }

        // 保存ViewBinding的状态（如果使用ViewBinding）
        if (mBinding != null && mBinding.getRoot() instanceof View) {
            SparseArray<Parcelable> container = new SparseArray<>();
            // Each view in the binding's hierarchy that has an id writes its state into the
            // container, keyed by that id.
            mBinding.getRoot().saveHierarchyState(container);
            outState.putSparseParcelableArray(KEY_VIEW_STATE, container);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The host-recovery steps run only when AppConfig.getHost is empty after process
        // recreation.
        if (TextUtils.isEmpty(AppConfig.getHost())) {
            SkyShield.getInstance().SkyShield_restart();
            if (SpDeviceUtil.getInstance().getStringValue("mcur_host") != null) {
                // The trace URL is the stored host with serverVersion removed plus "op"; for host "H/v2/"
                // and serverVersion "v2/" this gives "H/op".
                NetworkUtils.setmTraceUrl(SpDeviceUtil.getInstance().getStringValue("mcur_host").replace(AppConfig.serverVersion, "") + "op");
            }
            // The callback is empty, so the sort result is not used here.
            ListDomainSort.getSortUtil().startSort(new CommonCallback<String>() {
                @Override
                public void callback(String value) {
                }
            });
        }
        // Runs whether or not the host branch ran, so the restored activity closes right after
        // restoring.
        finish();
    }

    /**
     * 状态保存监听器接口
     * 实现此接口的LifeCycleListener可以在Activity重建时保存和恢复自定义状态
     */
    public interface SaveStateListener {
        /**
         * Implemented by LifeCycleListener objects; onSaveInstanceState fills a fresh bundle that
         * is stored under listener_<index>.
         */
        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle savedInstanceState);
    }

}
