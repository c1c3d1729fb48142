package com.albetix.phone.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.albetix.phone.AppConfig;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpDeviceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks the app's server host: it is taken when it answers, and kept as the current host
 * (SpDeviceUtil "mcur_host"). Each step is reported to callLogList (state 2 and up are results).
 */
public class ListDomainSort {
    private static ListDomainSort sInstance;
    public CallbackLogs callLogList;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public static synchronized ListDomainSort getSortUtil() {
        if (sInstance == null) {
            sInstance = new ListDomainSort();
        }
        return sInstance;
    }

    /** Calls back on the main thread with the host when it answers, else null. */
    public void startSort(CommonCallback<String> callback) {
        String host = AppConfig.getHost();
        log(1, "check " + host);
        if (TextUtils.isEmpty(host)) {
            finish(null, "no host", callback);
            return;
        }
        new Thread(() -> {
            long start = System.currentTimeMillis();
            try (Response ignored = mClient.newCall(new Request.Builder().url(host).build()).execute()) {
                SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.CUR_HOST, host);
                finish(host, "\n" + host + " ok " + (System.currentTimeMillis() - start) + "ms", callback);
            } catch (IOException | IllegalArgumentException e) {
                finish(null, "\n" + host + " failed: " + e.getMessage(), callback);
            }
        }).start();
    }

    /** The socket's way round a blocked connection: no local proxy runs here, so there is none (null). */
    public void checkProxyInfoByWebSocket(CommonCallback<String> callback) {
        mHandler.post(() -> callback.callback(null));
    }

    private void finish(String host, String hint, CommonCallback<String> callback) {
        mHandler.post(() -> {
            log(host == null ? 3 : 2, hint);
            if (callback != null) {
                callback.callback(host);
            }
        });
    }

    private void log(int state, String hint) {
        if (callLogList != null) {
            callLogList.callbackLogsStr(state, hint);
        }
    }

    public interface CallbackLogs {
        void callbackLogsStr(int state, String hintStr);
    }
}
