package com.albetix.phone.activity;

import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.AppGestureLockManager;
import com.albetix.phone.R;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

/**
 * The start screen: checks the server host, loads the config, then opens the main screen for a
 * saved login whose user still loads (behind the gesture lock's check when one is set), else the
 * login screen.
 */
public class LauncherActivity extends AbsActivity {

    /** Before a guest login: forgets any earlier login and checks the host; calls back whether it answers. */
    public static void resetTokenDevice(CommonCallback<Boolean> callback) {
        AppConfig.getInstance().clearLoginInfo(null, null);
        AppConfig.getInstance().getPhoneDeviceId();
        ListDomainSort.getSortUtil().startSort(host -> callback.callback(host != null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void main() {
        ListDomainSort.getSortUtil().startSort(host -> {
            if (host == null) {
                ToastUtils.show(WordUtil.getString(R.string.core_net_error));
            }
            HttpUtil.getConfig(true, config -> {
                AppConfig app = AppConfig.getInstance();
                if (TextUtils.isEmpty(app.getUid()) || TextUtils.isEmpty(app.getToken())) {
                    toLogin();
                    return;
                }
                HttpUtil.getHomeAppConfig(ok -> HttpUtil.getBaseInfo(user -> {
                    if (user == null) {
                        toLogin();
                    } else {
                        MainActivity.forward(mContext, false);
                        if (AppGestureLockManager.INSTANCE.needShowLockView()) {
                            PatternLockActivity.startChecking(mContext);
                        }
                        finish();
                    }
                }));
            });
        });
    }

    private void toLogin() {
        LoginActivity.forwardFromLaunch(mContext);
        finish();
    }
}
